/*
 * Drives the answer-board screens end to end under Robolectric. A pen binder from RobotPenService
 * plays the connected board, and a StandInServer on the port of the build's host setting answers
 * page, recognition and submit requests. Pen reports are fed through penPosition, and their points
 * are read back from the board view's first trail; stored pages are checked through
 * BookStorageUtils. Each test closes its screens, removes book 201's stored pages, disconnects the
 * board and stops the server, so no state carries into the next test.
 */
package com.youdao.robolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import cn.robotpen.model.entity.note.PointEntity;
import cn.robotpen.pen.RobotPenService;
import cn.robotpen.pen.model.RobotDevice;

import com.google.gson.JsonObject;
import com.youdao.robolibrary.activity.BookDetailActivity;
import com.youdao.robolibrary.activity.SubmitListActivity;
import com.youdao.robolibrary.database.BookStorageUtils;
import com.youdao.robolibrary.show.BoardActivity;
import com.youdao.robolibrary.widget.YDExtendWhiteBoardView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.List;

import standin.server.StandInServer;

/**
 * The answer board: with a board connected and page 1 of book 201 put in, the book screen's start
 * button opens the board, the pen's points are kept on the page and recognized, and a submit sends
 * the answers and opens the section's submissions. The screen is a pad's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class AnswerBoardTest {

    private static final String ADDRESS = "00:11:22:33:44:55";
    private final RobotPenService.PenBinder board = RobotPenService.getPenBinder();
    private final Screens screens = new Screens();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // On the port of the build's host setting, which RoboHttpConsts read when it first loaded.
        server = new StandInServer(URI.create(System.getProperty(StandInServer.HOST_PROPERTY)).getPort());
        // Disconnecting first drops any board left connected, so each test starts from the same
        // T9A at ADDRESS.
        board.disconnectDevice();
        board.addDevice(new RobotDevice("T9A", ADDRESS, 9, "1.1", "1.2", 0));
        board.connectDevice(ADDRESS);
    }

    @After
    public void tearDown() {
        screens.closeAll();
        // the pages the board keeps are the process's, not this test's
        BookStorageUtils.removePageByBookId(RuntimeEnvironment.getApplication(), 201);
        board.disconnectDevice();
        server.stop();
    }

    /**
     * Taps submit and confirms the latest dialog's positive button, then calls Screens.run(2000)
     * before returning so the caller's checks follow the submit's handling.
     */
    private static void submit(BoardActivity activity) {
        activity.findViewById(R.id.btn_submit_paper).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.run(2000);
    }

    @Test
    public void penPointsAreKeptOnThePageAndSubmitted() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra(BookDetailActivity.INTENT_BOOK_ID, 201);
        BookDetailActivity book = screens.open(BookDetailActivity.class, intent);
        // The board reports page 1 of category 201, matching the book id in the intent; the start
        // button is tapped only after Screens.run(500).
        board.pageNumberAndCategory(1, 201);
        Screens.run(500);
        book.findViewById(R.id.btn_start_lesson).performClick();
        Intent open = shadowOf(book).getNextStartedActivity();
        assertEquals(BoardActivity.class.getName(), open.getComponent().getClassName());
        BoardActivity activity = screens.open(BoardActivity.class, open);
        Screens.run(3000);
        assertEquals("三年级数学同步练习册", activity.getSupportActionBar().getTitle());

        submit(activity);
        // With nothing written yet, submit stops at a toast and no submit request reaches the
        // server.
        assertEquals("没有东西可以提交哦~", ShadowToast.getTextOfLatestToast());
        assertNull(server.last("/tiku/pad/submit"));

        // Four reports at two positions, of which three are kept as points, the last at (260,
        // 340).
        board.penPosition(250, 330, 10, (byte) 16);
        board.penPosition(250, 330, 10, (byte) 17);
        board.penPosition(260, 340, 10, (byte) 17);
        board.penPosition(260, 340, 10, (byte) 0);
        Screens.run(2000);
        List<PointEntity> points = ((YDExtendWhiteBoardView) activity.findViewById(R.id.whiteBoardView_m)).getTrail().get(0).getTrails();
        assertEquals(3, points.size());
        assertEquals(260f, points.get(2).getX(), 0f);
        assertEquals(340f, points.get(2).getY(), 0f);
        // Writing also sends a recognition request, expected with type 1.
        assertEquals("1", server.last("/recognition/predict").param("type"));
        // The sync button stores the page, whose answer array by then holds the answer for
        // question 30002.
        activity.findViewById(R.id.iv_sync).performClick();
        assertTrue(BookStorageUtils.getPageInfo(activity, 201, 1).getAnswerArray().contains("\"questionId\":30002"));

        submit(activity);
        StandInServer.Request sent = server.last("/tiku/pad/submit");
        assertEquals("201", sent.param("bookId"));
        JsonObject answer = sent.bodyJson().getAsJsonObject().getAsJsonArray("answers").get(0).getAsJsonObject();
        assertEquals(30002, answer.get("questionId").getAsInt());
        assertEquals("A", answer.getAsJsonArray("recognitionResult").get(0).getAsString());
        // Only page 1 is listed, so pages serializes as the JSON array [1].
        assertEquals("[1]", sent.bodyJson().getAsJsonObject().get("pages").toString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubmitListActivity.class.getName(), next.getComponent().getClassName());
        // An accepted submit opens section 20111's submissions, finishes the board screen and
        // drops book 201's stored page.
        assertEquals(20111L, next.getLongExtra("intent_section_id", 0));
        assertTrue(activity.isFinishing());
        assertNull(BookStorageUtils.getPageInfo(activity, 201, 1));
    }

    /**
     * Opens the board screen straight from an intent with page 1 and category 201, skipping the
     * book screen.
     */
    private BoardActivity openBoard() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BoardActivity.class)
                .putExtra("intent_page_num", 1).putExtra("intent_category_num", 201);
        return screens.open(BoardActivity.class, intent);
    }

    /**
     * The same four reports as in the first test, giving three points on the first trail.
     */
    private void write() {
        board.penPosition(250, 330, 10, (byte) 16);
        board.penPosition(250, 330, 10, (byte) 17);
        board.penPosition(260, 340, 10, (byte) 17);
        board.penPosition(260, 340, 10, (byte) 0);
    }

    @Test
    public void writingBeforeThePageDataHasComeIsKept() {
        JsonObject busy = new JsonObject();
        busy.addProperty("code", 1);
        busy.addProperty("message", "稍后再试");
        // Every page request is answered with code 1 for the whole test, so the page data never
        // arrives, yet the points must still be kept.
        server.on("/tiku/pad/page/get", r -> busy);
        BoardActivity activity = openBoard();
        write();
        Screens.run(1000);
        assertEquals(3, ((YDExtendWhiteBoardView) activity.findViewById(R.id.whiteBoardView_m)).getTrail().get(0).getTrails().size());
    }

    @Test
    public void aRefusedSubmitKeepsTheStoredPage() {
        BoardActivity activity = openBoard();
        // Waits for the page data before writing, unlike the test above.
        Screens.run(3000);
        write();
        Screens.run(2000);
        activity.findViewById(R.id.iv_sync).performClick();
        assertNotNull(BookStorageUtils.getPageInfo(activity, 201, 1));

        JsonObject refused = new JsonObject();
        refused.addProperty("code", 1);
        refused.addProperty("message", "稍后再试");
        // Only the submit is refused; the stored page must survive it, as it does not after an
        // accepted submit.
        server.on("/tiku/pad/submit", r -> refused);
        submit(activity);
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        assertNotNull(BookStorageUtils.getPageInfo(activity, 201, 1));
    }
}
