package com.youdao.ydtiku;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.youdao.ydtiku.service.QuickQueryService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The floating word lookup: show() starts the service, which puts its popup on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickQueryServiceTest {

    @Test
    public void showStartsTheServiceAndItsPopup() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearStartedServices(); // the application's own start (the pen service)
        // an empty word: the popup opens in its loading state and nothing is looked up
        QuickQueryService.show(app, "", 100, 200, true, new WebView(app));
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(QuickQueryService.class.getName(), intent.getComponent().getClassName());

        ServiceController<QuickQueryService> controller = Robolectric.buildService(QuickQueryService.class, intent);
        QuickQueryService service = controller.create().startCommand(0, 1).get();
        for (int i = 0; i < 50 && service.getQuickQueryView().getWindowToken() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(service.getQuickQueryView().getWindowToken());
        assertEquals(View.VISIBLE, service.getQuickQueryView().findViewById(R.id.ll_loading).getVisibility());
        controller.destroy();
    }
}
