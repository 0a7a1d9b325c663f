// Stand-in for the Qiyu customer-service SDK (see Unicorn): the service screen. It shows the
// title, the page the user came from and who is signed in; there is no chat server here.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

public class ServiceMessageActivity extends Activity {

    static final String EXTRA_TITLE = "title";
    static final String EXTRA_SOURCE_TITLE = "source_title";
    static final String EXTRA_USER_ID = "user_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        StringBuilder text = new StringBuilder("客服暂不可用");
        String sourceTitle = getIntent().getStringExtra(EXTRA_SOURCE_TITLE);
        if (!TextUtils.isEmpty(sourceTitle)) {
            text.append("\n来自：").append(sourceTitle);
        }
        String userId = getIntent().getStringExtra(EXTRA_USER_ID);
        text.append("\n用户：").append(TextUtils.isEmpty(userId) ? "访客" : userId);
        TextView view = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        setContentView(view);
    }
}
