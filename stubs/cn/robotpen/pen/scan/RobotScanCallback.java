// Stand-in for the robotpen SDK: results of a Bluetooth LE scan for pen boards. getScanCallback()
// is the platform callback to hand to the scanner; each result it gets is passed on as onResult.
// No pen is found here unless the Bluetooth stack reports one.
package cn.robotpen.pen.scan;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

public abstract class RobotScanCallback {

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onResult(result.getDevice(), result.getRssi(), false);
        }

        @Override
        public void onScanFailed(int errorCode) {
            onFailed(errorCode);
        }
    };

    public abstract void onResult(BluetoothDevice device, int rssi, boolean isRecord);

    public abstract void onFailed(int errorCode);

    public Object getScanCallback() {
        return scanCallback;
    }
}
