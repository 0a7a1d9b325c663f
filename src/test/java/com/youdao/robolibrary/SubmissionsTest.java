/*
 * Drives the robolibrary screens under Robolectric against a StandInServer opened on the port of
 * the build's host setting. The path runs from a book's detail screen through its sections,
 * submissions, correction pages and collected questions. Each screen is opened through the shared
 * Screens helper and then settled: the main looper runs on while the server answers, and the
 * window is laid out so RecyclerView rows exist for getChildAt. The next helper follows the intent
 * that a click or start call recorded on the previous screen, so each step must come after the
 * action that starts its screen.
 */
package com.youdao.robolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.youdao.robolibrary.activity.BookDetailActivity;
import com.youdao.robolibrary.activity.CorrectionActivity;
import com.youdao.robolibrary.activity.QuestionCollectionActivity;
import com.youdao.robolibrary.activity.SubmitListActivity;
import com.youdao.robolibrary.adapter.CorrectionPagerAdapter;
import com.youdao.robolibrary.model.QuestionModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer;

/**
 * A section's submissions, the correction pages of a submission, and the collected wrong questions,
 * against the stand-in server's book 201.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmissionsTest {

    private final Screens screens = new Screens();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // On the port of the build's host setting, which RoboHttpConsts read when it first loaded.
        server = new StandInServer(URI.create(System.getProperty(StandInServer.HOST_PROPERTY)).getPort());
    }

    @After
    public void tearDown() {
        // Screens are closed before the server stops. setUp creates a new server on the same fixed
        // port for every test, so stopping it here is what frees that port for the next test.
        screens.closeAll();
        server.stop();
    }

    /** Lets the request answer and its callback run on the main looper, then lays the screen out. */
    private static <T extends Activity> T settle(T activity) {
        // This is ten rounds of 100 ms on the looper's clock, each with a 50 ms real sleep. That
        // gives the server's thread time to answer and the response callback a turn on the main
        // looper.
        Screens.run(1000);
        View root = activity.getWindow().getDecorView();
        // RecyclerView creates its child rows only during layout, so without this measure and
        // layout at 1080 by 1920 the tests' getChildAt calls would find no rows. The idle
        // afterwards runs anything the layout posted.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(Activity activity, View parent, int id) {
        // With a null parent the view is looked up in the whole activity; otherwise it is looked
        // up only inside that row or page.
        return ((TextView) (parent == null ? activity.findViewById(id) : parent.findViewById(id))).getText().toString();
    }

    private BookDetailActivity bookDetail(int bookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class).putExtra(BookDetailActivity.INTENT_BOOK_ID, bookId);
        return settle(screens.open(BookDetailActivity.class, intent));
    }

    private <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent the previous screen recorded as started, checks that it names the
        // expected activity, and opens it through Screens so tearDown closes it too. A second call
        // on the same screen takes the next recorded intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return settle(screens.open(type, intent));
    }

    @Test
    public void sectionSubmissionsListTheRecordAndOpenItsCorrection() {
        BookDetailActivity book = bookDetail(201);
        // Section 99 takes the error path: the list shows the text in tv_no_content, and the
        // latest toast carries the message checked below.
        SubmitListActivity.startSubmitListActivity(book, 201, 99);
        SubmitListActivity missing = next(book, SubmitListActivity.class);
        assertEquals("服务器开小差了，请稍后重试", text(missing, null, R.id.tv_no_content));
        assertEquals("没有这一节", ShadowToast.getTextOfLatestToast());

        // Row 1 of the book's list is the lesson with section id 20111, as the request checked
        // below shows; row 0 is its chapter, 2011.
        RecyclerView sections = (RecyclerView) book.findViewById(R.id.recycler_view);
        assertEquals("已完成33%", text(book, sections.getChildAt(1), R.id.tv_finished_question));
        sections.getChildAt(1).performClick();
        SubmitListActivity list = next(book, SubmitListActivity.class);
        assertEquals("20111", server.last("/tiku/pad/submits/section/get").param("sectionId"));
        assertEquals("第1课时 口算加法", list.getSupportActionBar().getTitle());
        assertEquals("33%", text(list, null, R.id.tv_progress));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.getChildAt(0);
        assertEquals("第1页，提交1题", text(list, row, R.id.tv_title));
        assertEquals("老师已批改", text(list, row, R.id.tv_if_corrected));

        row.performClick();
        Intent correction = shadowOf(list).getNextStartedActivity();
        assertEquals(CorrectionActivity.class.getName(), correction.getComponent().getClassName());
        // The list has one record, so the correction screen receives a one-element id list, 30001.
        assertEquals(Arrays.asList(30001), correction.getIntegerArrayListExtra("intent_correction_id_list"));
    }

    @Test
    public void correctionPagesShowTheAnswersAndCollectTheQuestion() {
        BookDetailActivity book = bookDetail(201);
        // Two submission ids give the pager two pages, so after one press of next the pager sits
        // on page 1 and next is disabled.
        CorrectionActivity.Companion.startCorrectionActivity(book, 201, new ArrayList<>(Arrays.asList(30001, 30003)));
        CorrectionActivity pages = next(book, CorrectionActivity.class);
        View first = ((CorrectionPagerAdapter) ((ViewPager) pages.findViewById(R.id.view_pager)).getAdapter()).getItem(0).getView();
        assertEquals("单选题", text(pages, first, R.id.tv_type));
        assertEquals("正确答案: A", text(pages, first, R.id.answer_correct));
        assertEquals("你的答案：A ", text(pages, first, R.id.answer_user));
        assertEquals("收藏", text(pages, null, R.id.tv_collect));

        pages.findViewById(R.id.btn_collect).performClick();
        // Settling lets the collect request reach the server and its answer change the button
        // text.
        settle(pages);
        StandInServer.Request add = server.last("/tiku/pad/collections/add");
        assertEquals("20111", add.param("sectionId"));
        assertEquals("30001", add.param("questionId"));
        // Book 201 starts with one collected question, 30002, as the collected-list test shows.
        // After adding 30001, the server's robo data therefore holds 2.
        assertEquals(2, server.data("robo").getAsJsonArray("collections").size());
        assertEquals("已收藏", text(pages, null, R.id.tv_collect));

        pages.findViewById(R.id.btn_next).performClick();
        assertEquals(1, ((ViewPager) pages.findViewById(R.id.view_pager)).getCurrentItem());
        assertFalse(pages.findViewById(R.id.btn_next).isEnabled());
        View second = ((CorrectionPagerAdapter) ((ViewPager) pages.findViewById(R.id.view_pager)).getAdapter()).getItem(1).getView();
        assertEquals("解答题", text(pages, second, R.id.tv_type));
    }

    @Test
    public void aChapterCountsAndListsTheCollectedQuestionsOfItsLessons() {
        BookDetailActivity book = bookDetail(201);
        ((RecyclerView) book.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        SubmitListActivity chapter = next(book, SubmitListActivity.class);
        // Row 0 is the chapter, so its section id 2011 is sent instead of the lesson's 20111, and
        // the chapter counts the questions collected in its lessons.
        assertEquals("2011", server.last("/tiku/pad/submits/section/get").param("sectionId"));
        assertEquals("1道题", text(chapter, null, R.id.tv_question_collection_num));

        chapter.findViewById(R.id.question_collection_group).performClick();
        QuestionCollectionActivity collection = next(chapter, QuestionCollectionActivity.class);
        assertEquals("2011", server.last("/tiku/pad/collections/section/get").param("sectionId"));
        assertEquals(1, ((RecyclerView) collection.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void collectedQuestionsOfTheBookOpenTheirCorrection() {
        // Book 202 has no collected questions, so its list screen hides the RecyclerView.
        BookDetailActivity empty = bookDetail(202);
        empty.findViewById(R.id.question_collection_group).performClick();
        QuestionCollectionActivity none = next(empty, QuestionCollectionActivity.class);
        assertEquals(View.GONE, none.findViewById(R.id.recycler_view).getVisibility());

        BookDetailActivity book = bookDetail(201);
        assertEquals(View.GONE, book.findViewById(R.id.hint_group).getVisibility());
        book.findViewById(R.id.question_collection_group).performClick();
        QuestionCollectionActivity collection = next(book, QuestionCollectionActivity.class);
        assertEquals("201", server.last("/tiku/pad/collections/book/get").param("bookId"));
        RecyclerView rows = (RecyclerView) collection.findViewById(R.id.recycler_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(text(collection, rows.getChildAt(0), R.id.tv_question_content).contains("45 + 38 = ？"));

        rows.getChildAt(0).performClick();
        Intent correction = shadowOf(collection).getNextStartedActivity();
        assertEquals(CorrectionActivity.class.getName(), correction.getComponent().getClassName());
        // Questions from the collected list travel as a serialized QuestionModel list, not as the
        // id list the submissions screen sends.
        List<QuestionModel> questions = (List<QuestionModel>) correction.getSerializableExtra("intent_correction_question_list");
        assertEquals(30002L, questions.get(0).getQuestionId());
    }

    @Test
    public void collectedQuestionsOpenedOfflineStopTheirSpinner() {
        BookDetailActivity book = bookDetail(201);
        ConnectivityManager cm = (ConnectivityManager) book.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline. The collection screen must still
        // end with its refresh spinner stopped.
        shadowOf(cm).setActiveNetworkInfo(null);
        book.findViewById(R.id.question_collection_group).performClick();
        QuestionCollectionActivity collection = next(book, QuestionCollectionActivity.class);
        assertFalse(((SwipeRefreshLayout) collection.findViewById(R.id.swipe_view)).isRefreshing());
    }
}
