package com.youdao.course.activity.setting;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.course.activity.WebviewActivity;
import com.youdao.course.common.constant.IntentConsts;
import com.youdao.course.common.util.IntentManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void aFullPageLoadsMoreFromTheLastSendTimeAndARowOpensItsLink() throws Exception {
        // Twenty newer messages ahead of the sample's three make the first page full.
        JsonArray messages = standIn.server().data("account").getAsJsonArray("messages");
        JsonArray all = new JsonArray();
        for (int i = 1; i <= 20; i++) {
            JsonObject m = new JsonObject();
            m.addProperty("title", "通知 " + i);
            m.addProperty("content", "内容 " + i);
            m.addProperty("url", "");
            // Each message is one second older than the one before it, so "通知 1" is the newest and
            // "通知 20" the oldest of the generated ones.
            m.addProperty("sendTime", System.currentTimeMillis() - i * 1000L);
            all.add(m);
        }
        // The sample messages follow the generated ones, so they can only arrive on the second
        // page.
        all.addAll(messages);
        standIn.server().data("account").add("messages", all);

        // The plain host activity only lets IntentManager build the real start intent, so the
        // screen is built with the same extras the app passes.
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.startMsgCentreActivity(me);
        MessageCenterActivity activity = Robolectric.buildActivity(MessageCenterActivity.class,
                shadowOf(me).getNextStartedActivity()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.msg_list);
        HeaderViewListAdapter rows = (HeaderViewListAdapter) list.getAdapter();
        // The wrapped adapter's count leaves out the header and footer, so 20 means the first page
        // has been bound.
        waitFor(() -> rows.getWrappedAdapter().getCount() == 20);
        // Child 0 is the list header, so child 1 is the first message row.
        assertEquals("通知 1", ((TextView) list.getChildAt(1).findViewById(R.id.tv_msg_title)).getText().toString());
        assertEquals("20", standIn.server().last("/message/list.json").param("size"));

        // The last position of the header-wrapping adapter is the load-more footer.
        View footer = rows.getView(rows.getCount() - 1, null, list);
        footer.performClick();
        waitFor(() -> rows.getWrappedAdapter().getCount() == 23);
        // all.get(19) is "通知 20", sent at now minus 20000 ms, which is the oldest item on the
        // first page and becomes the next request's endTime.
        assertEquals(all.get(19).getAsJsonObject().get("sendTime").getAsString(),
                standIn.server().last("/message/list.json").param("endTime"));
        // The second page held only three items, and the footer is expected to be gone after it.
        assertEquals(View.GONE, footer.getVisibility());

        // Row 21 (after the header) is the sample's live reminder, which carries a link.
        list.performItemClick(null, 21, 21);
        android.content.Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(messages.get(0).getAsJsonObject().get("url").getAsString(), web.getStringExtra(IntentConsts.WEB_URL));
    }
}
