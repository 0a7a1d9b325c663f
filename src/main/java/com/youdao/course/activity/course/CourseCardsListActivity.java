/*
 * Shows a vertical list of course cards for the course ids passed in the launching intent as the
 * string list "course_id". When the extras or that list are missing, readIntent opens the main
 * screen and finishes, and initControls then skips all setup. Otherwise one request carries the
 * ids in its URL, and the response's data array replaces the list the adapter reads, which binds
 * each course to a card view.
 */
package com.youdao.course.activity.course;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.youdao.course.R;
import com.youdao.course.activity.base.BaseBKBindingActivity;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.databinding.ActivityCourseCardsListBinding;
import com.youdao.course.model.course.CourseModel;
import com.youdao.course.view.course.CourseCardView2;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

public class CourseCardsListActivity extends BaseBKBindingActivity {
    private ActivityCourseCardsListBinding mBinding;
    /**
     * Replaced rather than filled by parseCourses; the adapter reads this field on every call, so
     * the new list is what it sees.
     */
    private ArrayList<CourseModel> mData = new ArrayList<>();
    private CourseCardsListAdapter mAdapter;
    private ArrayList<String> mCourseIds;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_cards_list;
    }

    @Override
    protected void readIntent() {
        mBinding = (ActivityCourseCardsListBinding) binding;
        /**空检测*/
        if (getIntent().getExtras() == null || (mCourseIds = getIntent().getExtras().getStringArrayList("course_id")) == null) {
            IntentManager.startMainActivity(this);
            finish();
            return;
        }
        mCourseIds = getIntent().getExtras().getStringArrayList("course_id");
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        // Stops setup when readIntent has already redirected to the main screen.
        if (isFinishing()) return;
        mBinding.list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CourseCardsListAdapter();
        mBinding.list.setAdapter(mAdapter);
        getDataFromServer();
    }

    @Override
    protected void setListeners() {

    }

    /**
     * 网络拉取数据
     */
    private void getDataFromServer() {
        // The loading dialog is dismissed on both success and error.
        onShowLoadingDialog();
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                StringBuilder stringBuilder = new StringBuilder();
                // Non-empty ids are joined with a trailing semicolon each; ["a", "", "b"] becomes
                // "a;b;". trimToSize only shrinks the builder's capacity and does not change its
                // text.
                for (String str : mCourseIds){
                    if (!TextUtils.isEmpty(str)){
                        stringBuilder.append(str).append(";");
                    }
                }
                stringBuilder.trimToSize();
                return HttpConsts.COURSE_CARDS_LIST_URL + stringBuilder.toString();
            }

            @Override
            public Map<String, String> getHeaders() {
                return YDUserManager.getInstance(mContext).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String s) {
                onDismissLoadingDialog();
                parseCourses(s);
            }

            @Override
            public void onError(VolleyError volleyError) {
                onDismissLoadingDialog();
                Toaster.showMsg(mContext, getResources().getString(R.string.comment_network_error));
            }
        });
    }

    /**
     * 解析服务器拉去的数据
     */
    private void parseCourses(String result) {
        try {
            JSONObject feObj = new JSONObject(result);
            String data = feObj.optString("data");
            if (TextUtils.isEmpty(data)){
                Toaster.showMsg(mContext, getResources().getString(R.string.network_request_err));
            }else{
                // A data field present but not a course array throws here and is caught below,
                // leaving the old list shown.
                mData = new ArrayList<>(YJson.getList(data, CourseModel[].class));
                mAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            // Parse failures are only printed; the user sees no message, and the loading dialog is
            // already gone.
            e.printStackTrace();
        }
    }

    private class CourseCardsListAdapter extends RecyclerView.Adapter<CourseCardsListAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(new CourseCardView2(CourseCardsListActivity.this));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // The developer-mode preference is read on every bind and passed to the card along
            // with the course.
            holder.courseCardView.setData(getData(position), PreferenceUtil.getBoolean("is_dev_mode_open", false));
        }

        private CourseModel getData(int position) {
            return position >= 0 && position <= mData.size()
                    ? mData.get(position) : null;
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            CourseCardView2 courseCardView;

            public ViewHolder(View itemView) {
                super(itemView);
                // The cast holds because onCreateViewHolder always creates a CourseCardView2 as
                // the item view.
                courseCardView = (CourseCardView2) itemView;
            }
        }

    }
}
