/*
 * Extends the live player screen with three things: links in the chat open through the scheme
 * proxy, a download button that needs a signed-in user, and playback of a local file when one
 * exists. getDownloadedVideoUrl finds a stored local URL and, if only an encrypted copy exists,
 * decrypts it and records that path in mNeedEncryptedUri. onDestroy encrypts that recorded file
 * again. Downloading goes onDownloadClick → showDownloadDialog → confirm, and the confirm step
 * converts the current course model and hands it to the download manager.
 */
package com.youdao.course.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.proxy.SchemeProxyActivity;
import com.youdao.course.adapter.download.DownloadDBUtils;
import com.youdao.course.common.constant.Consts;
import com.youdao.course.common.constant.IntentConsts;
import com.youdao.course.common.util.DownloadUtils;
import com.youdao.course.common.util.FileEncryptUtil;
import com.youdao.course.common.util.IntentManager;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.common.util.MemoryUtils;
import com.youdao.course.common.util.Utils;
import com.youdao.course.model.course.ScheduleInfo2;
import com.youdao.downloadprovider.DownloadManager;
import com.youdao.tools.NetWorkUtils;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDLoginManager;
import com.youdao.ydchatroom.interfaces.OnLinkClickListener;
import com.youdao.ydliveplayer.activity.YDLiveActivity;
import com.youdao.ydliveplayer.model.course.CourseInfoModel;
import com.youdao.ydliveplayer.model.course.VideoModel;
import com.youdao.yjson.YJson;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class ExtendedLiveActivity extends YDLiveActivity {
    private DownloadManager mDownloadManager;
    /**
     * Set only when this screen decrypted a file itself; a decrypted copy that was already on disk
     * is not recorded, so onDestroy leaves it alone.
     */
    private String mNeedEncryptedUri;

    @Override
    protected OnLinkClickListener getOnLinkClickListener() {
        return new OnLinkClickListener() {
            @Override
            public void onLinkClick(String linkUrl) {
                SchemeProxyActivity.openDataString(mContext, linkUrl, false);
            }
        };
    }

    @Override
    protected View.OnClickListener getDownloadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before the course model has loaded does nothing, because
                // showDownloadDialog reads courseInfoModel without a null check.
                if (courseInfoModel != null) {
                    onDownloadClick();
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDownloadManager = DownloadManager.getInstance(mContext.getApplicationContext());
        Intent intent = getIntent();
        // Logs the push click only when the intent carries FROM_PUSH set to true; the flag
        // defaults to false.
        if (intent.getBooleanExtra(IntentConsts.FROM_PUSH, false)) {
            Map<String, String> extras = new HashMap<>();
            extras.put("courseId", mCourseId);
            YDCommonLogManager.getInstance().logWithActionName(this, "LivePushClick", extras);
        }
    }

    public void onDownloadClick() {
        YDCommonLogManager.getInstance().logOnlyName(mContext, "LiveDownloadBtn");
        // A signed-out user is sent to login with a notice, and no dialog is shown.
        if (YDLoginManager.getInstance(this).isLogin()) {
            showDownloadDialog();
        } else {
            IntentManager.startLoginActivity(this);
            Toaster.show(this, R.string.download_need_login);
        }
    }

    @Override
    public String getDownloadedVideoUrl() {
        // Looks up the local URL by course and lesson id first.
        String localUrl = DownloadDBUtils.getLocalPlayUrl(mContext, mCourseId, mLessonId);
        Logcat.d("ExtendedLiveActivity localUrl1", localUrl);
        // When nothing is stored under the ids, the lookup falls back to the live URL, and that
        // result skips the encrypted and decrypted file checks below.
        if (liveUrl != null && TextUtils.isEmpty(localUrl)) {
            localUrl = DownloadDBUtils.getLocalPlayUrl(mContext, liveUrl);
        } else if (!TextUtils.isEmpty(localUrl)) {
            // Swaps only the extension: for a URL ending in ".../v.mp4", the base is ".../v", and
            // the encrypted and decrypted names are that base plus "." and each suffix.
            String encrypedPath = localUrl.substring(0, localUrl.lastIndexOf(".")) + "." + Consts.FILE_ENCRYPTED_SUFFIX;
            String deEncrypedPath = localUrl.substring(0, localUrl.lastIndexOf(".")) + "." + Consts.FILE_DECRYPTED_SUFFIX;
            File encrypedFile = null;
            File deEncrypedFile = null;
            // The paths are parsed as URIs; if parsing fails, both files stay null, neither branch
            // runs, and the stored URL is returned unchanged.
            try {
                encrypedFile = new File(new URI(encrypedPath));
                deEncrypedFile = new File(new URI(deEncrypedPath));
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
            // An encrypted copy wins over a decrypted one: it is decrypted now and its decrypted
            // path is remembered for re-encryption in onDestroy.
            if (encrypedFile != null && encrypedFile.exists()) {
                FileEncryptUtil.getInstance().decrypt(encrypedPath);
                localUrl = localUrl.substring(0, localUrl.lastIndexOf(".")) + "." + Consts.FILE_DECRYPTED_SUFFIX;
                mNeedEncryptedUri = localUrl;
            } else if (deEncrypedFile != null && deEncrypedFile.exists()) {
                localUrl = localUrl.substring(0, localUrl.lastIndexOf(".")) + "." + Consts.FILE_DECRYPTED_SUFFIX;
            }

        }
        Logcat.d("ExtendedLiveActivity localUrl2", localUrl);
        return localUrl;
    }

    private void showDownloadDialog() {
        // With no video model, a model holding only the live URL is built so the later download
        // has a source; with no live URL either, the method returns silently.
        if (courseInfoModel.getVideo() == null) {
            if (TextUtils.isEmpty(liveUrl)) {
                return;
            } else {
                VideoModel videoModel = new VideoModel();
                videoModel.setDownloadUrl(liveUrl);
                courseInfoModel.setVideo(videoModel);
            }
        }
        String msg = getString(R.string.hint_wifi);
        if (!NetWorkUtils.isConnectWifi(mContext)) {
            msg = getString(R.string.hint_no_wifi);
        }
        long availableExternalMemorySize = MemoryUtils.getAvailableExternalMemorySize();
        // A value of -1 skips the space check, so the download dialog still appears.
        if (availableExternalMemorySize != -1 &&
                availableExternalMemorySize < courseInfoModel.getVideo().getSize()) {
            AlertDialog dialog = new AlertDialog.Builder(mContext).setMessage("您的存储空间不足，请清理空间后重试。")
                    .setPositiveButton(R.string.confirm, null).create();
            dialog.show();
        } else {
            // A known size fills the template with a count of 1 and a readable size; with a size
            // of 0 or less, the no-size templates take only the count.
            if (courseInfoModel.getVideo().getSize() > 0) {
                msg = String.format(msg, 1, Utils.readableFileSize(courseInfoModel.getVideo().getSize()));
            } else {
                msg = getString(R.string.hint_wifi_nosize);
                if (!NetWorkUtils.isConnectWifi(mContext)) {
                    msg = getString(R.string.hint_no_wifi_nosize);
                }
                msg = String.format(msg, 1);
            }
            AlertDialog dialog = new AlertDialog.Builder(mContext).setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Serializing the course model to JSON and parsing it back as
                            // ScheduleInfo2 copies the fields the download code expects; the
                            // lesson id is then set on the copy.
                            ScheduleInfo2 scheduleInfo2 = YJson.getObj(YJson.getString(courseInfoModel, CourseInfoModel.class), ScheduleInfo2.class);
                            scheduleInfo2.setId(mLessonId);
                            DownloadUtils.startDownload(mContext, mDownloadManager, scheduleInfo2, mCourseId, courseInfoModel.getCourseTitle());
                            IntentManager.startDownloadCenterActivity(mContext);
                        }
                    }).setMessage(msg).create();
            dialog.show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Re-encrypts only a path this screen decrypted and whose name still ends with the
        // decrypted suffix.
        if (mNeedEncryptedUri != null && mNeedEncryptedUri.endsWith("." + Consts.FILE_DECRYPTED_SUFFIX)) {
            FileEncryptUtil.getInstance().encrypt(mNeedEncryptedUri);
        }
        Logcat.d("ExtendedLiveActivity", "onDestroy");
    }
}
