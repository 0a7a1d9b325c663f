/*
 * Shows one writing-board device, lets the user connect to it or disconnect from it through the
 * pen service binder, and offers a firmware update when the server lists newer versions. The
 * device arrives as an intent extra, either a DeviceEntity or a RobotDevice; every connection
 * check compares the connected device's address with whichever of the two is present. Status
 * callbacks from the pen service call checkConnectionStatus, which rewrites the status text, the
 * button label and the button's click action. A device-ready state starts a background version
 * check; its result comes back through mHandler on the main thread and decides whether the update
 * link appears. Tapping that link downloads the BLE and MCU images, hands both to the binder, and
 * shows a progress dialog that the service's progress callbacks fill in.
 */
package com.youdao.robolibrary.connect;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.robotpen.model.entity.DeviceEntity;
import cn.robotpen.pen.callback.OnUiCallback;
import cn.robotpen.pen.model.RobotDevice;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.robolibrary.R;
import com.youdao.robolibrary.activity.BookWebviewActivity;
import com.youdao.robolibrary.activity.base.RoboPenCloneActivity2;
import com.youdao.robolibrary.common.DeviceUtils;
import com.youdao.robolibrary.common.GeneralBleService;
import com.youdao.robolibrary.common.RoboHttpConsts;
import com.youdao.course.common.util.ViewUtils;
import com.youdao.robolibrary.databinding.ActivityBleItemConnectBinding;
import com.youdao.robolibrary.widget.BookProgressDialog;
import com.youdao.tools.Toaster;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BleItemConnectActivity extends RoboPenCloneActivity2 implements OnUiCallback {
    public static final String FIREWARE_FILE_HOST = "https://upgrade.robotpen.cn/fw/check";
    /**
     * Request code for the system enable-Bluetooth screen; onActivityResult matches on it before
     * retrying the connection.
     */
    private static final int REQUEST_BLE_ACTIVITY = 0x0b;// 请求打开蓝牙
    private ActivityBleItemConnectBinding mBinding;

    /**
     * At most one of entity and mRobotDevice is set from the intent; entity takes precedence when
     * connect picks an address.
     */
    private DeviceEntity entity;
    private RobotDevice mRobotDevice;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Message codes posted to mHandler: ERRORCODE for a non-200 reply, FAILURE for an exception
     * during the request, SUCCESS with the response body as msg.obj, and UPDATESUCCESS or
     * UPDATEFAILURE for the upgrade step.
     */
    public static final int ERRORCODE = 0x1;
    public static final int FAILURE = 0x2;
    public static final int SUCCESS = 0x0;
    public static final int UPDATESUCCESS = 0x3;
    public static final int UPDATEFAILURE = 0x4;
    /**
     * Version string passed to startUpdateFirmware in the UPDATESUCCESS case.
     */
    String mNewVersion;

    /**
     * Created with the no-argument Handler constructor while the activity is being built on the
     * main thread, so every message, including those from the version-check thread, is handled on
     * the main thread and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ERRORCODE:
                    Toast.makeText(mContext, "网络请求失败", Toast.LENGTH_SHORT).show();
                    break;
                // Parses the server reply and compares its versions with the connected device;
                // nothing is shown unless mRobotDevice is set, because the device's version
                // strings come from it.
                case SUCCESS:
                    if (mRobotDevice != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            newBleFirmwareVersion = jsonObject1.getString("ble_version");
                            // Server versions are prefixed with "0." so they can be compared with
                            // the last part of the device's dotted version string, which gets the
                            // same prefix below.
                            newBleFirmwareVersion = "0." + newBleFirmwareVersion;
                            newMcuFirmwareVersion = jsonObject1.getString("mcu_version");
                            newMcuFirmwareVersion = "0." + newMcuFirmwareVersion;
                            newBleFirmwareUrl = jsonObject1.getString("ble_url");
                            newMcuFirmwareUrl = jsonObject1.getString("mcu_url");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
                        }
                        if (TextUtils.isEmpty(newBleFirmwareVersion) || TextUtils.isEmpty(newMcuFirmwareVersion)) {
                            mBinding.tvNewUpdates.setVisibility(View.GONE);
                            mBinding.tvFirmVersion.setVisibility(View.VISIBLE);
                        } else {
                            // A server MCU version of "0", which becomes "0.0", means only the BLE
                            // version is compared. Example: device BLE "1.2.35" splits into
                            // ["1","2","35"], giving "0.35"; a server ble_version of "35" also
                            // gives "0.35", so the update link stays hidden.
                            if (newMcuFirmwareVersion.equals("0.0")) {
                                String blewarvertmp[] = mRobotDevice.getBleFirmwareVerStr().split("\\.");
                                String device_blewarever = "0." + blewarvertmp[blewarvertmp.length - 1];
                                if ((!newBleFirmwareVersion.equals(device_blewarever))) {
                                    mBinding.tvNewUpdates.setVisibility(View.VISIBLE);
                                } else {
                                    mBinding.tvNewUpdates.setVisibility(View.GONE);
                                    mBinding.tvFirmVersion.setVisibility(View.VISIBLE);
                                }
                            } else {
                                String mcuwareVer[] = mRobotDevice.getMcuFirmwareVerStr().split("\\.");
                                String device_mcuwareVer = "0." + mcuwareVer[mcuwareVer.length - 1];
                                String blewarvertmp[] = mRobotDevice.getBleFirmwareVerStr().split("\\.");
                                String device_blewarever = "0." + blewarvertmp[blewarvertmp.length - 1];
                                // Either chip differing from the server value is enough to offer
                                // the update and hide the current-version text.
                                if ((!newBleFirmwareVersion.equals(device_blewarever)) || (!newMcuFirmwareVersion.equals(device_mcuwareVer))) {
                                    mBinding.tvNewUpdates.setVisibility(View.VISIBLE);
                                    mBinding.tvFirmVersion.setVisibility(View.GONE);
                                } else {
                                    mBinding.tvNewUpdates.setVisibility(View.GONE);
                                    mBinding.tvFirmVersion.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    break;
                case FAILURE:
                    Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
                    break;
                case UPDATESUCCESS:
                    if (getPenServiceBinder() != null) {
                        // msg.obj must hold a byte array for this case; the cast fails otherwise.
                        byte[] newFirmwareVer = (byte[]) msg.obj;
                        try {
                            getPenServiceBinder().startUpdateFirmware(mNewVersion, newFirmwareVer);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case UPDATEFAILURE:
                    Toast.makeText(mContext, "升级失败！", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Empty defaults let the handler's isEmpty check tell "no server data yet" apart from a real
     * version.
     */
    private String newBleFirmwareVersion = "";
    private String newMcuFirmwareVersion = "";
    /**
     * Set by connect and disConnect; the next status refresh clears it, dismisses loading and
     * closes the page, so only a user-started change closes the screen.
     */
    private boolean userConnection = false;
    String newBleFirmwareUrl = "";
    String newMcuFirmwareUrl = "";
    private Dialog disConnectDialog;
    /**
     * Single progress dialog reused for every upgrade; created on first use in startProgress.
     */
    private BookProgressDialog bookProgressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before checkPermission, which attaches listeners to
        // btnDisconnect.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_ble_item_connect);
        mContext = BleItemConnectActivity.this;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("智能答题板");
        YDCommonLogManager.getInstance().logOnlyName(this, "MyDeviceShow");
        checkPermission();
        Intent intent = getIntent();
        entity = intent.getParcelableExtra("intent_device_entity");
        mRobotDevice = intent.getParcelableExtra("intent_robot_device");

        // Tells the service's registered listener, when there is one, that the device page is
        // open.
        if (GeneralBleService.getOnServiceConnectedInterface() != null) {
            GeneralBleService.getOnServiceConnectedInterface().onDevicePageEntered();
        }
        ViewUtils.setMiuiStatusBarDarkMode(this, true);
        // Without either extra there is no address to work with, so the page closes; the lines
        // below still run but skip both initViews calls.
        if (entity == null && mRobotDevice == null) {
            // 什么参数都没传
            finish();
        }

        if (entity != null) {
            initViews(entity);
        }
        if (mRobotDevice != null) {
            initViews(mRobotDevice);
        }
        // Starts as "connect" until the pen service reports a state and checkConnectionStatus sets
        // the real label.
        mBinding.btnDisconnect.setText("连接");
        mBinding.tvNewUpdates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDeviceNew();
            }
        });
        mBinding.tvHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YDCommonLogManager.getInstance().logOnlyName(mContext, "MyDeviceInstructionClick");
                // The help host comes from the course.api.host system property, with a default
                // used when it is unset.
                BookWebviewActivity.Companion.startWebviewActivity(mContext, System.getProperty("course.api.host", "http://help.example") + "/article/T9instruction.html");
            }
        });
    }

    /**
     * Returns false and closes the page when the phone has no Bluetooth adapter; returns false
     * with the button set to ask for Bluetooth when it is off; otherwise sets the button to
     * connect and returns true. Each call replaces the button's click listener.
     */
    private boolean checkPermission() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, R.string.device_ble_not_support, Toast.LENGTH_SHORT)
                    .show();
            finish();
            return false;
        }

        if (!mBluetoothAdapter.isEnabled()) {
            mBinding.btnDisconnect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YDCommonLogManager.getInstance().logOnlyName(BleItemConnectActivity.this, "MyDeviceDisconnectClick");
                    requestBleOpen();
                }
            });
            return false;
        }
        mBinding.btnDisconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YDCommonLogManager.getInstance().logOnlyName(BleItemConnectActivity.this, "MyDeviceDisconnectClick");
                connect();
            }
        });
        return true;
    }

    public void requestBleOpen() {
        Intent enableBtIntent = new Intent(
                BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_BLE_ACTIVITY);
    }


    /**
     * After the system enable-Bluetooth screen closes, whatever the user chose, the adapter is
     * checked again and a connection is attempted only if Bluetooth is now on.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BLE_ACTIVITY) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (checkPermission()) {
                connect();
            }
        }
    }


    /**
     * Fills the header from a DeviceEntity; its firmware version is a single value shown as-is.
     */
    private void initViews(DeviceEntity entity) {
        mBinding.tvName.setText(entity.getName());
        mBinding.tvFirmVersion.setText(String.valueOf(entity.getFirmwareVer()));
        mBinding.tvAddress.setText(entity.getAddress());
    }

    /**
     * Fills the header from a RobotDevice, showing both chip versions as "ble_<ver>, mcu_<ver>".
     */
    private void initViews(RobotDevice entity) {
        mBinding.tvName.setText(entity.getName());
        mBinding.tvFirmVersion.setText("ble_" + entity.getBleFirmwareVerStr() + ", mcu_" + entity.getMcuFirmwareVerStr());
        mBinding.tvAddress.setText(entity.getAddress());
    }

    /**
     * Once the pen service is bound, refreshes the status and, if a device is already connected,
     * adopts it as mRobotDevice so the shown name, address and versions are those of the live
     * device.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        if (entity == null && mRobotDevice == null) {
            return;
        }

        checkConnectionStatus();
        try {
            RobotDevice connectedDevice = getPenServiceBinder().getConnectedDevice();
            if (connectedDevice != null) {
                mRobotDevice = connectedDevice;
                initViews(mRobotDevice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the UI thread because state callbacks may arrive on another thread. Chooses between
     * the connected and disconnected layouts from currentConnected, then saves the connected
     * address and refreshes the battery text.
     */
    private void checkConnectionStatus() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (currentConnected()) {
                    // A connect the user started has finished; the toast appears only when
                    // GeneralBleService has no instance, then the page closes.
                    if (userConnection) {
                        userConnection = false;
                        dismissLoading();
                        if (GeneralBleService.getInstance() == null) {
                            Toaster.showMsgShort(BleItemConnectActivity.this, R.string.board_connected);
                        }
                        finish();
                    }
                    Log.d(toString(), "connected");
                    mBinding.tvStatus.setText("已连接");
                    mBinding.btnDisconnect.setText("断开连接");

                    mBinding.batteryGroup.setVisibility(View.VISIBLE);
                    mBinding.firmwareGroup.setVisibility(View.VISIBLE);
                    mBinding.btnDisconnect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            YDCommonLogManager.getInstance().logOnlyName(BleItemConnectActivity.this, "MyDeviceDisconnectClick");
                            showDisconnectDialog();
                        }
                    });
                } else {
                    // A disconnect the user started, or a connect that ended without a matching
                    // device, also closes the page.
                    if (userConnection) {
                        userConnection = false;
                        dismissLoading();
                        if (GeneralBleService.getInstance() == null) {
                            Toaster.showMsgShort(BleItemConnectActivity.this, R.string.board_disconnected);
                        }
                        finish();
                    }
                    Log.d(toString(), "disconnected");
                    mBinding.tvStatus.setText("未连接");
                    mBinding.btnDisconnect.setText("连接");
                    mBinding.batteryGroup.setVisibility(View.GONE);
                    mBinding.firmwareGroup.setVisibility(View.GONE);
                    mBinding.btnDisconnect.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            YDCommonLogManager.getInstance().logOnlyName(BleItemConnectActivity.this, "MyDeviceDisconnectClick");
                            connect();
                        }
                    });
                }

                try {
                    // Remembers the connected device's address through DeviceUtils whenever any
                    // device is connected, matching or not.
                    if (getPenServiceBinder().getConnectedDevice() != null) {
                        DeviceUtils.setLastConnectedDevice(getPenServiceBinder().getConnectedDevice().getAddress());
                    }
                    mBinding.tvBattery.setText(DeviceUtils.getBoardBattery(getPenServiceBinder(), null));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a new confirmation only when none is showing, so repeated taps do not stack dialogs.
     */
    private void showDisconnectDialog() {
        if (disConnectDialog == null || !disConnectDialog.isShowing()) {
            disConnectDialog = new AlertDialog.Builder(this)
                    .setMessage("确定与智能答题板断开连接吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            disConnect();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create();
            disConnectDialog.show();
        }
    }

    @Override
    public void onStateChanged(int state, String addr) {
        switch (state) {
            // connection error
            case 3:
                Toaster.showMsg(this, getString(R.string.device_connect_error_retry));
                dismissLoading();
                break;
            // device ready: refresh info and check for firmware updates
            case 6:
                if (mRobotDevice != null) {
                    initViews(mRobotDevice);
                }
                checkDeviceVersion();
                break;
            default:
                // Every other state value simply refreshes the connection layout.
                checkConnectionStatus();
                break;
        }
    }

    /**
     * Posted to the UI thread so the toast and dialog dismissals run there whichever thread
     * reports the error.
     */
    @Override
    public void onPenServiceError(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toaster.showMsg(mContext, msg);
                dismissLoading();
                dismissProgressDialog();
            }
        });

    }

    /**
     * This and the callbacks below are required by OnUiCallback but have no work on this page.
     */
    @Override
    public void onPageInfo(int currentPage, int totalPage) {

    }

    @Override
    public void onPageNumberAndCategory(int pageNumber, int category) {

    }

    @Override
    public void onSupportPenPressureCheck(boolean support) {

    }

    @Override
    public void onCheckPressureing() {

    }

    @Override
    public void onCheckPressurePen() {

    }

    @Override
    public void onCheckPressureFinish(int status) {

    }

    @Override
    public void onCheckModuleUpdate() {

    }

    @Override
    public void onCheckModuleUpdateFinish(byte[] files) {

    }

    @Override
    public void requetSleepTimeCallBack(int time) {

    }

    /**
     * True only when the binder is bound, a device is connected, and its address equals the
     * address of entity or mRobotDevice. Any exception from the remote calls, or a null address,
     * is logged and treated as not connected.
     */
    public boolean currentConnected() {
        if (getPenServiceBinder() != null) {
            try {
                if (getPenServiceBinder().getConnectedDevice() != null) {
                    if ((entity != null && getPenServiceBinder().getConnectedDevice().getAddress().equals(entity.getAddress()))
                            || (mRobotDevice != null && getPenServiceBinder().getConnectedDevice().getAddress().equals(mRobotDevice.getAddress()))) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Rechecks Bluetooth first; if it is off or missing the method returns before showing loading.
     */
    public void connect() {
        if (!checkPermission()) {
            return;
        }

        startLoading();
        // Raised before the request so the status change it triggers closes the page; each failure
        // path below lowers it again and dismisses loading.
        userConnection = true;
        String addr = null;
        if (entity != null) {
            addr = entity.getAddress();
        } else if (mRobotDevice != null) {
            addr = mRobotDevice.getAddress();
        }
        if (addr != null) {
            try {
                if (getPenServiceBinder() != null) {
                    // Only one board can be connected at a time, so a request is sent only when
                    // the service reports no connected device.
                    if (getPenServiceBinder().getConnectedDevice() == null) {
                        Log.e("test", "开始连接设备： " + addr);
                        getPenServiceBinder().connectDevice(addr);
                    } else {
                        Toast.makeText(this, "先断开当前设备", Toast.LENGTH_SHORT).show();
                        userConnection = false;
                        dismissLoading();
                    }
                } else {
                    Toast.makeText(this, "服务未启动", Toast.LENGTH_SHORT).show();
                    userConnection = false;
                    dismissLoading();
                }
            } catch (RemoteException e) {
                Toast.makeText(this, "连接失败，请再次点击", Toast.LENGTH_SHORT).show();
                userConnection = false;
                dismissLoading();
                e.printStackTrace();
            }
            // Runs whenever an address was found, even if the request was refused or threw, so the
            // caller receives RESULT_OK in those cases too.
            DeviceUtils.setHasConnectedBefor();
            setResult(RESULT_OK);
        } else {
            userConnection = false;
            dismissLoading();
        }

    }

    /**
     * Sets the flag so the disconnect's state callback closes the page, and reports
     * RESULT_CANCELED to the caller.
     */
    public void disConnect() {
        mBinding.btnDisconnect.setText("连接");
        startLoading();
        userConnection = true;
        try {
            getPenServiceBinder().disconnectDevice();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        setResult(RESULT_CANCELED);
    }

    /**
     * Downloads the given URLs on the task's worker and, once finished on the main thread, swaps
     * the loading view for the progress dialog and starts the upgrade. The list order follows the
     * URL order.
     */
    public void downloadFirmwareData(String... urls) {
        UpdateFirmwareDownloadTask firmDownloadTask = new UpdateFirmwareDownloadTask() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(List<byte[]> bytes) {
                super.onPostExecute(bytes);
                dismissLoading();
                startProgress("固件升级中，请勿关闭设备和手机！");
                onDownFirmwareFileFinished(bytes);
            }

            @Override
            protected void onProgressUpdate(Integer... values) {
            }
        };
        firmDownloadTask.execute(urls);
    }

    /**
     * Expects index 0 to be the BLE image and index 1 the MCU image, matching the order
     * updateDeviceNew passes. A list shorter than two, a null binder or a remote failure lands in
     * the catch, which closes the dialog and shows the failure toast.
     */
    public void onDownFirmwareFileFinished(List<byte[]> data) {
        try {
            getPenServiceBinder().startUpgradeDevice(newBleFirmwareVersion, data.get(0),
                    newMcuFirmwareVersion, data.get(1));
        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
            mHandler.sendEmptyMessage(UPDATEFAILURE);
        }
    }


    /**
     * The update starts only when the server supplied a BLE URL; the MCU URL is passed as it
     * stands, even when empty.
     */
    private void updateDeviceNew() {
        String bleUrl = newBleFirmwareUrl;
        String mcuUrl = newMcuFirmwareUrl;
        if (!TextUtils.isEmpty(bleUrl)) {
            startLoading("固件下载中……");
            downloadFirmwareData(bleUrl, mcuUrl);
        }
    }

    /**
     * Reads the stream to its end in 1 KB chunks and decodes the bytes with the platform default
     * charset. On an IOException it returns a fixed message string instead of throwing.
     */
    public static String readMyInputStream(InputStream is) {
        byte[] result;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
            is.close();
            baos.close();
            result = baos.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
            return "获取数据失败。";
        }
        return new String(result);
    }

    /**
     * Runs the network request off the main thread with a five-second connect timeout and reports
     * through mHandler: SUCCESS carries the body, a non-200 status posts ERRORCODE, and any
     * exception posts FAILURE.
     */
    private void checkDeviceVersion() {
        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL(RoboHttpConsts.CHECK_FIRMWARE_URL);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(5 * 1000);
                    if (conn.getResponseCode() == 200) {
                        InputStream is = conn.getInputStream();
                        String result = readMyInputStream(is);
                        Message msg = new Message();
                        msg.obj = result;
                        msg.what = SUCCESS;
                        mHandler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = ERRORCODE;
                        mHandler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = FAILURE;
                    mHandler.sendMessage(msg);
                }
            }
        }.start();

    }

    /**
     * Resets the shared dialog to zero and makes it non-cancelable, so the user cannot dismiss it
     * while the device is upgrading.
     */
    public void startProgress(String text) {
        if (bookProgressDialog == null) {
            bookProgressDialog = new BookProgressDialog(this);
        }
        bookProgressDialog.setText(text);
        bookProgressDialog.setProgress(0);
        bookProgressDialog.setCancelable(false);
        bookProgressDialog.show();
    }

    /**
     * Ignored until startProgress has created the dialog.
     */
    public void setDialogProgress(int progress) {
        if (bookProgressDialog != null) {
            bookProgressDialog.setProgress(progress);
        }
    }

    public void dismissProgressDialog() {
        if (bookProgressDialog != null) {
            bookProgressDialog.dismiss();
        }
    }

    @Override
    public void onUpdateFirmwareFinished() {
        super.onUpdateFirmwareFinished();
        dismissProgressDialog();
    }

    @Override
    public void onUpdateFirmwareProgress(int curProgress, int total, String info) {
        super.onUpdateFirmwareProgress(curProgress, total, info);
        // Multiplies before dividing so integer math keeps precision: 30 of 120 gives 3000 / 120 =
        // 25. The total must be nonzero, since integer division by zero throws.
        final int percent = curProgress * 100 / total;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setDialogProgress(percent);
            }
        });
    }

    /**
     * The extra keys used by these starters are the ones onCreate reads; a single page receives
     * either a DeviceEntity or a RobotDevice, never both from these helpers.
     */
    public static void startBleItemConnectActivity(Context context, DeviceEntity deviceEntity) {
        Intent intent = new Intent(context, BleItemConnectActivity.class);
        intent.putExtra("intent_device_entity", deviceEntity);
        context.startActivity(intent);
    }

    /**
     * The result is RESULT_OK after a connect attempt with a known address and RESULT_CANCELED
     * after a disconnect.
     */
    public static void startBleItemConnectActivityForResult(Activity context, DeviceEntity deviceEntity,int requestCode) {
        Intent intent = new Intent(context, BleItemConnectActivity.class);
        intent.putExtra("intent_device_entity", deviceEntity);
        context.startActivityForResult(intent,requestCode);
    }

    public static void startBleItemConnectActivityWithRobo(Context context, RobotDevice robotDevice) {
        Intent intent = new Intent(context, BleItemConnectActivity.class);
        intent.putExtra("intent_robot_device", robotDevice);
        context.startActivity(intent);
    }

    public static void startBleItemConnectActivityWithRoboForResult(Activity context, RobotDevice deviceEntity,int requestCode) {
        Intent intent = new Intent(context, BleItemConnectActivity.class);
        intent.putExtra("intent_robot_device", deviceEntity);
        context.startActivityForResult(intent,requestCode);
    }
}
