package com.youdao.course;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.youdao.course.activity.login.LoginNetEaseActivity;
import com.youdao.ydaccount.login.YDUserManager;

import org.junit.Test;
import standin.server.StandInServer;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app under Robolectric the way a user does: the launcher activity of the manifest (or
 * the activity that a {@code ydcourse://} link given as -Dlink resolves to), through the real
 * application class; runs the app's own start sequence, prints each activity that opens and the
 * texts it shows, and saves a screenshot of the last one to target/screenshot.png.
 * With -Dlogin=mail:password it first signs in on the app's mail sign-in screen.
 * Run: mvn -B -q test -Dtest=AppStarter -Dsurefire.failIfNoSpecifiedTests=false [-Dlink=ydcourse://...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStarter {

    @Test
    public void start() throws Exception {
        StandInServer.startOnSetting();
        String login = System.getProperty("login", "");
        if (!login.isEmpty()) {
            Activity mail = Robolectric.buildActivity(LoginNetEaseActivity.class).setup().get();
            ((EditText) mail.findViewById(R.id.edit_text_mail)).setText(login.substring(0, login.indexOf(':')));
            ((EditText) mail.findViewById(R.id.edit_text_pass)).setText(login.substring(login.indexOf(':') + 1));
            mail.findViewById(R.id.login_netease_confirm_btn).performClick();
            StandInRule.waitFor(mail::isFinishing);
            System.out.println("signed in: " + YDUserManager.getInstance(mail).isLogin());
        }
        Activity last = run(firstIntent(System.getProperty("link", "")), 12);
        screenshot(last, new File(System.getProperty("screenshot", "target/screenshot.png")));
    }

    static Intent firstIntent(String link) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        if (link.isEmpty()) {
            return RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(pkg);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return intent.setComponent(new ComponentName(pkg, info.activityInfo.name));
    }

    /**
     * Opens the intent's activity and each activity it starts in turn, for the given seconds: the
     * app's background threads run on the real clock, its main looper on both.
     */
    static Activity run(Intent intent, int seconds) throws Exception {
        Activity current = open(intent);
        for (int i = 0; i < seconds * 2; i++) {
            Thread.sleep(500);
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null && next.getComponent() != null) {
                current = open(next);
            }
        }
        return current;
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println("== " + cls.getName() + (activity.isFinishing() ? " (finishing)" : ""));
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("   shows: " + texts);
        return activity;
    }

    static void collectTexts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }

    static void screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
