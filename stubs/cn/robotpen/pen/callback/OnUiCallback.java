// Stand-in for the robotpen SDK: what the pen service reports to a screen. State codes: 0
// disconnected, 2 connected, 3 connection error, 6 device info ready. Pen states: 0 leave,
// 16 down, 17 move.
package cn.robotpen.pen.callback;

public interface OnUiCallback {
    void onStateChanged(int state, String address);

    void onPenServiceError(String message);

    void onPenPositionChanged(int deviceType, int x, int y, int presure, byte state);

    void onRobotKeyEvent(int keyCode);

    void onPageInfo(int currentPage, int totalPage);

    void onPageNumberAndCategory(int pageNumber, int category);

    void onPageNumberOnly(short pageNumber);

    void onOffLineNoteHeadReceived(String json);

    void onSyncProgress(String key, int current, int total);

    void onOffLineNoteSyncFinished(String json, byte[] data);

    void onUpdateFirmwareProgress(int progress, int total, String info);

    void onUpdateFirmwareFinished();

    void onSupportPenPressureCheck(boolean support);

    void onCheckPressureing();

    void onCheckPressurePen();

    void onCheckPressureFinish(int result);

    void onCheckModuleUpdate();

    void onCheckModuleUpdateFinish(byte[] data);

    void onSetSyncPassWordWithOldPasswordCallback(int result);

    void opneReportedDataCallBack(int result);

    void closeReportedDataCallBack(int result);

    void cleanDeviceDataWithTypeCallBack(int result);

    void startSyncNoteWithPassWordCallBack(int result);

    void requetSleepTimeCallBack(int time);
}
