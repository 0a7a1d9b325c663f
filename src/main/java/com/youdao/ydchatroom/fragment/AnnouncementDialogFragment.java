/*
 * Shows the chat room's announcements as an overlay hosted inside another fragment. When the view
 * is created, initView wires the title bar, the list and the close button, then loads the current
 * announcements from the YDChatRoomManager singleton and passes them through setAnnouncements.
 * setAnnouncements hands non-empty lists to the adapter and calls refreshView, which switches
 * between the list and the empty panel and puts the count in the title. Closing removes the
 * fragment through the parent fragment's child fragment manager, so it must be added as a child
 * fragment.
 */
package com.youdao.ydchatroom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.ydchatroom.R;
import com.youdao.ydchatroom.adapter.AnnouncementAdapter;
import com.youdao.ydchatroom.interfaces.OnLinkClickListener;
import com.youdao.ydchatroom.manager.YDChatRoomManager;
import com.youdao.ydchatroom.model.Announcement;

import java.util.List;

public class AnnouncementDialogFragment extends Fragment {

    /**
     * Only handed to the adapter inside initView, so it must be set before the view is created to
     * reach the list.
     */
    private OnLinkClickListener mOnLinkClickListener = null;
    private RecyclerView mRecyclerView = null;
    private AnnouncementAdapter mAdapter = null;
    /**
     * Holds the last non-empty list given to setAnnouncements; its size, not the adapter's count,
     * is what the title shows.
     */
    private List<Announcement> mAnnouncements = null;
    private TextView mTvTitle = null;
    private LinearLayout mLlNoAnnouncement = null;
    private View rlAnnouncementTitle;

    public static AnnouncementDialogFragment newInstance() {
        return new AnnouncementDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_announcement, container, false);
        initView(view);
        return view;
    }

    protected void initView(View view) {
        if(view != null){
            mLlNoAnnouncement = (LinearLayout) view.findViewById(R.id.ll_no_announcement);
            mTvTitle = (TextView) view.findViewById(R.id.tv_announcement_title);
            rlAnnouncementTitle = view.findViewById(R.id.rl_announcement_title);
            // 设置空点击事件，目的是避免点在title区域穿透到底层item的值
            rlAnnouncementTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // getContext is needed for the layout manager; when the fragment is not added, the
            // list, the close button and the data load are all skipped.
            if(isAdded()){
                mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_announcement);
                mAdapter = new AnnouncementAdapter();
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                mRecyclerView.setLayoutManager(layoutManager);
                mRecyclerView.setAdapter(mAdapter);
                if(mOnLinkClickListener != null){
                    mAdapter.setOnLinkClickListener(mOnLinkClickListener);
                }
                view.findViewById(R.id.iv_announce_close)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });
                // Reads what the manager holds when the view is built; later changes reach the
                // list only through setAnnouncements.
                mAnnouncements = YDChatRoomManager.getInstance().getAllAnnouncement();
                setAnnouncements(mAnnouncements);
            }
        }
    }

    public void setOnLinkClickListener(OnLinkClickListener listener){
        mOnLinkClickListener = listener;
    }

    public void setAnnouncements(List<Announcement> announcements){
        // A null or empty list is ignored completely: neither the adapter nor the title nor the
        // empty panel is touched.
        if(announcements != null && announcements.size() > 0){
            mAnnouncements = announcements;
            // Before the view exists the list is only stored; initView later fetches from the
            // manager again instead of using it.
            if(mAdapter != null){
                mAdapter.addNewAnnouncements(announcements);
                refreshView();
            }
        }
    }

    private void refreshView(){
        if(isAdded()){
            // The empty panel is chosen by the adapter's item count. For example, with 0 items the
            // list is hidden and the panel shown; with 3 items the list is shown.
            if(mAdapter == null || mAdapter.getItemCount() <= 0){
                mRecyclerView.setVisibility(View.GONE);
                mLlNoAnnouncement.setVisibility(View.VISIBLE);
            }else{
                mRecyclerView.setVisibility(View.VISIBLE);
                mLlNoAnnouncement.setVisibility(View.GONE);
            }
            // The count comes from mAnnouncements, so 3 stored announcements put 3 into the
            // formatted announce_title string.
            mTvTitle.setText(getString(R.string.announce_title, mAnnouncements.size()));
        }
    }

    private void dismiss() {
        if(isAdded()){
            Fragment parentFragment = getParentFragment();
            // The removal is committed on the parent's child fragment manager with the enter and
            // exit animations, so this fragment must have been added there.
            parentFragment.getChildFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.dialog_enter, R.anim.dialog_out)
                    .remove(this)
                    .commit();
        }
    }
}
