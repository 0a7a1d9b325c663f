/*
 * Shows a platform picker through ShareAlert and routes the picked index to a share client, for an
 * image at a URL, an in-memory bitmap, or a web page with an image. Both dispatch methods use the
 * same index mapping: 0 QQClient, 1 QZoneClient, 2 and 4 WeiXinClient with its flag true and
 * false, 3 YiXinClient, 5 WeiBoClient, 6 the system share sheet. Paths that need a bitmap get it
 * inside an AsyncTask whose pre and post steps show and hide one shared loading dialog. They then
 * pass it to sharePlatformImage or sharePlatformWebPage, which scale a thumbnail and write temp
 * PNGs for clients that take a file path. One instance lives in a static field, and every client,
 * toast and dialog uses the Activity most recently given to getInstance.
 */
package com.youdao.course.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.common.constant.Consts;
import com.youdao.course.listener.OnLoadingViewListener;
import com.youdao.sharesdk.listener.OnSharePlatformListener;
import com.youdao.sharesdk.platform.other.SystemShareClient;
import com.youdao.sharesdk.platform.qq.QQClient;
import com.youdao.sharesdk.platform.qq.QZoneClient;
import com.youdao.sharesdk.platform.weibo.WeiBoClient;
import com.youdao.sharesdk.platform.weixin.WeiXinClient;
import com.youdao.sharesdk.platform.yixin.YiXinClient;
import com.youdao.sharesdk.view.ShareAlert;
import com.youdao.tools.Toaster;
import com.youdao.ydmaterial.YDLoadingDialog;

import java.util.ArrayList;
import java.util.Map;

public class ShareSDKManager implements OnLoadingViewListener {
    /**
     * Edge length in pixels of the square thumbnail that sharePlatformWebPage scales the share
     * bitmap to; sharePlatformImage uses a fixed 100 instead.
     */
    private static final int THUMB_SIZE = 130;

    /**
     * The Activity handed to every share client, toast and loading dialog; getInstance replaces it
     * on every call.
     */
    private Activity context = null;
    /**
     * Loaded once, from the resources of the Activity that created the instance, and used as the
     * default title, text and link when a share supplies none of its own.
     */
    private String appName = null;
    private String defaultShareContent = null;
    private String website = null;

    private static ShareSDKManager shareSDKManager = null;
    /**
     * The loading dialog currently shown, or null; onShowLoadingDialog overwrites it and
     * onDismissLoadingDialog dismisses and clears it.
     */
    private YDLoadingDialog loadingDialog = null;

    private ShareSDKManager(Activity context) {
        this.context = context;
        appName = context.getResources().getString(R.string.app_name);
        defaultShareContent = context.getResources().getString(
                R.string.share_default_content);
        website = context.getResources().getString(R.string.share_website);
    }

    /**
     * Creates the single instance on the first call, then points it at the given Activity on every
     * call, the first included; the resource strings are not reloaded, so they stay those of the
     * first caller.
     */
    public static ShareSDKManager getInstance(Activity context) {
        if (shareSDKManager == null) {
            shareSDKManager = new ShareSDKManager(context);
        }
        shareSDKManager.setContext(context);
        return shareSDKManager;
    }

    private void setContext(Activity context) {
        this.context = context;
    }

