/*
 * Lets the user find a Bluetooth LE pen and connect to it through the pen service bound by the
 * base activity. On entry, checkPermission walks its gates in order: with no adapter the screen
 * closes, with Bluetooth off the scan button becomes a request to enable it, and missing
 * permissions are requested. Only when all gates pass does a scan fill PenAdapter through
 * robotScanCallback. Tapping a result stops the scan, records the address and asks the service to
 * connect. onStateChanged then drives the outcome: device info opens BleItemConnectActivity and
 * closes this screen with RESULT_OK, while an error ends the loading state. If the service already
 * reports a connected pen when it binds, checkDevice skips straight to that screen.
 */
package com.youdao.robolibrary.connect;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ParcelUuid;
import android.os.RemoteException;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.robotpen.model.DevicePoint;
import cn.robotpen.model.entity.DeviceEntity;
import cn.robotpen.model.symbol.DeviceType;
import cn.robotpen.pen.model.RobotDevice;
import cn.robotpen.pen.scan.RobotScanCallback;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.robolibrary.R;
import com.youdao.robolibrary.activity.BookGuideActivity;
import com.youdao.robolibrary.activity.base.RoboPenCloneActivity2;
import com.youdao.robolibrary.common.DeviceUtils;
import com.youdao.robolibrary.common.EmptyViewUtils;
import com.youdao.course.common.util.ViewUtils;
import com.youdao.robolibrary.databinding.ActivityBleConnectBinding;
import com.youdao.tools.Toaster;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BleConnectActivity extends RoboPenCloneActivity2 implements View.OnClickListener {

    /**
     * Request code for the system enable-Bluetooth dialog; a RESULT_OK reply re-runs
     * checkPermission.
     */
    private static final int REQUEST_BLE_ACTIVITY = 11;
    /**
     * Request code passed to BleItemConnectActivity; a RESULT_OK reply closes this screen with
     * RESULT_OK as well.
     */
    private static final int CONNECT_ACTIVITY = 999;

    /**
     * On API 21 and later, only devices advertising this service UUID pass the scan filter; the
     * pre-21 path scans without it.
     */
    private final UUID SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");

    private ActivityBleConnectBinding mBinding;

    private PenAdapter mPenAdapter;

    /**
     * Set in onCreate and again after Bluetooth is enabled. A null value means the device has no
     * Bluetooth, and checkPermission answers that by finishing.
     */
    BluetoothAdapter mBluetoothAdapter;

    TextView statusText;
    ListView listview;
    Button scanBut;
    Toolbar toolbar;

    ProgressDialog mProgressDialog;

    /**
     * Both stores are opened with mode 0 (private) under SP_LAST_PAIRED and SP_PAIRED_DEVICE;
     * saveConnectInfo writes to both.
     */
    SharedPreferences lastSp;
    SharedPreferences pairedSp;

    /**
     * Filled on first use in onOffLineNoteSyncFinished from the service and then reused, since its
     * device type decides how point bytes are parsed.
     */
    RobotDevice mRobotDevice;

    private int count = 0;

    /**
     * Receives scan hits. Each hit is wrapped in a DeviceEntity, and the status line then shows
     * the adapter's new count.
     */
    RobotScanCallback robotScanCallback = new RobotScanCallback() {
        @Override
        public void onResult(BluetoothDevice bluetoothDevice, int rssi, boolean isRecord) {
            DeviceEntity device = new DeviceEntity(bluetoothDevice);
            mPenAdapter.addItem(device);
            mPenAdapter.notifyDataSetChanged();
            statusText.setText(String.format(getString(R.string.device_number_scanned),mPenAdapter.getCount()));
        }

        @Override
        public void onFailed(int i) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            // The binding must exist before initViews, which registers a click on its
            // noDeviceHint, and before any empty-view setup.
            mBinding = DataBindingUtil.setContentView(this, R.layout.activity_ble_connect);
            // Starts with the scan hint; checkPermission may swap it for a not-supported or
            // Bluetooth-off message.
            EmptyViewUtils.setNoDevice(mBinding.viewEmpty, R.string.scan_empty_hint);
            initViews();
            ViewUtils.setMiuiStatusBarDarkMode(this, true);
            // toolbar is only assigned in initViews, so this call must follow it.
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            // Both adapters are created before checkPermission below, which clears the list and
            // tests the Bluetooth adapter.
            mPenAdapter = new PenAdapter(this);
            mBluetoothAdapter =  BluetoothAdapter.getDefaultAdapter();
            YDCommonLogManager.getInstance().logOnlyName(this, "ScanDeviceShow");

            lastSp = this.getSharedPreferences(SP_LAST_PAIRED, 0);
            pairedSp = this.getSharedPreferences(SP_PAIRED_DEVICE, 0);
            listview.setEmptyView(mBinding.viewEmpty.getRoot());
            listview.setAdapter(mPenAdapter);
            scanBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YDCommonLogManager.getInstance().logOnlyName(BleConnectActivity.this, "ScanDeviceClick");
                    checkPermission();
                }
            });
            // Runs the enable and permission checks once on entry, so scanning starts without a
            // tap when everything is in place.
            checkPermission();

            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Scanning stops first so no more results reach the list while the connection
                    // is set up.
                    stopScan();
                    YDCommonLogManager.getInstance().logOnlyName(BleConnectActivity.this, "ConnectClick");
                    try {
                        startLoading();
                        // The device is recorded as last connected before the service is asked to
                        // connect, so it is stored even if the attempt later fails.
                        DeviceUtils.setHasConnectedBefor();
                        DeviceUtils.setLastConnectedDevice(mPenAdapter.getItem(position).getAddress());
                        // Without a bound pen service, the click only records the address.
                        // Otherwise the outcome arrives later through onStateChanged.
                        if (getPenServiceBinder() != null) {
                            getPenServiceBinder().connectDevice(mPenAdapter.getItem(position).getAddress());
                        }
                    } catch (Exception e) {
                        dismissLoading();
                        e.printStackTrace();
                    }
                }
            });
    }


    private void initViews() {
        statusText = (TextView)findViewById(R.id.statusText);
        listview = (ListView)findViewById(R.id.listview);
        scanBut = (Button)findViewById(R.id.scanBut);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mBinding.noDeviceHint.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        // The toolbar's up arrow behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else {
            handled  =  super.onOptionsItemSelected(item);
        }
        return handled;

    }


    public static final String SP_PAIRED_KEY = "address";

    public static final String SP_PAIRED_DEVICE = "sp_paird";
    public static final String SP_LAST_PAIRED = "last_paired_device";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any scan still running so the callback no longer updates this screen's views, then
        // calls the adapter's release.
        stopScan();
        mPenAdapter.release();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the no-device hint is wired to this listener; it opens the book guide.
        if (id == R.id.no_device_hint) {
            YDCommonLogManager.getInstance().logOnlyName(BleConnectActivity.this, "NoDeviceClick");
            BookGuideActivity.startBookGuideActivity(BleConnectActivity.this);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is checked first, so a declined enable request or a cancelled device
        // screen leaves this screen as it was.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_BLE_ACTIVITY:
                        // Re-fetches the adapter, resets the empty view to the scan hint and runs
                        // the checks again, which now starts a scan. The button then gets back the
                        // scan label and listener it lost while Bluetooth was off.
                        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        EmptyViewUtils.setNoDevice(mBinding.viewEmpty, R.string.scan_empty_hint);
                        checkPermission();
                        scanBut.setText(R.string.scan_device);
                        scanBut.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                YDCommonLogManager.getInstance().logOnlyName(BleConnectActivity.this, "ScanDeviceClick");
                                checkPermission();
                            }
                        });
                        break;
                    case CONNECT_ACTIVITY: {
                        // Passes the device screen's success back to this screen's own caller.
                        setResult(RESULT_OK);
                        finish();
                        break;
                    }
                    default:
                        break;
                }
                break;
            default:
                break;


        }

    }

    /**
     * Gates are checked in order: adapter present, adapter enabled, then permissions. Each failure
     * stops before any scan starts.
     */
    public void checkPermission(){
        if(mBluetoothAdapter == null){  //当手机不支持时的处理
            Toast.makeText(this, R.string.device_ble_not_support, Toast.LENGTH_SHORT).show();
            EmptyViewUtils.setNoContent(mBinding.viewEmpty, R.string.device_ble_not_support);
            // Without Bluetooth hardware, the screen closes right after the toast.
            finish();
            return;
        }
        else if(!mBluetoothAdapter.isEnabled()){
            EmptyViewUtils.setNoContent(mBinding.viewEmpty, R.string.ble_not_open);
            // The scan button is reused as an enable-Bluetooth button. Its label and listener are
            // put back in onActivityResult once the user agrees.
            scanBut.setText("打开蓝牙");
            scanBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YDCommonLogManager.getInstance().logOnlyName(BleConnectActivity.this, "ScanDeviceClick");
                    requestBleOpen();
                }
            });
            return;
        }
        // Both permissions must be granted; on Android 6 and later, BLE scans return results only
        // with location permission.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_ADMIN)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // The list is emptied before every scan, so a rescan starts counting from zero.
            mPenAdapter.clearItems();
            mPenAdapter.notifyDataSetChanged();
            startScan();
        } else {
            // No scan starts in this branch. A later checkPermission call, such as a tap on the
            // scan button, starts it once both permissions are granted.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION},
                    0);
        }
    }

    public void requestBleOpen(){
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_BLE_ACTIVITY);
    }


    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Once the base class holds the binder, checkDevice asks whether a pen is already
        // connected.
        super.onServiceConnected(name, service);
        checkDevice();

    }

    private void checkDevice() {
        try {
            // Only RemoteException is caught, so getPenServiceBinder must be non-null here, as it
            // is when called from onServiceConnected.
            RobotDevice device = getPenServiceBinder().getConnectedDevice();
            // The per-device screen is opened whatever the service returns, null included; only a
            // connected pen also closes this screen.
            BleItemConnectActivity.startBleItemConnectActivityWithRobo(this, device);
            if (device != null) {
                finish();
                // A P1-type device gets an extra toast asking the user to unplug the USB device
                // first; both branches hide the scan button.
                if(device.getDeviceVersion() == DeviceType.P1.getValue()){
                    Toast.makeText(this, "请先断开USB设备再进行蓝牙设备连接", Toast.LENGTH_SHORT).show();
                    scanBut.setVisibility(View.GONE);
                }else {
                    scanBut.setVisibility(View.GONE);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Within this screen it is reached only through checkPermission, after the adapter is known to
     * exist and be enabled, so no null checks are made. getScanCallback returns an Object whose
     * real type matches the API level, hence the cast in each branch.
     */
    public void startScan() {
        Object scanCallback = robotScanCallback.getScanCallback();
        if (scanCallback != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                ScanSettings scanSettings = new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY) //设置高功耗模式
                        .build();
                List<ScanFilter> filters = new ArrayList<>();
                ScanFilter filter =null;

                filter= new ScanFilter.Builder().setServiceUuid(new ParcelUuid(SERVICE_UUID)).build();
                filters.add(filter);
                mBluetoothAdapter.getBluetoothLeScanner().startScan(filters, scanSettings, (ScanCallback) scanCallback);
            } else if (Build.VERSION.SDK_INT >= 18) {
                // The pre-21 API gets no UUID filter, so every nearby BLE device is listed. Below
                // API 18 nothing is scanned.
                mBluetoothAdapter.startLeScan(null, (BluetoothAdapter.LeScanCallback) scanCallback);
            }
        }
    }

    /**
     * Guards against a missing adapter and a null scanner. onDestroy and item clicks call this
     * even when Bluetooth is absent or off, and getBluetoothLeScanner returns null while Bluetooth
     * is off.
     */
    public void stopScan() {
        Object scanCallback = robotScanCallback.getScanCallback();
        if (scanCallback != null && mBluetoothAdapter != null) {
            if (Build.VERSION.SDK_INT >= 21) {
                if (mBluetoothAdapter.getBluetoothLeScanner() != null)
                    mBluetoothAdapter.getBluetoothLeScanner().stopScan((ScanCallback) scanCallback);
            } else if (Build.VERSION.SDK_INT >= 18) {
                mBluetoothAdapter.stopLeScan((BluetoothAdapter.LeScanCallback) scanCallback);
            }
        }

    }

    /**
     * Clears the last-paired store. For a non-empty address, it then writes the address under
     * SP_PAIRED_KEY and under the device version as text, e.g. key "2" for version 2. An empty or
     * null address leaves the last-paired store empty, and device must be non-null whenever an
     * address is given.
     */
    private void saveConnectInfo(RobotDevice device, String address) {
        SharedPreferences.Editor editor = lastSp.edit().clear();
        if (!TextUtils.isEmpty(address)) {
            // 保存上次已连接设备
            pairedSp.edit().putString(SP_PAIRED_KEY, address).apply();
                editor.putString(String.valueOf(device.getDeviceVersion()), address);
        }
        editor.apply();
    }

    /**
     * Offers to sync notes stored on the pen; with zero or fewer notes nothing is shown.
     * Confirming asks the service to start the offline sync, while cancelling only closes the
     * dialog.
     */
    private void checkStorageNoteNum(final RobotDevice device) {
        int num = device.getOfflineNoteNum();
        if (num > 0) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle("提示");
            alert.setMessage("共有" + num + "条数据可以同步！");
            alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        getPenServiceBinder().startSyncOffLineNote();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    dialogInterface.dismiss();
                }
            });
            alert.setNegativeButton("取消", null);
            alert.show();
        }
    }

    /**
     * This and the next override only defer to the base class.
     */
    @Override
    public void onOffLineNoteHeadReceived(String s) {
        super.onOffLineNoteHeadReceived(s);
    }

    @Override
    public void onSyncProgress(String s, int i, int i1) {
        super.onSyncProgress(s, i, i1);
    }

    @Override
    public void onOffLineNoteSyncFinished(String s, byte[] bytes) {
        // Fewer than 5 bytes cannot hold one point, so such data is ignored.
        if (bytes != null && bytes.length >= 5) {
            int index = 0;
            // Counts completed strokes; this local shadows the field of the same name, which stays
            // untouched.
            int count = 0;
            List<DevicePoint> pointList = new ArrayList<>();
            // The connected device is fetched once and cached in mRobotDevice. Without one the
            // bytes cannot be parsed, and the method returns without a message.
            if (mRobotDevice == null && getPenServiceBinder() != null) {
                try {
                    mRobotDevice = getPenServiceBinder().getConnectedDevice();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            if (mRobotDevice == null) {
                return;
            }
            DeviceType deviceType = DeviceType.toDeviceType(mRobotDevice.getDeviceVersion());
            // Each point takes 5 bytes; on a parse failure advance one byte and retry
            while (index <= bytes.length - 5) {
                DevicePoint point = null;
                try {
                    point = new DevicePoint(deviceType, bytes, index);
                    index += 5;
                } catch (Exception e) {
                    e.printStackTrace();
                    index += 1;
                    continue;
                }
                // A leave point closes the current stroke: the stroke is counted, its point count
                // logged and the buffer emptied. Other points are collected into the buffer, so
                // points after the last leave point are never counted.
                if (point.isLeave()) {
                    count++;
                    Log.v("Sync", String.format("第%d笔,共%d个点", count, pointList.size()));
                    pointList.clear();
                } else {
                    pointList.add(point);
                }
            }
            Toast.makeText(BleConnectActivity.this, "共计同步了 " + count + " 笔数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows an indeterminate dialog with an ellipsis appended to the given text.
     */
    private void showProgress(String title) {
        mProgressDialog = ProgressDialog.show(this, "", title + "……", true);
    }

    /**
     * Nulling the field makes a second call do nothing.
     */
    private void closeProgress() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }

    @Override
    public void onStateChanged(int deviceState, final String s) {
        // States are matched by number; the log labels name 2 as connected, 0 as disconnected and
        // 6 as device info.
        switch (deviceState) {
            case 2:
                Log.w("test","STATE_CONNECTED");
                break;
            case 0:
                Log.w("test","STATE_DISCONNECTED");
                // On disconnect, any progress dialog closes and the scan button shows again,
                // undoing the hiding done in checkDevice.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeProgress();
                        scanBut.setVisibility(View.VISIBLE);
                    }
                });
                break;

            case 3:
                // State 3 ends the loading started by an item click and shows an error message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        Toaster.showMsg(BleConnectActivity.this, "连接出错啦");
                    }
                });
                break;
            case 4:
                Toast.makeText(this, "笔记同步成功", Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Log.w("test","STATE_DEVICE_INFO");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dismissLoading();
                            // With device info received, the pen is usable: open the per-device
                            // screen and close this one, telling the caller that the pen is connected.
                            BleItemConnectActivity.startBleItemConnectActivityWithRoboForResult(BleConnectActivity.this,getPenServiceBinder().getConnectedDevice(), CONNECT_ACTIVITY);
                            setResult(RESULT_OK);
                            finish();
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
            default:
                break;

        }

    }

    @Override
    public void onPenServiceError(String s) {
        // Service errors are only logged, with this activity's toString as the tag.
        Log.w(this.toString(),s);
    }

    /**
     * This and every callback below it have empty bodies; this screen reacts only to state
     * changes, service binding and offline sync results.
     */
    @Override
    public void onPageNumberAndCategory(int i, int i1) {

    }

    @Override
    public void onPageNumberOnly(short i) {

    }

    @Override
    public void onSupportPenPressureCheck(boolean b) {
    }

    @Override
    public void onCheckPressureing() {
    }

    @Override
    public void onCheckPressurePen() {
    }

    @Override
    public void onCheckPressureFinish(int i) {
    }

    @Override
    public void onPageInfo(int i, int i1) {

    }

    @Override
    public void onCheckModuleUpdate() {
    }

    @Override
    public void onCheckModuleUpdateFinish(byte[] bytes) {
    }

    @Override
    public void setSyncPassWordWithOldPassWord(String s, String s1) {

    }

    @Override
    public void onSetSyncPassWordWithOldPasswordCallback(int i) {

    }

    @Override
    public void opneReportedData() {

    }

    @Override
    public void closeReportedData() {

    }

    @Override
    public void cleanDeviceDataWithType(int i) {

    }

    @Override
    public void startSyncNoteWithPassWord(String s) {

    }

    @Override
    public void opneReportedDataCallBack(int i) {
    }

    @Override
    public void closeReportedDataCallBack(int i) {

    }

    @Override
    public void cleanDeviceDataWithTypeCallBack(int i) {

    }

    @Override
    public void startSyncNoteWithPassWordCallBack(int i) {

    }

    @Override
    public void requetSleepTimeCallBack(int i) {

    }


    /**
     * 启动连接页面
     */
    public static void startBleConnectActivity(Context context) {
        // No extras are put, so the screen starts with an empty list and runs its own checks on
        // entry.
        Intent intent = new Intent(context, BleConnectActivity.class);
        context.startActivity(intent);
    }

    /**
     * The caller gets the request code back in onActivityResult.
     */
    public static void startBleConnectActivityForResult(Activity context, int requestCode) {
        Intent intent = new Intent(context, BleConnectActivity.class);
        context.startActivityForResult(intent,requestCode);
    }
}
