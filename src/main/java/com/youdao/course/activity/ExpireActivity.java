/*
 * Shows the user's expired courses in a list. Setup binds the list to an adapter and its click
 * handlers, then requests the expired-course page with the user's cookie headers. A successful
 * response goes through the result filter, is parsed into the page model and handed to the
 * adapter. Tapping a row logs an event and opens that course's detail screen, using the row
 * position as an index into the parsed course list. The error callbacks here do nothing, so a
 * failed load leaves the list as it was.
 */
package com.youdao.course.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.base.BaseActivity;
import com.youdao.course.adapter.CourseAdapter;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.course.common.util.HttpResultFilter;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.model.course.ExpireCoursePage;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.yjson.YJson;

import java.util.Map;

public class ExpireActivity extends BaseActivity {

    @ViewId(R.id.tv_title)
    private TextView titleTv;
    @ViewId(R.id.lv_course_list)
    private ListView courseListLv;
    @ViewId(R.id.im_back)
    private ImageView backIm;
    private CourseAdapter courseAdapter;
    /**
     * Stays null until a successful response is parsed; the row click handler reads it, and each
     * parse overwrites it even when parsing yields null.
     */
    private ExpireCoursePage expireCoursePage;
    private Context mContext;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_expire;
    }

    @Override
    protected void readIntent() {

    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        // Set before sending the request because the header and result callbacks use this context.
        mContext = this;
        titleTv.setText(getString(R.string.title_activity_expire));

        // adapter type 3: expired courses
        courseAdapter = new CourseAdapter(this, 3);
        courseListLv.setAdapter(courseAdapter);
        courseListLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YDCommonLogManager.getInstance().logOnlyName(ExpireActivity.this, "UserCourseCard_Fail");
                // The position maps onto the same list that was passed to the adapter in
                // parseData, so rows and course ids line up.
                IntentManager.startCourseDetailActivity(mContext, expireCoursePage.getExpireCourses().get(position).getCourseId());
            }
        });

        // Sent only after the adapter is attached, so the response always has an adapter to fill.
        sendRequest();

        backIm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void parseData(String data) {
        Logcat.d("data: ", data);
        HttpResultFilter.checkHttpResult(mContext, data, new HttpResultFilter.OnHttpResultListener() {
            @Override
            public void onHttpError(int errorCode, String message) {
            }

            @Override
            public void onHttpSuccess(String data) {
                expireCoursePage = YJson.getObj(data, ExpireCoursePage.class);
                // If the page or its course list is missing, the adapter is not touched and keeps
                // its earlier rows.
                if (expireCoursePage != null && expireCoursePage.getExpireCourses() != null) {
                    courseAdapter.setData(expireCoursePage.getExpireCourses());
                    courseAdapter.notifyDataSetChanged();
                }

            }
        });
    }


    private void sendRequest() {

        VolleyManager.getInstance().doStringRequest(new BaseRequest() {

            public String getURL() {
                // The common info string is appended directly to the endpoint constant by
                // concatenation.
                return HttpConsts.MY_EXPIRE_LIST + Env.agent().getCommonInfo();
            }

            @Override
            public Map<String, String> getHeaders() {
                // The logged-in user's cookies are sent as headers to identify whose expired
                // courses to return.
                return YDUserManager.getInstance(mContext).getCookieHeader();
            }
        }, new VolleyManager.Listener<String>() {

            @Override
            public void onSuccess(String data) {
                // The raw body still has to pass the result filter before it is parsed.
                parseData(data);

            }

            @Override
            public void onError(VolleyError err) {
            }
        });
    }

    @Override
    protected void setListeners() {

    }

}
