/*
 * Shows a survey panel in a focusable PopupWindow where the user picks a score with a SeekBar. The
 * constructor inflates the layout and wires dismissal by the cancel button or by a tap above the
 * panel. It hands the commit button to the caller's listener and attaches a SeekBar listener that
 * turns progress into a score and calls setText to refresh the labels. The score is shared state
 * between that listener and getScore, and it stays -1 until the slider reaches a progress of at
 * least 9.
 */
package com.youdao.ydliveplayer.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.youdao.ydchatroom.manager.YDChatRoomManager;
import com.youdao.ydliveplayer.R;

public class NpsPopupView extends PopupWindow {

    private View mMenuView;
    private Context mContext;
    /**
     * Display width in pixels, filled once by getScreenWidth during construction.
     */
    int mScreenWidth = 0;
    /**
     * Last raw progress seen by onProgressChanged; onStopTrackingTouch snaps the bar from this
     * value rather than from the bar itself.
     */
    int mProgress = 0;
    private TextView mScoreTv;
    private TextView mDesc1Tv;
    private TextView mDesc2Tv;
    private TextView mDesc3Tv;
    /**
     * A value of -1 means no score is chosen yet, which setText shows as the prompt text alone.
     */
    int score = -1;   //默认是-1

    public NpsPopupView(Context context, View.OnClickListener itemsOnClick){
        super(context);
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the width and height set on the popup below decide its
        // size.
        mMenuView = inflater.inflate(R.layout.view_nps_popup, null);
        //设置弹出窗体的View
        this.setContentView(mMenuView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可获取焦点
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.Animation_AppCompat_Dialog);
        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Top edge of the inner panel within the root view; touches above it count as
                // outside the panel.
                final int height = mMenuView.findViewById(R.id.nps_layout).getTop();
                int y=(int) event.getY();
                // Dismisses only on release, and only when the release point lies above the panel;
                // returning true consumes every touch that reaches the root view.
                if(event.getAction()== MotionEvent.ACTION_UP){
                    if(y<height){
                        dismiss();
                    }
                }
                return true;
            }
        });
        //拖动条
        SeekBar seekBar = (SeekBar) mMenuView.findViewById(R.id.nps_seek_bar);
        //取消按钮
        mMenuView.findViewById(R.id.nps_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The log interface is optional, so the cancel event is recorded only when one is
                // registered; the popup is dismissed either way.
                if (YDChatRoomManager.getmLogInterface() != null) {
                    YDChatRoomManager.getmLogInterface().logStrings(mContext, "NPSAction", "Cancel");
                }
                dismiss();
            }
        });
        //确定按钮
        mMenuView.findViewById(R.id.nps_commit).setOnClickListener(itemsOnClick);
        mScoreTv = mMenuView.findViewById(R.id.nps_score_tv);
        mDesc1Tv = mMenuView.findViewById(R.id.nps_desc1_tv);
        mDesc2Tv = mMenuView.findViewById(R.id.nps_desc2_tv);
        mDesc3Tv = mMenuView.findViewById(R.id.nps_desc3_tv);
        //获取屏幕的宽度
        getScreenWidth();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mProgress = progress;
                // The integer division happens before the float conversion, so progress maps to
                // steps of 9: progress 27 gives 3 and score 2, while any progress from 0 to 8
                // gives score -1.
                float p = mProgress / 9;
                score = (int)p - 1;
                setText(score);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Snaps the thumb down to a multiple of 9 so the bar matches the shown score. For
                // example, a release at 31 gives r = 3 and progress 27. When setProgress changes
                // the value it also fires onProgressChanged, which computes the same score again.
                float p = mProgress / 9;
                int r = (int) p;
                seekBar.setProgress(9 * r);//每9个单位跳转一次
                score = (int)p - 1;
                setText(score);
            }
        });
    }

    //获取score
    public int getScore() {
        return score;
    }

    //根据分数设置相应文描
    private void setText(int p) {
        // A score of -1 shows only the first description. Any other value shows the number plus a
        // willingness label chosen by range, and values outside 0 to 10 fall to default and keep
        // the previous label text.
        if (p == -1) {
            mDesc1Tv.setVisibility(View.VISIBLE);
            mDesc2Tv.setVisibility(View.GONE);
            mDesc3Tv.setVisibility(View.GONE);
            mScoreTv.setVisibility(View.GONE);
        } else {
            mDesc1Tv.setVisibility(View.GONE);
            mDesc2Tv.setVisibility(View.VISIBLE);
            mDesc3Tv.setVisibility(View.VISIBLE);
            mScoreTv.setVisibility(View.VISIBLE);
            mScoreTv.setText(String.valueOf(p));
            switch (p) {
                case 0:
                    mDesc3Tv.setText("完全不愿意");
                    break;
                case 1:
                case 2:
                    mDesc3Tv.setText("不愿意");
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    mDesc3Tv.setText("不太愿意");
                    break;
                case 7:
                case 8:
                    mDesc3Tv.setText("比较愿意");
                    break;
                case 9:
                case 10:
                    mDesc3Tv.setText("非常愿意");
                    break;
                default:
                    break;
            }
        }
    }

    //获取屏幕的宽度
    private void getScreenWidth() {
        // Stores the width of the default display, in pixels, into mScreenWidth.
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        mScreenWidth = wm.getDefaultDisplay().getWidth();
    }
}
