/*
 * Builds the home-page list: a banner row, an optional block of live talks with its own title, a
 * titled course list, and a show-more footer, all in one RecyclerView. getItemViewType and
 * getItemCount derive each row's kind and the total from the sizes of talkInfos and mList, and
 * getCourseData and getTalkInfoData undo those same offsets to find the model for a row. The three
 * must agree on the layout, so a change to one needs the same change in the others. The data
 * setters only swap references, and discoveryInfo must be set before the banner row is bound.
 */
package com.youdao.course.adapter.home;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.databinding.AdapterTalkItemBinding;
import com.youdao.course.databinding.AdapterTalkTitleBinding;
import com.youdao.course.databinding.ViewDiscoveryFooterBinding;
import com.youdao.course.databinding.ViewDiscoveryHeaderBinding;
import com.youdao.course.model.course.CourseInfo;
import com.youdao.course.model.discovery.DiscoveryInfo;
import com.youdao.course.model.discovery.TalkInfo;
import com.youdao.device.YDDevice;
import com.youdao.tools.DateUtils;
import com.youdao.ydimage.YDNetworkImageView;
import com.youdao.ydinternet.VolleyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and dispatched on in onCreateViewHolder; each
     * row's type depends only on its position and the two list sizes.
     */
    private static int TYPE_BANNER = 0;
    private static int TYPE_TALK_TITLE = 1;
    private static int TYPE_TALK_ITEM = 2;
    private static int TYPE_COURSE_TITLE = 3;
    private static int TYPE_COURSE_ITEM = 4;
    private static int TYPE_SHOW_MORE = 5;


    /**
     * Pixel heights computed once from the screen width in initHeightParams; bannerHeight is
     * applied to the slide banner on every banner bind.
     */
    private int bannerHeight;
    private int subjectHeight;

    private RecyclerView topicRecyclerView;
    /**
     * A single topic adapter is shared by every banner bind, which refreshes its data and
     * reattaches it to the banner's topic list.
     */
    private TopicAdapter topicAdapter;

    private LayoutInflater mInflater = null;
    /**
     * Must be non-null whenever the RecyclerView queries the adapter, since getItemCount and
     * getItemViewType read its size without a null check.
     */
    private List<CourseInfo> mList;

    /**
     * May be null (the three-argument constructor never sets it) or empty; every reader treats
     * both cases as having no talk section.
     */
    private List<TalkInfo> talkInfos;
    private DiscoveryInfo discoveryInfo;

    private Context mContext;

    public HomeCourseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = new ArrayList<>();
        talkInfos = new ArrayList<>();
        initHeightParams();
        topicAdapter = new TopicAdapter();
    }

    /**
     * Uses the given list as-is rather than copying it, and leaves talkInfos null, so the layout
     * starts without a talk section.
     */
    public HomeCourseAdapter(final Context context, List<CourseInfo> courseList, DiscoveryInfo discoveryInfo) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mList = courseList;
        initHeightParams();
        this.topicAdapter = new TopicAdapter();
        this.discoveryInfo = discoveryInfo;
    }

    /**
     * Replaces the reference only; the caller has to notify the adapter for the RecyclerView to
     * pick up the new rows.
     */
    public void setData(List<CourseInfo> courseList) {
        mList = courseList;
    }

    public void setTalkData(List<TalkInfo> talkInfoList) {
        this.talkInfos = talkInfoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Any view type not matched here, including TYPE_SHOW_MORE, falls through to the footer
        // layout.
        if (viewType == TYPE_COURSE_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_course, parent, false);
            viewHolder = new CourseItemViewHolder(view);
        } else if (viewType == TYPE_TALK_ITEM) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_talk_item, parent, false);
            viewHolder = new TalkItemViewHolder(view);
        } else if (viewType == TYPE_TALK_TITLE){
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_talk_title, parent, false);
            viewHolder = new TalkTitleViewHolder(view);
        } else if (viewType ==TYPE_BANNER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_discovery_header, parent, false);
            viewHolder = new BannerViewHolder(view);
        } else if (viewType == TYPE_COURSE_TITLE){
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_course_title, parent, false);
            viewHolder = new CourseTitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_discovery_footer, parent, false);
            viewHolder = new ShowMoreViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Converts a list position to a course index by skipping the rows above the courses. With no
     * talks those are the banner and course title, so position 2 maps to index 0. With k talks,
     * the banner, talk title, k talk rows and course title come first, so for k = 2 position 5
     * maps to index 0.
     */
    private CourseInfo getCourseData(int position) {
        if (talkInfos == null || talkInfos.size() == 0) {
            return mList.get(position - 2);
        } else {
            return mList.get(position - talkInfos.size() - 3);
        }
    }

    /**
     * Talk rows start after the banner and the talk title, so position 2 is talkInfos index 0;
     * returns null when there are no talks, and the bind step then leaves the row untouched.
     */
    private TalkInfo getTalkInfoData(int position) {
        if (talkInfos == null || talkInfos.size() == 0) {
            return null;
        } else {
            return talkInfos.get(position - 2);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CourseItemViewHolder) {
            final CourseInfo info = getCourseData(position);

            final CourseItemViewHolder viewHolder = (CourseItemViewHolder) holder;
            // OR-ing in the strike-through flag keeps the view's other paint flags; applying it on
            // every bind keeps recycled views consistent.
            viewHolder.originPriceTv.setPaintFlags(viewHolder.originPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // A bought course hides the original price and shows the bought label in the
            // sale-price slot; otherwise both prices get the currency label prefix.
            if (info.isBuy()) {
                viewHolder.originPriceTv.setVisibility(View.GONE);
                viewHolder.salePriceTv.setText(R.string.bought);
            } else {
                viewHolder.originPriceTv.setVisibility(View.VISIBLE);
                viewHolder.originPriceTv.setText(mContext.getResources().getString(
                        R.string.price_label)
                        + info.getCourseOriginalPrice());
                viewHolder.salePriceTv.setText(mContext.getResources().getString(
                        R.string.price_label)
                        + info.getCourseSalePrice());
            }
            // Html.fromHtml renders the registration count in the font color given inline,
            // followed by the fixed suffix text.
            viewHolder.memberTv.setText(Html.fromHtml(String.format(
                    "<font color='#209c61'>%d</font>人报名", info.getUserNum())));
            viewHolder.labelTv.setText(info.getCategoryName());
            viewHolder.imageView.setImageUrl(info.getCourseAppImage(), VolleyManager.getInstance()
                    .getImageLoader());
            viewHolder.titleTv.setText(info.getCourseTitle());
            viewHolder.timeTv.setText(info.getCourseTime());

            // Visibility is set in both branches so a recycled view does not keep the state of the
            // course it showed before.
            if (info.isHideRegNum()) {
                viewHolder.memberTv.setVisibility(View.GONE);
            } else {
                viewHolder.memberTv.setVisibility(View.VISIBLE);
            }

            // A new listener replaces the old one on each bind, capturing this bind's info; the
            // logged id is the adapter position, so it counts the header rows above the course.
            viewHolder.rootView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Map<String, String> properties = new HashMap<>();
                    properties.put("id", String.valueOf(viewHolder.getAdapterPosition()));

                    YDCommonLogManager.getInstance().logWithActionName(
                            v.getContext(), "CourseRecmdCard",
                            properties);
                    // Opens the web detail page when the course is a WAP page and either is not
                    // bought or has an empty id; every other case opens the native detail screen
                    // with the course id.
                    if (info.isWapPage() && (!info.isBuy() ||
                            TextUtils.isEmpty(info.getCourseId()))) {
                        String url = HttpConsts.COURSE_DETAIL_WAP + info.getCourseId();
                        IntentManager.startWebviewActivity(v.getContext(), url);
                    } else {
                        IntentManager.startCourseDetailActivity(v.getContext(),
                                info.getCourseId());
                    }
                }
            });
        } else if (holder instanceof TalkItemViewHolder) {
            TalkItemViewHolder viewHolder = (TalkItemViewHolder) holder;
            final TalkInfo talkInfo = getTalkInfoData(position);
            if (talkInfo != null) {
                viewHolder.talkItemBinding.setTalkinfo(talkInfo);
                viewHolder.talkItemBinding.ivTalkCover.setImageUrl(talkInfo.getImg(),
                        VolleyManager.getInstance().getImageLoader());
                viewHolder.talkItemBinding.getRoot().setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentManager.startLiveActivity(view.getContext(), talkInfo.getCourseId(),
                                talkInfo.getLessonId(), "");
                    }
                });
                // Picks the status from the current time against the talk window. Before the start
                // it shows waiting with a remind button. From the start up to and including the
                // end it shows live. After the end it shows replay. The timestamps must use the
                // same unit as getNowTimestamp.
                long nowTime = DateUtils.getNowTimestamp();
                if (nowTime < talkInfo.getStartTime()) {
                    // 等待直播
                    viewHolder.talkItemBinding.tvTalkStatus.setText("等待直播");
                    viewHolder.talkItemBinding.tvTalkStatus.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                    viewHolder.talkItemBinding.tvRemindMe.setText("提醒我");
                    viewHolder.talkItemBinding.tvRemindMe.setTextColor(mContext.getResources().getColor(R.color.remind_blue));
                    viewHolder.talkItemBinding.tvRemindMe.setBackgroundResource(R.drawable.shape_blue_corner_oval_rect);
                } else if (nowTime <= talkInfo.getEndTime()) {
                    // 正在直播
                    viewHolder.talkItemBinding.tvTalkStatus.setText("正在直播");
                    viewHolder.talkItemBinding.tvTalkStatus.setTextColor(mContext.getResources().getColor(R.color.big_red));
                    viewHolder.talkItemBinding.tvRemindMe.setText("马上观看");
                    viewHolder.talkItemBinding.tvRemindMe.setTextColor(mContext.getResources().getColor(R.color.big_red));
                    viewHolder.talkItemBinding.tvRemindMe.setBackgroundResource(R.drawable.shape_red_corner_oval_rect);


                } else {
                    // 直播回看
                    viewHolder.talkItemBinding.tvTalkStatus.setText("视频回看");
                    viewHolder.talkItemBinding.tvTalkStatus.setTextColor(mContext.getResources().getColor(R.color.review_yellow));
                    viewHolder.talkItemBinding.tvRemindMe.setText("马上观看");
                    viewHolder.talkItemBinding.tvRemindMe.setTextColor(mContext.getResources().getColor(R.color.big_red));
                    viewHolder.talkItemBinding.tvRemindMe.setBackgroundResource(R.drawable.shape_red_corner_oval_rect);

                }
                // The time label always shows the start time, whatever the status branch chose.
                viewHolder.talkItemBinding.tvTime.setText(DateUtils.getSimpleDate(talkInfo.getStartTime()));

            }
        } else if (holder instanceof BannerViewHolder) {
            BannerViewHolder viewHolder = (BannerViewHolder) holder;
            // Needs discoveryInfo to be non-null by the time position 0 is bound, from the
            // constructor or from setHeaderData.
            viewHolder.bannerBinding.slideBanner.setData(discoveryInfo.getBannerList());

            topicAdapter.setData(discoveryInfo.getTopicList());
            topicAdapter.notifyDataSetChanged();

            // A fresh horizontal layout manager is created on each bind because a RecyclerView's
            // layout manager is replaced each time; the shared topicAdapter is then reattached.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext , LinearLayoutManager.HORIZONTAL, false);
            viewHolder.bannerBinding.rvTopic.setLayoutManager(linearLayoutManager);
            viewHolder.bannerBinding.rvTopic.setAdapter(topicAdapter);

            // Resizes the slide banner to the width-based height so it keeps the same proportion
            // on any screen.
            ViewGroup.LayoutParams layoutParams = viewHolder.bannerBinding.slideBanner.getLayoutParams();
            layoutParams.height = bannerHeight;
            viewHolder.bannerBinding.slideBanner.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_BANNER;
        }
        // Without talks the layout is banner 0, course title 1, courses 2 to n+1 and footer n+2,
        // where n is mList.size().
        if (talkInfos == null || talkInfos.size() == 0) { //talk列表为空
            if (position == 1) {
                return TYPE_COURSE_TITLE;
            } else if (position == mList.size() + 2) {
                return TYPE_SHOW_MORE;
            } else {
                return TYPE_COURSE_ITEM;
            }
        } else { // talk列表不为空
            if (position == 1) {
                return TYPE_TALK_TITLE;
            } else if (position < talkInfos.size() + 2) {
                return TYPE_TALK_ITEM;
            } else if (position == talkInfos.size() + 2) {
                return TYPE_COURSE_TITLE;
            }else if (position == talkInfos.size() + 3 + mList.size()) {
                return TYPE_SHOW_MORE;
            } else {
                return TYPE_COURSE_ITEM;
            }
        }

    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemCount() {
        // Adds four fixed rows (banner, talk title, course title, footer) when talks exist and
        // three otherwise; for k = 2 and n = 3 this gives 9, matching the footer at position 8.
        if (talkInfos != null && talkInfos.size() > 0) {
            return 4 + talkInfos.size() + mList.size();
        }
        return 3 + mList.size();
    }


    /**
     * Integer math from the screen width. bannerHeight is width × 139 / 360, so 1080 px gives 417.
     * subjectHeight halves the width left after a 6 dp gap, scales it by 63/172 and adds 4 dp. At
     * 1080 px and density 3 that is 531 × 63 / 172 = 194, plus 12 = 206.
     */
    private void initHeightParams(){

        int screenWidth = YDDevice.getDefaultDisplayMetrics(mContext).widthPixels;
        bannerHeight = (screenWidth * 139)/360;

        int subjectItemWidth = (screenWidth - YDDevice.dip2px(mContext,6f))/2;
        subjectHeight = (subjectItemWidth*63)/172 + YDDevice.dip2px(mContext,4f);
    }

    /**
     * Replaces the banner and topic source; it only takes effect when the banner row is bound
     * again.
     */
    public void setHeaderData(DiscoveryInfo discoveryInfo) {
        this.discoveryInfo = discoveryInfo;
    }

    /**
     * Footer row whose show-all button logs an event and opens the course list screen; the
     * listener is set once when the holder is created, since it does not depend on the row's data.
     */
    private class ShowMoreViewHolder extends RecyclerView.ViewHolder {
        ViewDiscoveryFooterBinding binding;

        public ShowMoreViewHolder(View itemView) {
            super(itemView);
            binding = (ViewDiscoveryFooterBinding) DataBindingUtil.bind(itemView);
            binding.btnShowAll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    YDCommonLogManager.getInstance().logOnlyName(v.getContext(),
                            "CourseRecmdViewAll");

                    IntentManager.startCourseListActivity(v.getContext(),
                            "0", 1);
                }
            });
        }
    }

    /**
     * Looks up the course row's views once per inflated layout so onBindViewHolder can fill them
     * without repeated findViewById calls.
     */
    private class CourseItemViewHolder extends RecyclerView.ViewHolder {
        YDNetworkImageView imageView;
        TextView titleTv, timeTv, memberTv, originPriceTv,
                salePriceTv, labelTv;
        View rootView;

        public CourseItemViewHolder(View itemView) {
            super(itemView);

            imageView = (YDNetworkImageView) itemView.findViewById(R.id.iv_course_image);
            titleTv = (TextView) itemView.findViewById(R.id.tv_course_title);
            timeTv = (TextView) itemView.findViewById(R.id.tv_course_time);
            memberTv = (TextView) itemView.findViewById(R.id.tv_course_member);
            originPriceTv = (TextView) itemView.findViewById(R.id.tv_course_origin_price);
            salePriceTv = (TextView) itemView.findViewById(R.id.tv_course_sale_price);
            labelTv = (TextView) itemView.findViewById(R.id.tv_course_label);
            rootView = itemView.findViewById(R.id.view_root);
        }
    }

    /**
     * Holds the data binding for the banner layout, which gives access to the slide banner and the
     * topic list.
     */
    private class BannerViewHolder extends RecyclerView.ViewHolder {
        ViewDiscoveryHeaderBinding bannerBinding;

        public BannerViewHolder(View itemView) {
            super(itemView);

            bannerBinding = (ViewDiscoveryHeaderBinding) DataBindingUtil.bind(itemView);
        }
    }

    /**
     * The binding carries the talkinfo variable that the bind step sets, plus the cover, status,
     * remind and time views it updates directly.
     */
    private class TalkItemViewHolder extends RecyclerView.ViewHolder {
        AdapterTalkItemBinding talkItemBinding;

        public TalkItemViewHolder(View itemView) {
            super(itemView);

            talkItemBinding = (AdapterTalkItemBinding) DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Binds the talk section header once per created holder.
     */
    private class TalkTitleViewHolder extends RecyclerView.ViewHolder {
        AdapterTalkTitleBinding titleBinding;

        public TalkTitleViewHolder(View itemView) {
            super(itemView);
            titleBinding = (AdapterTalkTitleBinding) DataBindingUtil.bind(itemView);
            titleBinding.tvMoreTalks.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
    }

    /**
     * The course title layout is static, so this holder keeps no view references and
     * onBindViewHolder has nothing to bind for it.
     */
    private class CourseTitleViewHolder extends RecyclerView.ViewHolder{

        public CourseTitleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
