/*
 * Exercises the comment list of a course. The list loads in pages of ten and scrolling loads the
 * next page. A new comment is checked, then sent, and the result is fed back so it appears on top.
 * Courses with only past comments or none at all show their own views. The open helpers launch the
 * list the way a course card does and store the activity and list in fields that the tests and
 * count() read.
 */
package com.youdao.course.activity.comment;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.youdao.course.R;
import com.youdao.course.StandInRule;
import com.youdao.course.common.util.IntentManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentShowActivityTest {

    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * Both fields are set by open(courseId, title) and replaced each time it is called.
     */
    private CommentShowActivity show;
    private RecyclerView list;

    /** Opens the comments of course 1001 as its card does; rows are the comments and a footer. */
    private void open() throws Exception {
        open("1001", "高考数学冲刺班");
        // Waits for more than one row, because the footer alone already counts as one adapter
        // item.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
    }

    private void open(String courseId, String title) throws Exception {
        Activity card = Robolectric.buildActivity(Activity.class).setup().get();
        IntentManager.startCommentShowActivity(card, courseId, title, "1");
        // Builds the list screen from the intent the card started, so it receives the extras
        // IntentManager puts in.
        show = Robolectric.buildActivity(CommentShowActivity.class, shadowOf(card).getNextStartedActivity()).setup().get();
        list = (RecyclerView) show.findViewById(R.id.rv_comment_show);
    }

    private String count() {
        return ((TextView) show.findViewById(R.id.tv_comment_num)).getText().toString();
    }

    @Test
    public void theCommentsComeTenAPageAndScrollingLoadsTheNext() throws Exception {
        // Changes the server's sample data before opening. Ten copies of comment 1 join the two
        // comments already there, 12 in all, so the first page is full.
        JsonArray comments = standIn.server().data("course").getAsJsonArray("comments");
        for (int i = 0; i < 10; i++) {
            JsonObject more = comments.get(1).getAsJsonObject().deepCopy();
            more.addProperty("userName", "学员" + i);
            comments.add(more);
        }
        open();
        assertEquals("1", standIn.server().last("/comment/list.json").param("page"));
        // 11 items are 10 comments plus the footer; the count label shows all 12.
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals("12条评价", count());
        assertEquals("数学小白", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());

        // Scrolling far past the end reaches the bottom of the list, which loads page 2.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() > 11);
        assertEquals("2", standIn.server().last("/comment/list.json").param("page"));
        // 13 items are all 12 comments plus the footer.
        assertEquals(13, list.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyCommentIsRefusedAndAWrittenOneIsSentAndShownOnTop() throws Exception {
        open();
        show.findViewById(R.id.tv_comment_edit).performClick();
        // The publish screen is started for a result, and that result is later handed back by
        // hand.
        ShadowActivity.IntentForResult write = shadowOf(show).getNextStartedActivityForResult();
        CommentPublishActivity publish = Robolectric.buildActivity(CommentPublishActivity.class, write.intent).setup().get();
        publish.findViewById(R.id.tv_publish_comment).performClick();
        assertEquals(show.getString(R.string.comment_publish_tip), ShadowToast.getTextOfLatestToast());
        // An empty comment is stopped on the device: a toast appears and no add request reaches
        // the server.
        assertNull(standIn.server().last("/comment/add.json"));

        ((EditText) publish.findViewById(R.id.et_publish_comment)).setText(" 例题讲得很透彻 ");
        publish.findViewById(R.id.tv_publish_comment).performClick();
        waitFor(publish::isFinishing);
        assertEquals("1001", standIn.server().last("/comment/add.json").param("topicId"));
        assertEquals("例题讲得很透彻", standIn.server().last("/comment/add.json").param("content"));

        // Passes the publish screen's result code and intent to the list with receiveResult, the
        // way the framework would on return.
        shadowOf(show).receiveResult(write.intent, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // The count goes from 2 to 3. The 4 items are 3 comments plus the footer, and the new
        // comment is row 0.
        assertEquals("3条评价", count());
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("例题讲得很透彻", ((TextView) list.getChildAt(0).findViewById(R.id.expandable_text)).getText().toString());
    }

    @Test
    public void withNoCurrentCommentsTheHistoryShowsAndWithNoneTheEmptyView() throws Exception {
        // Course 1004 has no current comments, so the history section shows, led by its own
        // comment.
        open("1004", "英语写作入门（已结课）");
        waitFor(() -> show.findViewById(R.id.ll_history_comment) != null && list.getChildCount() > 1);
        assertEquals(View.VISIBLE, show.findViewById(R.id.ll_history_comment).getVisibility());
        assertEquals("老学员", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());

        // Reopening with 1003, which has no comments at all, must show the empty view together
        // with its publish button.
        open("1003", "立体几何专题课");
        waitFor(() -> show.findViewById(R.id.rl_no_comment) != null);
        assertEquals(View.VISIBLE, show.findViewById(R.id.rl_no_comment).getVisibility());
        assertEquals(View.VISIBLE, show.findViewById(R.id.tv_comment_publish).getVisibility());
    }
}
