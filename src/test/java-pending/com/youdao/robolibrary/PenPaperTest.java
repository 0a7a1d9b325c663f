package com.youdao.robolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cn.robotpen.pen.RobotPenService;
import cn.robotpen.pen.model.RobotDevice;

import com.youdao.robolibrary.activity.BleJumperActivity;
import com.youdao.robolibrary.common.GeneralBleService;
import com.youdao.robolibrary.service.ServiceStatusSingleton;
import com.youdao.robolibrary.show.BoardActivity;
import com.youdao.robolibrary.widget.YDExtendWhiteBoardView;
import com.youdao.tools.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The pen board as the app joins it: paper put in reaches GeneralBleService, which opens the
 * "paper inserted" pop-up and closes it when the paper is taken out; pen points reach the answer
 * board's drawing view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PenPaperTest {

    private static RobotPenService.PenBinder connectedBoard() {
        PreferenceUtil.init(RuntimeEnvironment.getApplication());
        com.youdao.logstats.manager.YDLogTracker.init(new com.youdao.logstats.manager.LogConfig.Builder(RuntimeEnvironment.getApplication())
                .setDefaultServer(new com.youdao.logstats.model.Server("http://127.0.0.1:9/log")).build());
        com.youdao.commoninfo.info.YDCommonLogManager.init();
        RobotPenService.PenBinder board = RobotPenService.getPenBinder();
        board.addDevice(new RobotDevice("T9A", "00:11:22:33:44:55", 9, "1.1", "1.2", 0));
        board.connectDevice("00:11:22:33:44:55");
        return board;
    }

    @Test
    public void paperInOpensThePopupAndPaperOutClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceStatusSingleton.getInstance().setInit(true);
        RobotPenService.PenBinder board = connectedBoard();
        board.registCallback(GeneralBleService.getInstance(null, app));

        board.pageNumberAndCategory(3, 12);
        ShadowLooper.idleMainLooper();
        Intent popup = shadowOf(app).getNextStartedActivity();
        assertEquals(BleJumperActivity.class.getName(), popup.getComponent().getClassName());
        assertEquals(3, popup.getIntExtra("intent_page_num", -1));
        assertEquals(12, popup.getIntExtra("intent_category_num", -1));

        BleJumperActivity jumper = Robolectric.buildActivity(BleJumperActivity.class, popup).setup().get();
        board.pageNumberAndCategory(0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(jumper.isFinishing());
        assertEquals(0, GeneralBleService.getInstance().getPageNumber());
    }

    @Test
    public void penPointsReachTheDrawingView() {
        RobotPenService.PenBinder board = connectedBoard();
        BoardActivity activity = Robolectric.buildActivity(BoardActivity.class).setup().visible().get();
        ShadowLooper.idleMainLooper();
        YDExtendWhiteBoardView whiteBoard = (YDExtendWhiteBoardView) activity.findViewById(R.id.whiteBoardView_m);
        View drawView = whiteBoard.getPenDrawView();
        assertTrue(drawView.getWidth() > 0);
        assertEquals(0, inkPixels(drawView));

        board.penPosition(6000, 4000, 300, (byte) 16);
        board.penPosition(6500, 4500, 300, (byte) 17);
        board.penPosition(7000, 5000, 300, (byte) 17);
        board.penPosition(7000, 5000, 0, (byte) 0);
        ShadowLooper.idleMainLooper();
        assertTrue(inkPixels(drawView) > 0);
    }

    private static int inkPixels(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (android.graphics.Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    count++;
                }
            }
        }
        return count;
    }
}
// Kept outside src/test/java until BleJumperActivity, BoardActivity and GeneralBleService compile
// (they wait for the course ViewUtils, DateUtils.getSimpleDate(long) and the DataBinderMapper);
// then move it to src/test/java. With CourseApplication in the manifest the set-up lines of
// connectedBoard() that the application does (PreferenceUtil, YDLogTracker, YDCommonLogManager) go.
