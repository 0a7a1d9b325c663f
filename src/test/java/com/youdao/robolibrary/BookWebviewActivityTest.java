/*
 * Builds BookWebviewActivity through Robolectric with a URL extra and reads the WebView's shadow
 * for the last URL it loaded.
 */
package com.youdao.robolibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.youdao.robolibrary.activity.BookWebviewActivity;
import com.youdao.robolibrary.activity.BookWebviewActivityKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The help page ("使用帮助") opens the URL it is given, and links stay inside it.
 */
@RunWith(RobolectricTestRunner.class)
public class BookWebviewActivityTest {

    @Test
    public void opensTheHelpPageAndKeepsLinksInside() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookWebviewActivity.class)
                .putExtra(BookWebviewActivityKt.INTENT_URL, "http://127.0.0.1/T9instruction.html");
        // setup() takes the activity through create, start and resume, so the load has been
        // requested before the checks.
        BookWebviewActivity activity = Robolectric.buildActivity(BookWebviewActivity.class, intent).setup().get();
        WebView webview = (WebView) activity.findViewById(R.id.webview);
        assertEquals("http://127.0.0.1/T9instruction.html", shadowOf(webview).getLastLoadedUrl());
        assertEquals("使用帮助", activity.getSupportActionBar().getTitle());

        // The WebViewClient installed on the WebView is called directly with a second URL, and the
        // check below expects that URL loaded in the same WebView.
        shadowOf(webview).getWebViewClient().shouldOverrideUrlLoading(webview, "http://127.0.0.1/faq.html");
        assertEquals("http://127.0.0.1/faq.html", shadowOf(webview).getLastLoadedUrl());
    }
}
