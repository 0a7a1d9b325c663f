/*
 * Holds one process-wide account info object: setYdAccountInfo stores it, and getInstance returns
 * it, or null until something has been set.
 */
package com.youdao.commoninfo.info;

import com.youdao.commoninfo.info.base.YDBaseAccountInfo;

public class YDAccountInfoManager {

	private static YDBaseAccountInfo ydBaseAccountInfo;

	public static YDBaseAccountInfo getInstance() {
		if (ydBaseAccountInfo != null) {
			synchronized (ydBaseAccountInfo) {
				return ydBaseAccountInfo;
			}
		}
		return null;
	}

	public static void setYdAccountInfo(YDBaseAccountInfo accountInfo) {
		ydBaseAccountInfo = accountInfo;
	}
}