    /**
     * 分享网络图片
     * 
     * @param imageUrl
     */
    public void shareImage(final String imageUrl) {

        // Indices 0 and 1 hand the URL straight to QQClient and QZoneClient, so nothing is
        // downloaded; any other index downloads the image off the main thread first.
        ShareAlert.getInstance().showAlert(context,
                new OnSharePlatformListener() {

                    @Override
                    public void onSharePlatformClick(int index) {
                        if (index == 0) {

                            QQClient.getInstance(context).shareToQQByDefault(
                                    appName, defaultShareContent, website,
                                    imageUrl, appName);

                        } else if (index == 1) {

                            ArrayList<String> imageUrls = new ArrayList<String>();
                            imageUrls.add(imageUrl);
                            QZoneClient.getInstance(context).shareToQZone(
                                    appName, defaultShareContent, website,
                                    imageUrls, null);

                        } else {
                            new AsyncTask<Void, Void, Bitmap>() {

                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    onShowLoadingDialog();
                                }

                                @Override
                                protected Bitmap doInBackground(Void... params) {
                                    // Runs on a background thread; a null result means the
                                    // download produced no bitmap.
                                    return PicUtils.getBitmapByUrl(imageUrl);
                                }

                                @Override
                                protected void onPostExecute(Bitmap shareBmp) {
                                    super.onPostExecute(shareBmp);

                                    onDismissLoadingDialog();
                                    // When the download yields null, nothing is shared and only
                                    // the dialog is dismissed. Otherwise the bitmap is recycled
                                    // right after dispatch, so sharePlatformImage and the clients
                                    // it calls cannot keep it for later use.
                                    if (shareBmp != null) {

                                        sharePlatformImage(index, shareBmp);

                                        shareBmp.recycle();
                                    }
                                }
                            }.execute();

                        }
                    }
                });
    }

    /**
     * 分享本地图片
     * 
     * @param bitmap
     */
    public void shareImageBitmap(final Bitmap bitmap) {
        // Every index goes through the AsyncTask, so every share is bracketed by the loading
        // dialog; the caller gives the bitmap up, because it is recycled once shared.
        ShareAlert.getInstance().showAlert(context,
                new OnSharePlatformListener() {

                    @Override
                    public void onSharePlatformClick(final int index) {

                        new AsyncTask<Void, Void, Bitmap>() {

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                onShowLoadingDialog();
                            }

                            @Override
                            protected Bitmap doInBackground(Void... params) {
                                // No work is done here; the caller's bitmap is returned unchanged
                                // so that onPostExecute can share it.
                                return bitmap;
                            }

                            @Override
                            protected void onPostExecute(Bitmap shareBmp) {
                                super.onPostExecute(shareBmp);

                                onDismissLoadingDialog();
                                if (shareBmp != null) {

                                    sharePlatformImage(index, shareBmp);

                                    shareBmp.recycle();

                                }
                            }
                        }.execute();

                    }
                });
    }

    /**
     * 分享网页
     * 
     * @param title
     * @param shareText
     * @param imageUrl
     * @param pageUrl
     */
    public void shareWebPage(final String title, final String shareText,
            final String imageUrl, final String pageUrl) {
        ShareAlert.getInstance().showAlert(context,
                new OnSharePlatformListener() {

                    @Override
                    public void onSharePlatformClick(int index) {
                        // Indices 0 and 1 share the page with the image URL as given and log their
                        // button name here; other indices download the image first, and their
                        // logging happens inside sharePlatformWebPage.
                        if (index == 0) {

                            QQClient.getInstance(context)
                                    .shareToQQByDefault(title, shareText,
                                            pageUrl, imageUrl, appName);
                            YDCommonLogManager.getInstance().logOnlyName(
                                    context, "ShareQQBtn");

                        } else if (index == 1) {

                            ArrayList<String> imageUrls = new ArrayList<String>();
                            imageUrls.add(imageUrl);
                            QZoneClient.getInstance(context).shareToQZone(title,
                                    shareText, pageUrl, imageUrls, null);
                            YDCommonLogManager.getInstance().logOnlyName(
                                    context, "ShareQzoneBtn");
                        } else {
                            new AsyncTask<Void, Void, Bitmap>() {

                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    onShowLoadingDialog();
                                }

                                @Override
                                protected Bitmap doInBackground(Void... params) {
                                    return PicUtils.getBitmapByUrl(imageUrl);
                                }

                                @Override
                                protected void onPostExecute(Bitmap shareBitmap) {
                                    super.onPostExecute(shareBitmap);

                                    onDismissLoadingDialog();
                                    // A failed download falls back to the decoded launcher icon,
                                    // so every web-page share goes ahead with some image.
                                    if (shareBitmap == null) {
                                        shareBitmap = BitmapFactory.decodeResource(
                                                context.getResources(),
                                                R.drawable.ic_launcher);
                                    }

                                    sharePlatformWebPage(index, title,
                                            shareText, pageUrl, shareBitmap);
                                    // Recycled after dispatch, the fallback icon included, since
                                    // each click decodes or downloads its own copy.
                                    shareBitmap.recycle();
                                }
                            }.execute();

                        }
                    }
                });
    }

    /**
     * Shares a page with a bitmap the caller already holds, with no download and no loading
     * dialog; shareFrom and logMap feed the action log in sharePlatformWebPage. The bitmap is
     * recycled after the first platform is picked, so the caller must not use it again.
     */
    public void shareWebPageWithLocalImage(final String title,
            final String shareText, final Bitmap shareBitmap,
            final String pageUrl, final String shareFrom,
            final Map<String, String> logMap) {
        ShareAlert.getInstance().showAlert(context,
                new OnSharePlatformListener() {
                    @Override
                    public void onSharePlatformClick(int index) {
                        sharePlatformWebPage(index, title, shareText, pageUrl,
                                shareBitmap, shareFrom, logMap);
                        shareBitmap.recycle();
                    }
                });
    }

    /**
     * Shares a bitmap using the app name, the default content and the website as title, text and
     * link.
     */
    public void sharePlatformImage(int platform, Bitmap shareBmp) {
        sharePlatformImage(platform, shareBmp, appName, defaultShareContent,
                website);
    }

    public void sharePlatformImage(int platform, Bitmap shareBmp, String title,
            String content, String url) {
        // A 100 by 100 thumbnail, used by the WeiXinClient and WeiBoClient cases and built before
        // the switch whatever the index.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(shareBmp, 100, 100, true);
        switch (platform) {
            case 0:
                // QQClient takes a file path, so the bitmap is first written as a temp PNG; an
                // empty path from savePngAtTemp skips the share without any message.
                String qqLocalImageUrl = PicUtils.savePngAtTemp(shareBmp,
                        "share_temp");
                if (!TextUtils.isEmpty(qqLocalImageUrl)) {
                    QQClient.getInstance(context).shareToQQLocalImage(appName,
                            content, url, qqLocalImageUrl, appName);
                }

                break;
            case 1:
                String qzoneLocalImageUrl = PicUtils.savePngAtTemp(shareBmp,
                        "share_temp");
                if (!TextUtils.isEmpty(qzoneLocalImageUrl)) {
                    ArrayList<String> imageUrls = new ArrayList<String>();
                    imageUrls.add(qzoneLocalImageUrl);
                    QZoneClient.getInstance(context).shareToQZone(appName,
                            content, url, imageUrls, null);
                }
                break;
            case 2:
                // checkWXInstalled shows a toast and returns false when the app is missing. With
                // the flag true, content is sent as both title and text; case 4 sends the title
                // with the flag false.
                if (checkWXInstalled()) {
                    WeiXinClient.getInstance(context).shareWebPage(content,
                            content, true, url, thumbBmp);
                }

                break;
            case 3:
                // YiXinClient gets the full bitmap, not the thumbnail, and no text or link.
                YiXinClient.getInstance(context).shareImageByBitmap(false,
                        shareBmp);
                break;
            case 4:
                if (checkWXInstalled()) {
                    WeiXinClient.getInstance(context).shareWebPage(title,
                        content, false, url, thumbBmp);
                }
                break;
            case 5:
                // WeiBoClient gets both the full image and the thumbnail, with the default content
                // passed alongside the given content.
                WeiBoClient.getInstance(context).shareWebPage(content,
                        shareBmp, appName, defaultShareContent, thumbBmp, url);
                break;
            case 6:
                sharePublic(appName, content, shareBmp);
                break;

            default:
                break;
        }
    }

    /**
     * Passes a null source tag and a null log map, so only the per-button log runs and no action
     * log is written.
     */
    private void sharePlatformWebPage(int index, String title,
            String shareText, String pageUrl, Bitmap shareBitmap) {
        sharePlatformWebPage(index, title, shareText, pageUrl, shareBitmap,
                null, null);
    }

    /**
     * Each case first records the vendor in logMap, when one is given, and logs the button name,
     * then calls the client. The vendor entry has to be in place before the action log after the
     * switch reads logMap. Index 6 adds no vendor entry. The thumbnail is recycled here, while
     * shareBitmap stays with the caller.
     */
    private void sharePlatformWebPage(int index, String title,
            String shareText, String pageUrl, Bitmap shareBitmap,
            String shareFrom, Map<String, String> logMap) {
        // Scaled to exactly THUMB_SIZE on both sides whatever the source shape; a 1080 by 720
        // image becomes 130 by 130, stretched.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(shareBitmap, THUMB_SIZE,
                THUMB_SIZE, true);
        switch (index) {
            case 0:
                if (logMap != null) {
                    logMap.put("shareVendor", "QQ");
                }
                YDCommonLogManager.getInstance().logOnlyName(context,
                        "ShareQQBtn");
                String qqLocalImageUrl = PicUtils.savePngAtTemp(shareBitmap,
                        "share_temp");
                // QQClient gets the caller's title, while the QZoneClient case below uses appName
                // as its title.
                QQClient.getInstance(context).shareToQQLocalImage(title,
                        shareText, pageUrl, qqLocalImageUrl, appName);
                break;
            case 1:
                if (logMap != null) {
                    logMap.put("shareVendor", "QZone");
                }
                YDCommonLogManager.getInstance().logOnlyName(context,
                        "ShareQzoneBtn");
                String qzoneLocalImageUrl = PicUtils.savePngAtTemp(shareBitmap,
                        "share_temp");
                ArrayList<String> imageUrls = new ArrayList<String>();
                imageUrls.add(qzoneLocalImageUrl);
                QZoneClient.getInstance(context).shareToQZone(appName,
                        shareText, pageUrl, imageUrls, null);
                break;
            case 2:
                if (logMap != null) {
                    logMap.put("shareVendor", "Moments");
                }
                YDCommonLogManager.getInstance().logOnlyName(context,
                        "ShareWechatCircleBtn");
                if (checkWXInstalled()) {
                    // With the flag true, shareText is sent as both title and description; case 4
                    // sends the real title with the flag false.
                    WeiXinClient.getInstance(context).shareWebPage(shareText, shareText, true,
                        pageUrl, thumbBmp);
                }

                break;
            case 3:
                if (logMap != null) {
                    logMap.put("shareVendor", "yixin");
                }
                YDCommonLogManager.getInstance().logOnlyName(context,
                        "ShareYixinBtn");
                YiXinClient.getInstance(context).shareWebPage(title, shareText,
                        false, pageUrl, thumbBmp);
                break;
            case 4:
                if (logMap != null) {
                    logMap.put("shareVendor", "Weixin");
                }
                YDCommonLogManager.getInstance().logOnlyName(context,
                        "ShareWechatBtn");
                if (checkWXInstalled()) {
                    WeiXinClient.getInstance(context).shareWebPage(title,
                        shareText, false, pageUrl, thumbBmp);
                }

                break;
            case 5:
                if (logMap != null) {
                    logMap.put("shareVendor", "Weibo");
                }
                YDCommonLogManager.getInstance().logOnlyName(context,
                        "ShareWeiboBtn");
                WeiBoClient.getInstance(context).shareWebPage(shareText,
                        shareBitmap, appName, defaultShareContent, thumbBmp,
                        pageUrl);
                break;
            case 6:
                YDCommonLogManager.getInstance().logOnlyName(context,
                        "SharePublicBtn");
                sharePublic(title, shareText, shareBitmap);
                break;
        }

        // The action log is written only when a source tag is given; logMap then carries the
        // vendor set above, for example shareVendor mapped to Weibo for index 5.
        if (!TextUtils.isEmpty(shareFrom)) {
            YDCommonLogManager.getInstance().logWithActionName(context,
                    shareFrom, logMap);
        }
        thumbBmp.recycle();
    }

    /**
     * 通过系统分享发送图片
     * 
     * @param title
     * @param description
     * @param shareBitmap
     */
    private void sharePublic(String title, String description,
            Bitmap shareBitmap) {
        // This file name and the one in the URI below must stay the same, because the URI is built
        // from Consts.TEMP_FILE_PATH and not from the path that savePngAtTemp returns.
        PicUtils.savePngAtTemp(shareBitmap, "share_tmp" + ".png");
        SystemShareClient.getInstance().sharePublic(context, title,
                description,
                Uri.parse("file://" + Consts.TEMP_FILE_PATH + "share_tmp"
                        + ".png"));
    }

    /**
     * Returns true when WeiXinClient reports the app installed; otherwise it shows a toast and
     * returns false, and the callers then skip the share.
     */
    private boolean checkWXInstalled() {
        boolean bl = true;
        if (!WeiXinClient.getInstance(context).isWXAppInstalled()) {
            Toaster.show(context, R.string.weixin_not_install);
            bl = false;
        }
        return bl;
    }

    @Override
    public void onShowLoadingDialog() {
        // A new dialog is built on each call and stored in the single field, so each show must be
        // paired with onDismissLoadingDialog.
        loadingDialog = new YDLoadingDialog(context);
        loadingDialog.setLoadingText(R.string.waiting_hint);
        loadingDialog.show();
    }

    @Override
    public void onShowLoadingDialog(String msg) {

    }

    @Override
    public void onDismissLoadingDialog() {
        // The null check turns a second dismiss into a no-op, and clearing the field drops the
        // dialog reference.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

    }
}
