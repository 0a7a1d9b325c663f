// Stand-in for the robotpen SDK: a screen bound to the pen service. It binds on create, gets the
// service's reports as an OnUiCallback while bound, and unbinds when destroyed. Every report is
// empty here; screens override the ones they use.
package cn.robotpen.pen.callback;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v7.app.AppCompatActivity;

import cn.robotpen.pen.IRemoteRobotService;
import cn.robotpen.pen.RobotPenService;

public abstract class RobotPenActivity extends AppCompatActivity implements ServiceConnection, OnUiCallback {

    private IRemoteRobotService penServiceBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindService(new Intent(this, RobotPenService.class), this, BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        if (penServiceBinder != null) {
            try {
                penServiceBinder.unRegistCallback(this);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            penServiceBinder = null;
        }
        unbindService(this);
        super.onDestroy();
    }

    /**
     * Null until the service is connected.
     */
    public IRemoteRobotService getPenServiceBinder() {
        return penServiceBinder;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        penServiceBinder = RobotPenService.asInterface(service);
        try {
            penServiceBinder.registCallback(this);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        penServiceBinder = null;
    }

    @Override
    public void onStateChanged(int state, String address) {
    }

    @Override
    public void onPenServiceError(String message) {
    }

    @Override
    public void onPenPositionChanged(int deviceType, int x, int y, int presure, byte state) {
    }

    @Override
    public void onRobotKeyEvent(int keyCode) {
    }

    @Override
    public void onPageInfo(int currentPage, int totalPage) {
    }

    @Override
    public void onPageNumberAndCategory(int pageNumber, int category) {
    }

    @Override
    public void onPageNumberOnly(short pageNumber) {
    }

    @Override
    public void onOffLineNoteHeadReceived(String json) {
    }

    @Override
    public void onSyncProgress(String key, int current, int total) {
    }

    @Override
    public void onOffLineNoteSyncFinished(String json, byte[] data) {
    }

    @Override
    public void onUpdateFirmwareProgress(int progress, int total, String info) {
    }

    @Override
    public void onUpdateFirmwareFinished() {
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
    public void onCheckPressureFinish(int result) {
    }

    @Override
    public void onCheckModuleUpdate() {
    }

    @Override
    public void onCheckModuleUpdateFinish(byte[] data) {
    }

    @Override
    public void onSetSyncPassWordWithOldPasswordCallback(int result) {
    }

    @Override
    public void opneReportedDataCallBack(int result) {
    }

    @Override
    public void closeReportedDataCallBack(int result) {
    }

    @Override
    public void cleanDeviceDataWithTypeCallBack(int result) {
    }

    @Override
    public void startSyncNoteWithPassWordCallBack(int result) {
    }

    @Override
    public void requetSleepTimeCallBack(int time) {
    }
}
