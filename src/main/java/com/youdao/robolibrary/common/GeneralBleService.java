/*
 * Process-wide callback for pen service events that reacts when paper is put into or taken out of
 * the device. onPageNumberAndCategory plays a sound first. Once ServiceStatusSingleton reports
 * init, an eject clears the stored page and category and closes an open BleJumperActivity. An
 * inject stores the new page and category and launches BleJumperActivity, unless the answer screen
 * is running or the tracked activity is a BookDetailActivity. Activities register through
 * setActivityReference. The two-argument getInstance must run first to create the singleton; until
 * then the no-argument getInstance returns null.
 */
package com.youdao.robolibrary.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import cn.robotpen.pen.callback.OnUiCallback;
import cn.robotpen.utils.log.CLog;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.robolibrary.activity.BleJumperActivity;
import com.youdao.robolibrary.activity.BookDetailActivity;
import com.youdao.robolibrary.service.RobotPenServiceCloneCallback;
import com.youdao.robolibrary.service.ServiceStatusSingleton;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class GeneralBleService extends RobotPenServiceCloneCallback {
    /**
     * Single shared instance, created only by getInstance(OnUiCallback, Context).
     */
    private static GeneralBleService instance = null;
    /**
     * Weak references, so the singleton does not keep the tracked activity or the context alive;
     * get() may return null at any time.
     */
    private WeakReference<Activity> activityReference;
    private WeakReference<Context> applicationReference;
    private int mPageNumber;
    private int mCategory;

    /**
     * Static listener shared by the whole process; it is only stored and returned here.
     */
    private static OnServiceConnectedInterface onServiceConnectedInterface;

    public static GeneralBleService getInstance(){
        return instance;
    }
    /**
     * The arguments are used only when the instance is first created; later calls ignore them and
     * return the existing instance.
     */
    public static GeneralBleService getInstance(OnUiCallback uiCallback,Context context){
        if(instance==null) {
            instance = new GeneralBleService(uiCallback,context);
            // The same callback goes to the superclass constructor and is also kept as a weak
            // reference.
            instance.setUiCallbackWeakReference(new WeakReference<>(uiCallback));
        }
        return instance;
    }
    private GeneralBleService(OnUiCallback uiCallback,Context context) {
        super(uiCallback);
        applicationReference=new WeakReference<>(context);
    }
    private GeneralBleService(OnUiCallback uiCallback, Handler h,Context context) {
        super(uiCallback, h);
        applicationReference=new WeakReference<>(context);
    }
    /**
     * Passing null clears the tracked activity, and the eject and inject handling then treat it as
     * absent.
     */
    public void setActivityReference(Activity activity) {
        if(activity !=null) {
            this.activityReference = new WeakReference<>(activity);
        }else{
            activityReference=null;
        }
    }
    public int getPageNumber() {
        return mPageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.mPageNumber = pageNumber;
    }

    public int getCategory() {
        return mCategory;
    }

    public void setCategory(int category) {
        this.mCategory = category;
    }
    @Override
    public void onPageNumberAndCategory(int currentPage, int category) {

        CLog.i(currentPage+" "+category);
        // The sound plays on every page event, ejects included, before any status check.
        if (applicationReference != null) {
            PlayerUtils.playAssetsMp3(applicationReference.get(),"paper_inject_enject.mp3");
        }
        // Without a ServiceStatusSingleton the event is only logged, and the page and category are
        // not stored.
        if(ServiceStatusSingleton.getInstance()==null){
            CLog.i("answer activity running = null"+" page = " + currentPage + " category= " + category + " pid= " + getCallingPid() + " uid= " + getCallingUid());
        }else {
            CLog.i("answer activity running = " + ServiceStatusSingleton.getInstance().isAnswerActivityRunning() + " inited= " +ServiceStatusSingleton.getInstance().isInit()+" page = " + currentPage + " category= " + category + " pid= " + getCallingPid() + " uid= " + getCallingUid());
            if(ServiceStatusSingleton.getInstance().isInit()){
                // page 0 with category 0 means the paper was ejected
                if (currentPage == 0 && category == 0) {
                    onPageEjected();
                }
                // Both values must be non-zero, so an event such as page 3 with category 0 counts
                // as neither an inject nor an eject and is ignored.
                if (applicationReference != null && applicationReference.get() != null && currentPage != 0 && category != 0) {
                    onPageInjected(category, currentPage);
                }
            }
        }
    }
    private void onPageEjected() {
        mCategory = 0;
        mPageNumber = 0;
        if (activityReference != null && activityReference.get() != null) {
            // Only a BleJumperActivity that is not already finishing is closed; any other tracked
            // activity stays open.
            if (activityReference.get() instanceof BleJumperActivity&&!activityReference.get().isFinishing()) {
                activityReference.get().finish();
                return;
            }
        }
    }
    private void onPageInjected(int category, int currentPage) {
        mPageNumber = currentPage;
        mCategory = category;
        // The popup opens only when the answer screen is not running and the tracked activity is
        // absent or not a BookDetailActivity. If the user is on a BookDetailActivity, the page is
        // stored but no popup appears.
        if (!ServiceStatusSingleton.getInstance().isAnswerActivityRunning()
                && (activityReference == null || activityReference.get() == null
                || !(activityReference.get() instanceof BookDetailActivity))) {
            Context ctx = applicationReference.get();
            if (ctx != null) {
                HashMap<String,String> info = new HashMap<>();
                // The category is logged under the bookId key, and the same pair is passed to
                // BleJumperActivity.
                info.put("bookId",String.valueOf(category));
                info.put("pageId",String.valueOf(currentPage));
                YDCommonLogManager.getInstance().logWithActionName(ctx,"PaperPopup",info);
                BleJumperActivity.startBleJumperActivity(applicationReference.get(), currentPage, category);
            }
        }
    }

    @Override
    public void onPageNumberOnly(long num) throws RemoteException {
        // Defers to the superclass and only adds a debug log, tagged with this object's toString.
        super.onPageNumberOnly(num);
        Log.d(toString(),"PageNumberOnly: "+num);
    }

    public static void setOnServiceConnectedInterface(OnServiceConnectedInterface onServiceConnectedInterface) {
        GeneralBleService.onServiceConnectedInterface = onServiceConnectedInterface;
    }

    public static OnServiceConnectedInterface getOnServiceConnectedInterface() {
        return GeneralBleService.onServiceConnectedInterface;
    }

    public interface OnServiceConnectedInterface {
        void onDevicePageEntered();

        void connect(String name);
    }
}
