/*
 * Opens the question-bank page activities on a blank page and checks how each one handles the JSON
 * messages its page posts. post() calls postMessage on the object the WebView registered under
 * YDKManager.JS_INTERFACE_NAME, runs the main looper, and returns the last script evaluated back
 * into the page. A message is answered when its callbackId appears as responseId in that script.
 * Work that leaves the main thread (photo upload, ajax) is awaited with waitFor, and ajax is aimed
 * at the rule's local server.
 */
package com.youdao.ydtiku;

import static com.youdao.course.StandInRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.youdao.course.StandInRule;
import com.youdao.jssdk.YDKManager;
import com.youdao.ydtiku.activity.BanXueActivity;
import com.youdao.ydtiku.activity.CSWActivity;
import com.youdao.ydtiku.activity.CorrectVoiceActivity;
import com.youdao.ydtiku.activity.ImagePagerActivity;
import com.youdao.ydtiku.activity.TikuActivity;
import com.youdao.ydtiku.fragment.TikuFragment;
import com.youdao.ydtiku.view.HorizontalProgressBar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The question-bank pages as the app opens them: a page's JS action reaches its *ExtraApi handler,
 * changes the screen and is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class TikuPagesTest {

    /**
     * The rule supplies the local server that the ajax test sends its requests to.
     */
    @Rule
    public StandInRule standIn = new StandInRule();

    private static <T extends AppCompatActivity> T open(Class<T> cls) {
        // The page activities read their page from the "intent_tiku_url" extra. about:blank loads
        // nothing from the network.
        Intent intent = new Intent().putExtra("intent_tiku_url", "about:blank");
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static WebView webView(AppCompatActivity activity) {
        return (WebView) activity.findViewById(R.id.webview);
    }

    /** Posts a message as the page would and returns the script that answered it. */
    private static String post(WebView webView, String json) throws Exception {
        // Robolectric's WebView shadow keeps each object added through addJavascriptInterface
        // under its name.
        Object bridge = shadowOf(webView).getJavascriptInterface(YDKManager.JS_INTERFACE_NAME);
        Method method = bridge.getClass().getMethod("postMessage", String.class);
        // setAccessible lets the call go through even when the bridge's class is not public.
        method.setAccessible(true);
        method.invoke(bridge, json);
        // Runs what the handler posted to the main thread, so the screen change and the answer are
        // in place before the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
        // This is null when no script has been evaluated yet.
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void quizPageSetsItsTitle() throws Exception {
        TikuActivity activity = open(TikuActivity.class);
        String answer = post(webView(activity),
                "{\"action\":\"setTitle\",\"data\":{\"title\":\"单元测验\",\"showLine\":false},\"callbackId\":\"c1\"}");

        assertEquals("单元测验", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        // The answer's JSON sits inside a quoted string in the script, so its quotes are escaped.
        // The Java literal here matches the text \"responseId\":\"c1\".
        assertTrue(answer, answer.contains("\\\"responseId\\\":\\\"c1\\\""));
    }

    /**
     * A colour given as "rgb(0,0,0)" must neither stop the title from being set nor keep the
     * answer from going back. The quiz page checks both, and the BanXue page checks the title.
     */
    @Test
    public void pagesKeepRunningOnATitleColourTheyCannotRead() throws Exception {
        TikuActivity quiz = open(TikuActivity.class);
        String answer = post(webView(quiz),
                "{\"action\":\"setTitle\",\"data\":{\"title\":\"单元测验\",\"color\":\"rgb(0,0,0)\"},\"callbackId\":\"c9\"}");
        assertEquals("单元测验", ((Toolbar) quiz.findViewById(R.id.toolbar)).getTitle().toString());
        assertTrue(answer, answer.contains("\\\"responseId\\\":\\\"c9\\\""));

        BanXueActivity banXue = open(BanXueActivity.class);
        post(webView(banXue), "{\"action\":\"setTitle\",\"data\":{\"title\":\"伴学\",\"color\":\"rgb(0,0,0)\"},\"callbackId\":\"c10\"}");
        assertEquals("伴学", ((Toolbar) banXue.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void quizPageRecreatedShowsOnePage() {
        Intent intent = new Intent().putExtra("intent_tiku_url", "about:blank");
        ActivityController<TikuActivity> controller = Robolectric.buildActivity(TikuActivity.class, intent).setup();
        // recreate() destroys the activity and rebuilds it from saved state, which brings back the
        // old TikuFragment. The count shows that the activity does not add a second one.
        controller.recreate();
        int pages = 0;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            pages += fragment instanceof TikuFragment ? 1 : 0;
        }
        assertEquals(1, pages);
    }

    @Test
    public void quizUploadOfAMissingPhotoEnds() throws Exception {
        TikuActivity activity = open(TikuActivity.class);
        // Sets up an essay upload with an empty image list before any photo is added.
        post(webView(activity), "{\"action\":\"configImgUpload\",\"data\":{\"isEssay\":true,\"id\":3,"
                + "\"storeId\":4,\"imgList\":[]},\"callbackId\":\"c11\"}");
        TikuFragment fragment = (TikuFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The path points to a file that does not exist, so the upload fails and the retry view
        // should appear with the progress bar hidden.
        fragment.addPhotos(new ArrayList<>(Arrays.asList("/sdcard/DCIM/deleted.jpg")));

        // The upload runs on its own thread and posts to the main thread.
        waitFor(() -> activity.findViewById(R.id.tv_retry) != null && activity.findViewById(R.id.tv_retry).isShown());
        assertTrue(activity.findViewById(R.id.tv_retry).isShown());
        assertFalse(activity.findViewById(R.id.progress_bar).isShown());
    }

    @Test
    public void failedAjaxRequestsAreAnsweredWithAnError() throws Exception {
        WebView webView = webView(open(TikuActivity.class));
        // Both GET and POST to a path the server does not have must be answered with code 43004
        // and their own callbackId, "aGET" or "aPOST".
        for (String type : new String[]{"GET", "POST"}) {
            post(webView, "{\"action\":\"ajax\",\"data\":{\"type\":\"" + type + "\",\"url\":\""
                    + standIn.server().url() + "/no/such/page\"},\"callbackId\":\"a" + type + "\"}");
            // The request finishes on another thread, so this polls until the answer names its
            // callbackId. String.valueOf turns a missing script into "null" instead of throwing.
            waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("a" + type));
            String answer = String.valueOf(shadowOf(webView).getLastEvaluatedJavascript());
            assertTrue(answer, answer.contains("\\\"responseId\\\":\\\"a" + type + "\\\""));
            assertTrue(answer, answer.contains("\\\"code\\\":43004"));
        }
    }

    @Test
    public void banXuePageSetsItsTitleAndCloses() throws Exception {
        BanXueActivity activity = open(BanXueActivity.class);
        post(webView(activity), "{\"action\":\"setTitle\",\"data\":{\"title\":\"伴学\"},\"callbackId\":\"c2\"}");
        assertEquals("伴学", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        // close must still be answered before the activity finishes.
        String answer = post(webView(activity), "{\"action\":\"close\",\"callbackId\":\"c3\"}");
        assertTrue(answer, answer.contains("\\\"responseId\\\":\\\"c3\\\""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void articlePageAcknowledgesToggleAd() throws Exception {
        CSWActivity activity = open(CSWActivity.class);
        // toggleAD is only checked for its answer.
        String answer = post(webView(activity), "{\"action\":\"toggleAD\",\"callbackId\":\"c4\"}");
        assertTrue(answer, answer.contains("\\\"responseId\\\":\\\"c4\\\""));
    }

    @Test
    public void voiceHomeworkPageOpensTheRecorderSheet() throws Exception {
        // This activity reads its page from "correct_voice_url", not from the extra that open()
        // sets.
        Intent intent = new Intent().putExtra("correct_voice_url", "about:blank");
        CorrectVoiceActivity activity = Robolectric.buildActivity(CorrectVoiceActivity.class, intent).setup().get();
        // configAnswer with type 1 and a param opens the recorder sheet with the rating bar shown.
        post(webView(activity), "{\"action\":\"configAnswer\",\"data\":{\"url\":\"http://127.0.0.1/answer\","
                + "\"type\":1,\"param\":{\"id\":7}},\"callbackId\":\"c6\"}");

        HorizontalProgressBar progressBar = (HorizontalProgressBar) activity.findViewById(R.id.progressbar);
        assertNotNull(progressBar);
        assertEquals(120, progressBar.getMax());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.tv_record_rerecord).getVisibility());
        assertTrue(activity.findViewById(R.id.rating_bar).isShown());
        assertEquals(View.INVISIBLE, progressBar.getVisibility());

        // A tap on the fourth star rates the review, and 发送点评 then sends it instead of asking for a score.
        View rating = activity.findViewById(R.id.rating_bar);
        // If the bar holds five stars, 70% of its width falls within the fourth star (60% to 80%).
        float x = rating.getWidth() * 0.7f, y = rating.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make one tap.
        rating.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rating.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("4分", ((TextView) activity.findViewById(R.id.tv_score)).getText().toString());
        activity.findViewById(R.id.tv_record_comment).performClick();
        // With a score set, the comment button starts the upload, so the title turns to the
        // uploading text instead of asking for a score.
        assertEquals(activity.getString(R.string.voice_click_is_uploading),
                ((TextView) activity.findViewById(R.id.tv_record_title)).getText().toString());
    }

    @Test
    public void articlePageOpensTheHomeworkRecorderWithoutTheRating() throws Exception {
        CSWActivity activity = open(CSWActivity.class);
        // Type 0 followed by editAnswer shows the recorder's state icon but no rating bar, unlike
        // the type 1 answer above.
        post(webView(activity), "{\"action\":\"configAnswer\",\"data\":{\"url\":\"http://127.0.0.1/answer\",\"type\":0},\"callbackId\":\"c7\"}");
        post(webView(activity), "{\"action\":\"editAnswer\",\"callbackId\":\"c8\"}");

        assertTrue(activity.findViewById(R.id.iv_record_state).isShown());
        assertFalse(activity.findViewById(R.id.rating_bar).isShown());
    }

    @Test
    public void previewImageOpensThePagerAtTheTappedImage() throws Exception {
        TikuActivity activity = open(TikuActivity.class);
        // current is the second of the two URLs, so the pager must open with two pages at index 1.
        post(webView(activity), "{\"action\":\"previewImage\",\"data\":{\"current\":\"http://127.0.0.1/b.png\","
                + "\"urls\":[\"http://127.0.0.1/a.png\",\"http://127.0.0.1/b.png\"]},\"callbackId\":\"c5\"}");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), started.getComponent().getClassName());
        // The pager is built from the started intent so that it reads the same extras the page
        // passed.
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, started).setup().get();
        ViewPager viewPager = (ViewPager) pager.findViewById(R.id.view_pager);
        assertEquals(2, viewPager.getAdapter().getCount());
        assertEquals(1, viewPager.getCurrentItem());
    }
}
