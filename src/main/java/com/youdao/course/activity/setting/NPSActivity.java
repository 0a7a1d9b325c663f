/*
 * Net-promoter survey: a single-choice list of scores from 10 down to 0, sent from the action bar.
 * onItemClick marks the row, and the send menu item calls submit. submit validates the choice and
 * the network, sends the score by GET request, logs an analytics event and closes the screen once
 * the server accepts it.
 */
package com.youdao.course.activity.setting;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.base.BaseActivity;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.config.Env;
import com.youdao.course.common.constant.HttpConsts;
import com.youdao.tools.NetWorkUtils;
import com.youdao.tools.Toaster;
import com.youdao.ydinternet.BaseRequest;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;

import java.util.HashMap;
import java.util.Map;

public class NPSActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Rows run from 10 down to 0, so the row index is the reverse of the score.
     */
    private String[] mNPSData = {
            "10分（非常愿意）", "9分", "8分", "7分", "6分", "5分（也许会）",
            "4分", "3分", "2分", "1分", "0分（绝对不会）"
            };

    @ViewId(R.id.nps_list)
    private ListView mListNPS;

    private MenuItem sendMenuItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nps;
    }

    @Override
    protected void readIntent() {}

    @Override
    protected void initControls(Bundle savedInstanceState) {
        // 使用自定义的子项布局配置ListView的适配器，数据使用数组。
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.view_nps_item, mNPSData);
        mListNPS.setAdapter(adapter);
        mListNPS.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    @Override
    protected void setListeners() {
        mListNPS.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marking the row explicitly keeps getCheckedItemPosition in step with the tap.
        mListNPS.setItemChecked(position, true);
    }

    private void submit() {
        final int checkedPos = mListNPS.getCheckedItemPosition();
        // No row checked gives -1, so nothing is sent without a choice.
        if (checkedPos < 0) {
            Toaster.show(NPSActivity.this, R.string.nps_check_msg);
            return;
        }
        if (!NetWorkUtils.isNetworkAvailable(NPSActivity.this)) {
            Toaster.show(NPSActivity.this, R.string.network_connect_unavailable);
            return;
        }
        onShowLoadingDialog();
        // Converts the row into a score: with 11 rows, row 0 gives 11 - 1 - 0 = 10, and row 10
        // gives 0.
        final int score = mNPSData.length - 1 - checkedPos;
        VolleyManager.getInstance().doStringRequest(new BaseRequest() {
            @Override
            public String getURL() {
                // The host comes from a system property with a built-in fallback; abtest, score
                // and keyfrom are filled from Env.agent() and the computed score.
                return String.format(System.getProperty(HttpConsts.HOST_PROPERTY, "http://survey.example") + "/nps/add?app=course&abtest=%s&score=%s&keyfrom=%s&version=%s",
                        Env.agent().abtest(), score,
                        Env.agent().keyFrom(), "2.8.1");
            }
        }, new VolleyManager.Listener<String>() {
            @Override
            public void onSuccess(String s) {
                onDismissLoadingDialog();
                Toaster.show(NPSActivity.this, R.string.nps_succeed);
                // The screen closes only on success; on error it stays open so the user can send
                // again.
                finish();
            }

            @Override
            public void onError(VolleyError volleyError) {
                onDismissLoadingDialog();
                Toaster.show(NPSActivity.this, R.string.nps_error);
            }
        });

        // The analytics event is logged as soon as the request is queued, whatever its outcome.
        Map<String, String> attributes = new HashMap<>();
        attributes.put("score", String.valueOf(score));
        YDCommonLogManager.getInstance().logWithActionName(NPSActivity.this, "AccountNPS", attributes);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_feedback_nps, menu);
        sendMenuItem = menu.findItem(R.id.menu_send);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_send) {
            submit();
            // The button event is logged even when submit returned early on a validation check.
            YDCommonLogManager.getInstance().logOnlyName(NPSActivity.this, "AccountFBSmitBtn");
            return true;
        }
        if (id == android.R.id.home) {
            onBackPressed();
        }

        // The home item also falls through to false after going back.
        return false;
    }
}
