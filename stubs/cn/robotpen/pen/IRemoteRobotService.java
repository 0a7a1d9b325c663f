// Stand-in for the robotpen SDK: the pen service's interface (its binder).
package cn.robotpen.pen;

import android.os.IInterface;
import android.os.RemoteException;

import cn.robotpen.pen.callback.OnUiCallback;
import cn.robotpen.pen.model.RemainBatteryEM;
import cn.robotpen.pen.model.RobotDevice;

/**
 * Each method declares RemoteException as binder calls do; RobotPenService.PenBinder implements
 * them without throwing it.
 */
public interface IRemoteRobotService extends IInterface {
    RobotDevice getConnectedDevice() throws RemoteException;

    boolean connectDevice(String address) throws RemoteException;

    void disconnectDevice() throws RemoteException;

    void startSyncOffLineNote() throws RemoteException;

    void startUpdateFirmware(String version, byte[] firmware) throws RemoteException;

    void startUpgradeDevice(String bleVersion, byte[] bleFirmware, String mcuVersion, byte[] mcuFirmware) throws RemoteException;

    RemainBatteryEM getRemainBatteryEM() throws RemoteException;

    void registCallback(OnUiCallback callback) throws RemoteException;

    void unRegistCallback(OnUiCallback callback) throws RemoteException;
}
