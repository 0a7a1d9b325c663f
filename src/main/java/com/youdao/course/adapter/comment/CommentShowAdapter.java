/*
 * Shows a list of comments with a load-more footer as the last row, and binds each comment's text,
 * author, time, avatar and first official reply through data binding. The constructor registers an
 * observer on the adapter itself, so every whole-set change notification recomputes whether the
 * comments come from a different topic than this page's own; when they do, each row gets a "from
 * topic" sub-text. The footer's look depends on a status that showLoading, showLoaded and
 * hideLoadView set through a posted Runnable, which also refreshes the whole list.
 */
package com.youdao.course.adapter.comment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.R;
import com.youdao.course.databinding.AdapterCommentShowBinding;
import com.youdao.course.databinding.CommentRefreshFooterBinding;
import com.youdao.course.model.comment.CommentInfo;
import com.youdao.ydinternet.VolleyManager;

import java.util.List;

/**
 * 评论页面的Adapter
 */

public class CommentShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer states read by onBindViewHolder; only changeMoreStatus changes the current one.
     */
    private static final int LOADING_MORE = 0;
    private static final int LOAD_COMPLETED = 1;
    private static final int HIDE_FOOTER = 2;

    /**
     * View types; TYPE_FOOTER is given only to the last position, see getItemViewType.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Starts as LOADING_MORE, so a new list shows the progress footer until another state is
     * posted.
     */
    private int load_more_status = LOADING_MORE;

    private Context mContext = null;
    private List<CommentInfo> mCommentInfoList = null;
    private LayoutInflater mLayoutInflater = null;
    private String mTopicName = null;
    /**
     * True when the loaded comments belong to a topic other than mTopicName; set only by the data
     * observer.
     */
    private boolean mIsHistoryComment = false;

    public CommentShowAdapter(Context context, List<CommentInfo> commentInfoList, String topicName) {

        mContext = context;
        mCommentInfoList = commentInfoList;
        mTopicName = topicName;
        mLayoutInflater = LayoutInflater.from(mContext);

        // Must run here so the first notifyDataSetChanged already computes mIsHistoryComment.
        registerDataObserver();

    }

    private void registerDataObserver() {

        RecyclerView.AdapterDataObserver mAdapterDataObserver = new RecyclerView.AdapterDataObserver() {

            // Runs for whole-set notifications such as notifyDataSetChanged; item-range
            // notifications leave mIsHistoryComment as it was.
            @Override
            public void onChanged() {
                // Only the first comment is checked. Example: mTopicName "A" and the first
                // comment's topic "B" gives true; an empty list, an empty mTopicName or a matching
                // topic gives false.
                mIsHistoryComment = mCommentInfoList != null && mCommentInfoList.size() > 0
                        && !TextUtils.isEmpty(mTopicName) && !mTopicName.equals(
                        mCommentInfoList.get(0).getTopicName());
            }

        };
        registerAdapterDataObserver(mAdapterDataObserver);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Replaces the constructor's context with the parent's, which later calls to getString and
        // getResources use.
        mContext = parent.getContext();

        return viewType == TYPE_FOOTER
                ? new FooterViewHolder(
                mLayoutInflater.inflate(R.layout.comment_refresh_footer, parent, false))
                : new CommentViewHolder(
                        mLayoutInflater.inflate(R.layout.adapter_comment_show, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder == null) {
            return;
        }

        if (holder instanceof FooterViewHolder) {

            FooterViewHolder tempHolder = (FooterViewHolder) holder;
            if (tempHolder.getBinding() instanceof CommentRefreshFooterBinding) {
                CommentRefreshFooterBinding binding = (CommentRefreshFooterBinding)
                        tempHolder.getBinding();
                // LOADING_MORE shows spinner and loading text, LOAD_COMPLETED hides only the
                // spinner and shows the completed text, HIDE_FOOTER hides the whole footer row
                // content.
                switch (load_more_status) {
                    case LOADING_MORE:
                        binding.llRefreshFooter.setVisibility(View.VISIBLE);
                        binding.footerProgressbar.setVisibility(View.VISIBLE);
                        binding.footerHintText.setText(
                                mContext.getString(R.string.comment_rv_footer_loading));
                        break;

                    case LOAD_COMPLETED:
                        binding.llRefreshFooter.setVisibility(View.VISIBLE);
                        binding.footerProgressbar.setVisibility(View.GONE);
                        binding.footerHintText.setText(
                                mContext.getString(R.string.comment_rv_footer_completed));
                        break;

                    case HIDE_FOOTER:
                        binding.llRefreshFooter.setVisibility(View.GONE);
                        break;
                }
            }


        } else if (holder instanceof CommentViewHolder) {

            CommentViewHolder tempHolder = (CommentViewHolder) holder;

            if (tempHolder.getBinding() instanceof AdapterCommentShowBinding) {

                AdapterCommentShowBinding binding = (AdapterCommentShowBinding) tempHolder
                        .getBinding();

                // Positions below the list size are comment rows; the footer position never
                // reaches here because it gets a FooterViewHolder.
                CommentInfo commentInfo = mCommentInfoList.get(position);

                binding.tvCommentContent.setText(commentInfo.getContent().trim(), position);
                binding.tvUserName.setText(commentInfo.getUserName());
                binding.tvTime.setText(commentInfo.getTime());

                // Resets to the default avatar before loading the URL, so a reused row does not
                // keep the previous user's picture while the new one loads.
                binding.imgUserAvatar
                        .setImageDrawable(mContext.getResources().getDrawable(
                                R.drawable.comment_default_avatar));
                binding.imgUserAvatar.setImageUrl(commentInfo.getImageUrl(),
                        VolleyManager.getInstance().getImageLoader());

                // A null or empty reply list hides the reply block; otherwise only the first
                // official reply is shown.
                if (commentInfo.getOfficialReply() == null ||
                        commentInfo.getOfficialReply().size() == 0) {
                    binding.llOfficialReply.setVisibility(View.GONE);
                } else {
                    binding.llOfficialReply.setVisibility(View.VISIBLE);
                    binding.tvCommentReplyContent.setText(String.format(
                            mContext.getString(R.string.official_reply),
                            commentInfo.getOfficialReply().get(0).getContent()));
                    binding.tvCommentReplyContent.setTextIsSelectable(true);
                    binding.tvCommentReplyTime.setText(commentInfo.getTime());
                }

                // The sub-text is set or cleared on every bind so reused rows don't carry over
                // another row's topic label.
                if (mIsHistoryComment) {
                    binding.tvCommentContent.setSubText(
                            mContext.getString(R.string.topic_name_from, commentInfo.getTopicName()));
                } else {
                    binding.tvCommentContent.setSubText(null);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the footer: 5 comments give 6 rows, an empty list gives 1 (footer
        // only), a null list gives 0.
        return mCommentInfoList == null ? 0 : mCommentInfoList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        // The last position is the footer; with 5 comments, position 5 returns TYPE_FOOTER.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        }

        return TYPE_ITEM;
    }

    /**
     * 重置底部刷新状态
     */
    public void showLoading() {
        changeMoreStatus(LOADING_MORE);
    }

    public void showLoaded() {
        changeMoreStatus(LOAD_COMPLETED);
    }

    public void hideLoadView() {
        changeMoreStatus(HIDE_FOOTER);
    }

    /**
     * new Handler() binds to the calling thread's Looper, so the status change and the full
     * refresh run later on that thread's queue, not inside the caller's own call.
     */
    private void changeMoreStatus(final int status) {
        Handler handler = new Handler();
        Runnable r = new Runnable() {
            public void run() {
                load_more_status = status;
                notifyDataSetChanged();
            }
        };
        handler.post(r);
    }

    /**
     * Holds the generic binding from DataBindingUtil.bind; onBindViewHolder checks its concrete
     * type before casting.
     */
    private static class CommentViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        private CommentViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

    /**
     * Same as CommentViewHolder, but for the footer layout.
     */
    private static class FooterViewHolder extends RecyclerView.ViewHolder {

        private ViewDataBinding binding;

        private FooterViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

}
