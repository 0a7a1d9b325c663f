/*
 * Bottom popup that asks for a 0–10 recommendation score with a SeekBar and shows a score label
 * and willingness text as the thumb moves. Progress is turned into a score by integer division by
 * 9, minus one. The result is stored in score for getScore and drawn by setText. Releasing the
 * thumb snaps it down to a multiple of 9. Cancel and taps above the nps_layout panel dismiss the
 * popup, while the confirm button runs the caller's listener, which can read getScore.
 */
package com.youdao.course.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;

/***
 * NPS 评分弹出框
 * 
 */
public class NpsPopupView extends PopupWindow 
{
    private View mMenuView ;
    
    private SeekBar mSeekBar;
    private View cancelBtn,confirmBtn;
    private TextView mDesc1Tv,mDesc2Tv,mDesc3Tv,mScoreTv;
    private Context mContext;
    private final LayoutInflater inflater;
    
    int mScreenWidth = 0;
    int mProgress = 0;
    /**
     * -1 means no score yet; setText then shows only the first description.
     */
    int score = -1;///选中的分数
   
    public NpsPopupView(Context context,View.OnClickListener itemsOnClick)
    {
        super(context);
        this.mContext = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.view_nps_popup, null);
        //设置外部布局
        setContentView(mMenuView);
       
        setWidth(WindowManager.LayoutParams.MATCH_PARENT); 
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT); 
        setFocusable(true);//可获取焦点
        setAnimationStyle(R.style.Animation_AppCompat_Dialog);//弹出动画 
        //设置外部背景色
        ColorDrawable dw = new ColorDrawable(0xb0000000);  
        setBackgroundDrawable(dw);  
        
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//设置软键盘弹出模式
        // The content view is full width with a dimmed background, so an ACTION_UP whose y lies
        // above the top of nps_layout counts as a tap outside the panel. Returning true consumes
        // every touch on this view.
        mMenuView.setOnTouchListener(new View.OnTouchListener() 
        {
            public boolean onTouch(View v, MotionEvent event) {
            	
                int height = mMenuView.findViewById(R.id.nps_layout).getTop();
                int y=(int) event.getY();
                if(event.getAction()==MotionEvent.ACTION_UP)
				{
						if(y<height)
						{
							dismiss();
						}
				}
                return true;
             }
        });
        
        // 设置np弹出框中组件
        mSeekBar = (SeekBar)mMenuView.findViewById(R.id.nps_seek_bar);
        cancelBtn = mMenuView.findViewById(R.id.nps_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() 
        {
            public void onClick(View v) {
            	YDCommonLogManager.getInstance().logStrings(mContext, "NPSAction","Cancel");//取消
                dismiss();
            }
        });
        confirmBtn = mMenuView.findViewById(R.id.nps_commit);
        // No dismiss is called here on confirm; closing the popup is left to itemsOnClick.
        confirmBtn.setOnClickListener(itemsOnClick);
        
        
        mScoreTv = (TextView)mMenuView.findViewById(R.id.nps_score_tv);
        mDesc1Tv = (TextView)mMenuView.findViewById(R.id.nps_desc1_tv);
        mDesc2Tv = (TextView)mMenuView.findViewById(R.id.nps_desc2_tv);
        mDesc3Tv = (TextView)mMenuView.findViewById(R.id.nps_desc3_tv);
       
        this.getScreenWidth();//获得屏幕宽度
        
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            
            
            public void onStopTrackingTouch(SeekBar seekBar) {
               
            	// mProgress/9 is integer division done before the float conversion, so progress 50
            	// gives 5, the thumb snaps to 45 and score becomes 4.
            	float progressRes = mProgress/9;
            	seekBar.setProgress(((int)progressRes)*9);
            	
            	//当滑块释放时，对应项亮起并有对应的分数描述以及文字
            	score = ((int)progressRes)-1;
            	setText(score);
            }
            
            
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            
            
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            	 mProgress = progress;
            	float progressRes = mProgress/9;
            	 // Progress 0 to 8 gives -1, the no-score state.
            	 score = ((int)progressRes)-1;
            	 setText(score);
            	 
            }
        });
    }
    
    
    /***
     * 获取选中的分数
     */
    public int getScore()
    {
    	return score;
    }
    
    private void setText(int score)
    {
    	// Score -1 shows only the first description; any other score hides it and shows the score
    	// text plus the two other descriptions.
    	if(score==-1)
    	{
    		mDesc1Tv.setVisibility(View.VISIBLE);
    		mDesc2Tv.setVisibility(View.GONE);
    		mDesc3Tv.setVisibility(View.GONE);
    		mScoreTv.setVisibility(View.GONE);
    		return;
    	}else
    	{
    		mDesc1Tv.setVisibility(View.GONE);
    		mDesc2Tv.setVisibility(View.VISIBLE);
    		mDesc3Tv.setVisibility(View.VISIBLE);
    		mScoreTv.setVisibility(View.VISIBLE);
    	}
    	mScoreTv.setText(""+score);
    	// Scores map to willingness labels in the bands 0, 1–2, 3–6, 7–8 and 9–10; any other value
    	// keeps the previous label.
    	switch (score) {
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
    
    /**
     * 获取屏幕宽度
     */
    private void getScreenWidth()
    {
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        // Stores the default display's width in mScreenWidth when the popup is built.
        mScreenWidth = wm.getDefaultDisplay().getWidth();
    }
}
