/*
 * Feeds a ListView with a discovery page made of one banner row, one subject row and then one row
 * per course, all read from the single DiscoveryInfo given at construction. getCount and
 * getItemViewType fix what each position shows: 0 is the banner, 1 is the subject row, and
 * position n from 2 upward shows course n − 2. getView uses the view-holder pattern. A new row is
 * inflated by the matching init method, which caches its child views in a holder stored as the
 * view's tag. A recycled row gets its holder back from that tag. Either way, the matching set
 * method then binds the data.
 */
package com.youdao.course.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.model.course.CourseInfo;
import com.youdao.course.model.discovery.DiscoveryInfo;
import com.youdao.course.view.BannerSlideView;
import com.youdao.ydimage.YDNetworkImageView;
import com.youdao.ydinternet.VolleyManager;

public class DiscoveryAdapter extends BaseAdapter {

    /**
     * View type ids; ListView expects each value returned by getItemViewType to lie in 0 to
     * VIEW_TYPE_COUNT − 1, and these three values fill that range.
     */
    private static final int BANNER_VIEW_TYPE = 0;
    private static final int SUBJECT_VIEW_TYPE = 1;
    private static final int COURSE_VIEW_TYPE = 2;
    private static final int VIEW_TYPE_COUNT = 3;

    private Context mContext;
    /**
     * Source for every row; it and its course list must be non-null, since getCount and getItem
     * call into both without checks.
     */
    private DiscoveryInfo discoveryInfo;

    public DiscoveryAdapter(Context context, DiscoveryInfo info) {
        mContext = context;
        discoveryInfo = info;
    }

    @Override
    public int getCount() {
        // Two fixed rows come before the courses, so three courses give five rows, and an empty
        // course list still gives the banner and subject rows.
        return discoveryInfo.getCourseInfoList().size() + 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns a different kind of object per row (the banner list, the topic list, or one
        // CourseInfo), so callers must cast by position; position 4 returns course index 2.
        return position == 0 ? discoveryInfo.getBannerList() :
                position == 1 ? discoveryInfo.getTopicList() : discoveryInfo.getCourseInfoList().get(position - 2);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position == 0) {
            viewType = BANNER_VIEW_TYPE;
        } else if (position == 1) {
            viewType = SUBJECT_VIEW_TYPE;
        } else {
            viewType = COURSE_VIEW_TYPE;
        }
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        BannerViewHolder bannerViewHolder = null;
        SubjectViewHolder subjectViewHolder = null;
        CourseViewHolder courseViewHolder = null;

        // ListView hands back only a convertView built for the same view type, which is why the
        // tag casts below match the type.
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case BANNER_VIEW_TYPE:
                    bannerViewHolder = new BannerViewHolder();
                    convertView = initBannerConvertView(bannerViewHolder);
                    break;
                case SUBJECT_VIEW_TYPE:
                    subjectViewHolder = new SubjectViewHolder();
                    convertView = initSubjectConvertView(subjectViewHolder);
                    break;
                case COURSE_VIEW_TYPE:
                    courseViewHolder = new CourseViewHolder();
                    convertView = initCourseConvertView(courseViewHolder);
                    break;
            }
        } else {
            switch (type) {
                case BANNER_VIEW_TYPE:
                    bannerViewHolder = (BannerViewHolder) convertView.getTag();
                    break;
                case SUBJECT_VIEW_TYPE:
                    subjectViewHolder = (SubjectViewHolder) convertView.getTag();
                    break;
                case COURSE_VIEW_TYPE:
                    courseViewHolder = (CourseViewHolder) convertView.getTag();
                    break;
            }
        }

        // Binding runs for both fresh and recycled rows, so a reused view never keeps the previous
        // row's data.
        switch (type) {
            case BANNER_VIEW_TYPE:
                setBannerData(bannerViewHolder);
                break;
            case SUBJECT_VIEW_TYPE:
                setSubjectData(subjectViewHolder);
                break;
            case COURSE_VIEW_TYPE:
                setCourseData(courseViewHolder, position);
                break;
        }

        return convertView;
    }

    private View initBannerConvertView(BannerViewHolder bannerViewHolder) {
        // Inflated with no parent; the ListView attaches the returned view itself.
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_discovery_banner, null);
        bannerViewHolder.bannerSlideView = (BannerSlideView) convertView.findViewById(R.id.slide_banner);

        // The holder is stored as the tag so that getView can recover it when this view is
        // recycled.
        convertView.setTag(bannerViewHolder);
        return convertView;
    }

    private View initSubjectConvertView(SubjectViewHolder subjectViewHolder) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_discovery_subject, null);
        convertView.setTag(subjectViewHolder);
        return convertView;
    }

    private View initCourseConvertView(CourseViewHolder courseViewHolder) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_course, null);
        courseViewHolder.imageView = (YDNetworkImageView) convertView.findViewById(R.id.iv_course_image);
        courseViewHolder.titleTv = (TextView) convertView.findViewById(R.id.tv_course_title);
        courseViewHolder.timeTv = (TextView) convertView.findViewById(R.id.tv_course_time);
        courseViewHolder.memberTv = (TextView) convertView.findViewById(R.id.tv_course_member);
        courseViewHolder.originPriceTv = (TextView) convertView.findViewById(R.id.tv_course_origin_price);
        courseViewHolder.salePriceTv = (TextView) convertView.findViewById(R.id.tv_course_sale_price);
        courseViewHolder.labelTv = (TextView) convertView.findViewById(R.id.tv_course_label);
        convertView.setTag(courseViewHolder);
        return convertView;
    }

    private void setBannerData(BannerViewHolder bannerViewHolder) {
        // The banner list is passed again on every bind; nothing here checks whether it changed.
        bannerViewHolder.bannerSlideView.setData(discoveryInfo.getBannerList());
    }

    private void setSubjectData(SubjectViewHolder subjectViewHolder) {

    }

    private void setCourseData(CourseViewHolder courseViewHolder, int position) {
        // The cast holds because only positions from 2 upward reach here, and getItem returns a
        // CourseInfo for them.
        CourseInfo info = (CourseInfo) getItem(position);
        // original price is shown struck through
        courseViewHolder.originPriceTv.setPaintFlags(courseViewHolder.originPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // A null or empty URL starts no image load and clears the view, so a recycled row drops its
        // old picture.
        courseViewHolder.imageView.setImageUrl(info.getCourseAppImage(), VolleyManager.getInstance().getImageLoader());
        courseViewHolder.titleTv.setText(info.getCourseTitle());
        courseViewHolder.timeTv.setText(info.getCourseTime());
        // Both prices are shown as the price label string followed directly by the value, with no
        // separator between them.
        courseViewHolder.originPriceTv.setText(mContext.getResources().getString(R.string.price_label) + info.getCourseOriginalPrice());
        courseViewHolder.salePriceTv.setText(mContext.getResources().getString(R.string.price_label) + info.getCourseSalePrice());
    }

    static class BannerViewHolder {
        BannerSlideView bannerSlideView;
    }

    static class SubjectViewHolder {

    }

    /**
     * Caches each course row's child views so that binding skips repeated findViewById lookups.
     */
    static class CourseViewHolder {
        YDNetworkImageView imageView;
        TextView titleTv;
        TextView timeTv;
        TextView memberTv;
        TextView originPriceTv;
        TextView salePriceTv;
        TextView labelTv;
    }
}
