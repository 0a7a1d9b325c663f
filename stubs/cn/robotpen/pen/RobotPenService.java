// Stand-in for the robotpen SDK: the pen service. There is no Bluetooth link here: a board is only
// in range when it is fed in (PenBinder.addDevice), and what the board sends (pen moves, paper
// put in or taken out, keys, battery) comes in through the other feed methods of PenBinder, which
// play the board's side. The service runs in this process; its one binder goes to every screen,
// and reports reach the registered callbacks on the main looper.
package cn.robotpen.pen;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.robotpen.pen.callback.OnUiCallback;
import cn.robotpen.pen.model.AllBatteryType;
import cn.robotpen.pen.model.RemainBatteryEM;
import cn.robotpen.pen.model.RobotDevice;

/**
 * PenBinder keeps boards in range by address, the connected board and the battery level, all
 * behind its own lock, while callbacks sit in a copy-on-write list. Unlike a Bluetooth link,
 * connecting to an address fed through addDevice succeeds at once. Every report is posted to the
 * main looper and runs later on each callback registered at that time, so no callback runs inside
 * the call that caused it. Calls that need a board do nothing, or give null, while none is
 * connected.
 */
public class RobotPenService extends Service {

    public static final int STATE_DISCONNECTED = 0;
    public static final int STATE_CONNECTED = 2;
    public static final int STATE_CONNECT_FAILURE = 3;
    public static final int STATE_DEVICE_INFO = 6;

    private static final PenBinder BINDER = new PenBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return BINDER;
    }

    /**
     * The pen service's binder, whatever binder a connection handed over.
     */
    public static IRemoteRobotService asInterface(IBinder service) {
        return BINDER;
    }

    public static PenBinder getPenBinder() {
        return BINDER;
    }

    public static class PenBinder extends Binder implements IRemoteRobotService {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final List<OnUiCallback> callbacks = new CopyOnWriteArrayList<>();
        private final Map<String, RobotDevice> inRange = new HashMap<>();
        private RobotDevice connected;
        private AllBatteryType battery = AllBatteryType.PERCENT_100;

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public synchronized RobotDevice getConnectedDevice() {
            return connected;
        }

        @Override
        public synchronized boolean connectDevice(final String address) {
            RobotDevice device = inRange.get(address);
            if (device == null) {
                report(new Report() {
                    @Override
                    public void to(OnUiCallback callback) {
                        callback.onStateChanged(STATE_CONNECT_FAILURE, address);
                    }
                });
                return false;
            }
            connected = device;
            report(new Report() {
                @Override
                public void to(OnUiCallback callback) {
                    callback.onStateChanged(STATE_CONNECTED, address);
                    callback.onStateChanged(STATE_DEVICE_INFO, address);
                }
            });
            return true;
        }

        @Override
        public synchronized void disconnectDevice() {
            if (connected == null) {
                return;
            }
            final String address = connected.getAddress();
            connected = null;
            report(new Report() {
                @Override
                public void to(OnUiCallback callback) {
                    callback.onStateChanged(STATE_DISCONNECTED, address);
                }
            });
        }

        /**
         * Offline notes are read over the link; none come through here, so the sync ends empty.
         */
        @Override
        public synchronized void startSyncOffLineNote() {
            if (connected == null) {
                return;
            }
            final String address = connected.getAddress();
            connected.clearOfflineNotes();
            report(new Report() {
                @Override
                public void to(OnUiCallback callback) {
                    callback.onOffLineNoteSyncFinished(address, new byte[0]);
                }
            });
        }

        @Override
        public void startUpdateFirmware(String version, byte[] firmware) {
            upgrade(version, firmware, null, null);
        }

        @Override
        public void startUpgradeDevice(String bleVersion, byte[] bleFirmware, String mcuVersion, byte[] mcuFirmware) {
            upgrade(bleVersion, bleFirmware, mcuVersion, mcuFirmware);
        }

        private synchronized void upgrade(String bleVersion, byte[] bleFirmware, String mcuVersion, byte[] mcuFirmware) {
            if (connected == null) {
                return;
            }
            // No bytes reach a board here, unlike a real firmware update: the versions are stored
            // on the connected device, then one full progress report (size of both images, a null
            // image counting 0) and the finish follow.
            connected.setFirmware(bleVersion, mcuVersion);
            final int size = (bleFirmware == null ? 0 : bleFirmware.length) + (mcuFirmware == null ? 0 : mcuFirmware.length);
            report(new Report() {
                @Override
                public void to(OnUiCallback callback) {
                    callback.onUpdateFirmwareProgress(size, size, "");
                    callback.onUpdateFirmwareFinished();
                }
            });
        }

        @Override
        public synchronized RemainBatteryEM getRemainBatteryEM() {
            return connected == null ? null : new RemainBatteryEM(battery);
        }

        @Override
        public void registCallback(OnUiCallback callback) {
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        @Override
        public void unRegistCallback(OnUiCallback callback) {
            callbacks.remove(callback);
        }

        /**
         * A board comes in range of this device and can be connected by its address.
         */
        public synchronized void addDevice(RobotDevice device) {
            inRange.put(device.getAddress(), device);
        }

        public synchronized void setBattery(AllBatteryType battery) {
            this.battery = battery;
        }

        /**
         * The connected board reports a pen point (state 0 leave, 16 down, 17 move).
         */
        public synchronized void penPosition(final int x, final int y, final int pressure, final byte state) {
            if (connected == null) {
                return;
            }
            final int deviceType = connected.getDeviceVersion();
            report(new Report() {
                @Override
                public void to(OnUiCallback callback) {
                    callback.onPenPositionChanged(deviceType, x, y, pressure, state);
                }
            });
        }

        /**
         * Paper put in (page and book category) or taken out (0, 0) on the connected board.
         */
        public synchronized void pageNumberAndCategory(final int pageNumber, final int category) {
            if (connected == null) {
                return;
            }
            report(new Report() {
                @Override
                public void to(OnUiCallback callback) {
                    callback.onPageNumberAndCategory(pageNumber, category);
                }
            });
        }

        public synchronized void pageInfo(final int currentPage, final int totalPage) {
            if (connected == null) {
                return;
            }
            report(new Report() {
                @Override
                public void to(OnUiCallback callback) {
                    callback.onPageInfo(currentPage, totalPage);
                }
            });
        }

        public synchronized void keyEvent(final int keyCode) {
            if (connected == null) {
                return;
            }
            report(new Report() {
                @Override
                public void to(OnUiCallback callback) {
                    callback.onRobotKeyEvent(keyCode);
                }
            });
        }

        private void report(final Report report) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnUiCallback callback : callbacks) {
                        report.to(callback);
                    }
                }
            });
        }

        private interface Report {
            void to(OnUiCallback callback);
        }
    }
}
