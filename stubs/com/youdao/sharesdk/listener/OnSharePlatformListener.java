// Stand-in for the maker's share library (com.youdao.sharesdk).
package com.youdao.sharesdk.listener;

/**
 * Told which platform the user picked in the share panel: 0 QQ, 1 QZone, 2 WeChat Moments,
 * 3 YiXin, 4 WeChat, 5 Weibo, 6 system share.
 */
public interface OnSharePlatformListener {
    void onSharePlatformClick(int index);
}
