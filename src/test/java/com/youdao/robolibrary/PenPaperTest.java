/*
 * Connects a T9A through the RobotPenService binder, registers the GeneralBleService instance as
 * its callback, and reports paper in and out through pageNumberAndCategory. The main looper is
 * idled after each report, so posted work has run before the started activity and the service's
 * page number are read. The pop-up is then built from the very intent the service started, so that
 * its closing can be checked on a live activity.
 */
package com.youdao.robolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.robotpen.pen.RobotPenService;
import cn.robotpen.pen.model.RobotDevice;

import com.youdao.robolibrary.activity.BleJumperActivity;
import com.youdao.robolibrary.common.GeneralBleService;
import com.youdao.robolibrary.service.ServiceStatusSingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The pen board as the app joins it: paper put in reaches GeneralBleService, which opens the
 * "paper inserted" pop-up and closes it when the paper is taken out.
 */
@RunWith(RobolectricTestRunner.class)
public class PenPaperTest {

    private static RobotPenService.PenBinder connectedBoard() {
        RobotPenService.PenBinder board = RobotPenService.getPenBinder();
        board.addDevice(new RobotDevice("T9A", "00:11:22:33:44:55", 9, "1.1", "1.2", 0));
        board.connectDevice("00:11:22:33:44:55");
        return board;
    }

    @Test
    public void paperInOpensThePopupAndPaperOutClosesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // Marked as set up before the service is registered as the board's callback.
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
        // Page 0 of category 0 is the paper-out report: the pop-up finishes and the service's page
        // number reads 0.
        board.pageNumberAndCategory(0, 0);
        ShadowLooper.idleMainLooper();
        assertTrue(jumper.isFinishing());
        assertEquals(0, GeneralBleService.getInstance().getPageNumber());
    }
}
