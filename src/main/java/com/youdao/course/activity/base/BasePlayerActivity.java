package com.youdao.course.activity.base;

import android.view.View;

/**
 * 播放页基类。加速（选择 CDN 节点）和下载两个按钮调用 onAccClick、onDownloadClick；节点选择页
 * NetPromoteFragment 选好后调用 setCDN，关闭时调用 netPromoteFragmentDetatched。
 */
public abstract class BasePlayerActivity extends BaseBindingActivity {

    /**
     * @param url 替换播放地址主机的节点地址
     */
    public abstract void setCDN(String url);

    public abstract void netPromoteFragmentDetatched();

    public abstract void onAccClick(View view);

    public abstract void onDownloadClick(View view);
}
