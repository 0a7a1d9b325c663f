/*
 * Reacts to connectivity broadcasts by checking whether Wi-Fi is connected. On the first broadcast
 * after Wi-Fi is lost, it notifies an optional Handler and pauses every download that the download
 * manager returns for its status filter. A static flag remembers whether the last state seen was
 * Wi-Fi, so later broadcasts without Wi-Fi do nothing until a connected Wi-Fi broadcast sets the
 * flag again. The owner supplies and removes the Handler through setHandler and clearHandler.
 */
package com.youdao.course.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;

import com.youdao.course.common.util.Logcat;
import com.youdao.course.model.download.DownloadManagerData;
import com.youdao.downloadprovider.DownloadManager;
import com.youdao.ydliveplayer.consts.VideoConsts;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态改变时接受广播，目前只监听wifi--流量的状态转换
 * 
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

	private final static String TAG = ConnectionChangeReceiver.class.getSimpleName();

	private Handler mHandler = null;
	/**
	 * Static, so every instance shares it. It starts true, so losing the network right after
	 * launch still counts as leaving Wi-Fi.
	 */
	private static boolean IS_LAST_WIFI = true;// 进入应用时为wifi状态

	public ConnectionChangeReceiver() {
		// Each new receiver resets the shared flag, so a freshly created instance treats the
		// current network as Wi-Fi again.
		IS_LAST_WIFI = true;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.e(TAG, "网络状态改变");
		boolean isWifiCon = false;
		// 获取手机的连接服务管理器，这里是连接管理器类
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		if (NetworkInfo.State.CONNECTED == wifi) {// 判断wifi是否连接状态
			isWifiCon = true;
			IS_LAST_WIFI = true;
		}

		// 断网 且上一个网络状态为wifi
		if (!isWifiCon && IS_LAST_WIFI) {
			IS_LAST_WIFI = false;
			// With no Handler set, the message is skipped but downloads are still paused.
			if (mHandler != null) {
				mHandler.sendEmptyMessage(VideoConsts.DISCONNECTED_FROM_WIFI);
			}
			pauseAllDownloadingTask(context);
		}

	}

	/**
	 * 暂停所有非闲置或正在运行中的task. 
	 */
	private void pauseAllDownloadingTask(Context context) {
		DownloadManager mDownloadManager = DownloadManager.getInstance(context);
		// Rows that match this status filter are the ones paused; they are ordered by
		// last_modified_timestamp.
		DownloadManager.Query baseQuery = new DownloadManager.Query().setFilterByStatus(23);
		Cursor mSizeSortedCursor = mDownloadManager.query(baseQuery.orderBy("last_modified_timestamp", 1));

		int mIdColumnId = mSizeSortedCursor.getColumnIndexOrThrow("_id");
		int mTotalBytesColumnId = mSizeSortedCursor.getColumnIndexOrThrow("total_size");
		int mCurrentBytesColumnId = mSizeSortedCursor.getColumnIndexOrThrow("bytes_so_far");
		int mUriColumnId = mSizeSortedCursor.getColumnIndexOrThrow("uri");
		int mStatusColumnId = mSizeSortedCursor.getColumnIndexOrThrow("status");
		int mLocalUriColumnId = mSizeSortedCursor.getColumnIndexOrThrow("local_uri");

		// Ids are collected first and the cursor is closed before any pauseDownload call, so
		// pausing never runs while the query cursor is open.
		List<Long> idList = new ArrayList<Long>();
		while (mSizeSortedCursor.moveToNext()) {

			long id = mSizeSortedCursor.getLong(mIdColumnId);
			idList.add(id);
			long totalBytes = mSizeSortedCursor.getLong(mTotalBytesColumnId);
			long currentBytes = mSizeSortedCursor.getLong(mCurrentBytesColumnId);
			int status = mSizeSortedCursor.getInt(mStatusColumnId);
			String uri = mSizeSortedCursor.getString(mUriColumnId);
			String localUri = mSizeSortedCursor.getString(mLocalUriColumnId);
			// Each row is logged as a DownloadManagerData only for inspection; the other columns
			// read here do not affect which ids are paused.
			Logcat.d("DownloadManagerData", new DownloadManagerData(id, currentBytes, totalBytes, status,
					uri, localUri).toString());
		}
		mSizeSortedCursor.close();
		// 如果暂停的task不为空，则进行task的暂停
		for (long id : idList) {
			mDownloadManager.pauseDownload(id);// 暂停task
		}
	}

	public void setHandler(Handler handler) {
		this.mHandler = handler;
	}

	public void clearHandler() {
		this.mHandler = null;
	}
}
