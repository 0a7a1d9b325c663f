/*
 * Exercises the Bluetooth scan screen and the device page reached from the settings' 我的设备 row.
 * Robolectric's Bluetooth shadows play the phone's adapter, and the RobotPenService binder plays
 * the board. Each test goes through openMyDevice, so the scan screen is always the one
 * SettingActivity starts. What that screen does follows the adapter: it offers to turn Bluetooth
 * on when it is disabled, lists a scan result fed in by hand when it is enabled, and closes when
 * Bluetooth is unsupported. With a board already connected, it finishes at once and opens the
 * device page.
 */
package com.youdao.robolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.robotpen.pen.RobotPenService;
import cn.robotpen.pen.model.RobotDevice;

import com.youdao.course.activity.setting.SettingActivity;
import com.youdao.robolibrary.connect.BleConnectActivity;
import com.youdao.robolibrary.connect.BleItemConnectActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;

import standin.server.StandInServer;

/**
 * "我的设备" of the settings: the scan screen lists the boards found and connects the one tapped;
 * with a board connected it opens the board's page, which disconnects it.
 */
@RunWith(RobolectricTestRunner.class)
public class BleConnectTest {

    private static final String ADDRESS = "00:11:22:33:44:55";
    private final Application app = RuntimeEnvironment.getApplication();
    private final RobotPenService.PenBinder board = RobotPenService.getPenBinder();
    private final Screens screens = new Screens();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // On the port of the build's host setting, which RoboHttpConsts read when it first loaded.
        server = new StandInServer(URI.create(System.getProperty(StandInServer.HOST_PROPERTY)).getPort());
        board.disconnectDevice();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        screens.closeAll();
        board.disconnectDevice();
        server.stop();
    }

    /** The settings screen's "我的设备" row opens the scan screen. */
    private BleConnectActivity openMyDevice() {
        SettingActivity settings = screens.open(SettingActivity.class, null);
        settings.findViewById(com.youdao.course.R.id.setting_my_device).performClick();
        // The scan screen is built from the intent the settings screen started, and the main
        // looper is idled so work posted while it started has run.
        BleConnectActivity activity = screens.open(BleConnectActivity.class, shadowOf(settings).getNextStartedActivity());
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void scanListsTheBoardAndATapConnectsIt() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With Bluetooth off the screen offers to turn it on instead of listing devices.
        shadowOf(adapter).setEnabled(false);
        BleConnectActivity off = openMyDevice();
        assertEquals("打开蓝牙", ((Button) off.findViewById(R.id.scanBut)).getText().toString());
        assertEquals("蓝牙未开启，请打开蓝牙", ((TextView) off.findViewById(R.id.tv_no_content)).getText().toString());

        shadowOf(adapter).setEnabled(true);
        board.addDevice(new RobotDevice("T9A", ADDRESS, 9, "1.1", "1.2", 0));
        BleConnectActivity activity = openMyDevice();
        BluetoothDevice found = adapter.getRemoteDevice(ADDRESS);
        shadowOf(found).setName("T9A");
        // The result goes to every callback registered on the LE scanner, here the scan screen's
        // own, with RSSI -40, no scan record and timestamp 0.
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(found, null, -40, 0));
        }
        ListView list = (ListView) activity.findViewById(R.id.listview);
        assertEquals(1, list.getAdapter().getCount());
        // The status line counts the devices found, one here.
        assertEquals("已扫描到1个设备", ((TextView) activity.findViewById(R.id.statusText)).getText().toString());

        // Cleared so the started activity read below is the one the tap starts, not an earlier
        // one.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(list).performItemClick(0);
        Screens.run(1000);
        assertEquals(ADDRESS, board.getConnectedDevice().getAddress());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BleItemConnectActivity.class.getName(), next.getComponent().getClassName());
        // The device page receives the connected RobotDevice as a parcelable extra.
        assertEquals(ADDRESS, ((RobotDevice) next.getParcelableExtra("intent_robot_device")).getAddress());
        assertTrue(activity.isFinishing());
        // After connecting, the scan screen finishes with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void myDeviceShowsTheConnectedBoardAndDisconnectsIt() {
        board.addDevice(new RobotDevice("T9A", ADDRESS, 9, "1.1", "1.2", 0));
        board.connectDevice(ADDRESS);
        BleConnectActivity scan = openMyDevice();
        // With a board already connected the scan screen finishes right away and starts the device
        // page.
        assertTrue(scan.isFinishing());
        BleItemConnectActivity page = screens.open(BleItemConnectActivity.class, shadowOf(scan).getNextStartedActivity());
        Screens.run(1000);
        // The page shows the connected board's name, address, state and battery, read after
        // Screens.run(1000).
        assertEquals("T9A", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(ADDRESS, ((TextView) page.findViewById(R.id.tv_address)).getText().toString());
        assertEquals("已连接", ((TextView) page.findViewById(R.id.tv_status)).getText().toString());
        assertEquals("100%", ((TextView) page.findViewById(R.id.tv_battery)).getText().toString());

        page.findViewById(R.id.btn_disconnect).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Disconnecting asks first; only the positive button disconnects the board and closes the
        // page.
        assertEquals("确定与智能答题板断开连接吗？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.run(1000);
        assertNull(board.getConnectedDevice());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPhoneWithoutBluetoothIsToldSoAndTheScanScreenCloses() {
        // With no Bluetooth support the scan screen shows a toast and finishes.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        BleConnectActivity activity = openMyDevice();
        assertEquals("此设备不支持蓝牙", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
