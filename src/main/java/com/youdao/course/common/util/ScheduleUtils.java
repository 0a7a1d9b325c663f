/*
 * Maps a course schedule item to its display details (title and subtitle colors, subtitle prefix,
 * prompt text and confirm button) and handles a tap on it. A tap on an offline or not-started item
 * only shows a toast, and a tap on an expired item does nothing. Otherwise the item may be stored
 * as the course's last clicked lesson, and the tap is routed by type to a playlist, live, test,
 * web or dialog screen. For a playlist, only the contiguous section around the tapped item is
 * passed, bounded by entries of level "0" or "1".
 */
package com.youdao.course.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.ClipboardManager;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.course.CourseDetailActivity2;
import com.youdao.course.model.course.ScheduleInfo2;
import com.youdao.dict.resourcemanager.core.utils.PreferenceUtil;
import com.youdao.tools.PackageUtil;
import com.youdao.tools.StringUtils;
import com.youdao.ydtiku.common.TikuConsts;
import com.youdao.ydtiku.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

public class ScheduleUtils {
    /**
     * An item is expired when its status is 2 or when a non-zero expire time, in epoch
     * milliseconds, has passed; an expire time of 0 means it never expires.
     */
    public static boolean isExpire(ScheduleInfo2 schedule) {
        return (schedule.getStatus() == 2)
                || (schedule.getExpireTime() != 0 && System.currentTimeMillis() > schedule
                .getExpireTime());
    }

    /**
     * Expiry is checked before the playing state, so an expired item that is playing still gets
     * the expired color.
     */
    public static int getTitleColor(ScheduleInfo2 schedule) {
        int color;
        if (isExpire(schedule)) {
            color = 0xFFB3B3B3;
            return color;
        }
        if (schedule.isCurrentPlaying()) {
            color = 0xFF09BC64;
        } else {
            color = 0xFF36404A;
        }
        return color;
    }

    /**
     * The expired color takes priority over the live color; every other item gets the default.
     */
    public static int getSubTitleColor(ScheduleInfo2 schedule) {
        int color = 0xFF9FA6AC;
        if (isExpire(schedule)) {
            color = 0xFFB3B3B3;
        } else if (schedule.getStatus() == ScheduleInfo2.STATUS_LIVING) {
            color = 0xFFFE9541;
        }
        return color;
    }

    /**
     * Returns "" for a null item and null for MATERIAL and URL_JUMPER. With hasNext, the text
     * names the item's title; without it, live, test and mock-exam items ask whether to open a new
     * page. Any type without its own case uses the item's own message.
     */
    public static String getMsg(ScheduleInfo2 schedule, boolean hasNext) {
        String msg = null;
        if (null == schedule) {
            return "";
        }
        switch (schedule.getType()) {
            case ScheduleInfo2.LIVE_VIDEO:
                if (hasNext) {
                    msg = "直播：" + schedule.getTitle();
                } else {
                    msg = "直播需要在新页面打开，现在开始直播吗？";
                }
                break;
            case ScheduleInfo2.TIKU_TEST:
                if (hasNext) {
                    msg = "测试：" + schedule.getTitle();
                } else {
                    msg = "测试需要在新页面打开，现在开始测试吗？";
                }
                break;
            case ScheduleInfo2.MATERIAL:
                break;
            case ScheduleInfo2.MOKAO_TEST:
                if (hasNext) {
                    msg = "模考：" + schedule.getTitle();
                } else {
                    msg = "模考需要在新页面打开，现在开始模考吗？";
                }
                break;
            case ScheduleInfo2.QQ_GROUP_ADD:
                msg = schedule.getMsg() + "\n验证为：" + schedule.getQqGroupVerify();
                break;
            case ScheduleInfo2.URL_JUMPER:
                break;
            default:
                msg = schedule.getMsg();
                break;
        }
        return msg;

    }

    /**
     * Returns 0 for a null item, which is not a usable string resource, so callers must check for
     * it. Unlisted types get the generic confirm string.
     */
    @StringRes
    public static int getConfirmMsg(ScheduleInfo2 schedule) {
        if (null == schedule) {
            return 0;
        }
        switch (schedule.getType()) {
            case ScheduleInfo2.LIVE_VIDEO: {
                return R.string.begin_learning;
            }
            case ScheduleInfo2.TIKU_TEST: {
                return R.string.begin_test;
            }
            case ScheduleInfo2.QQ_GROUP_ADD: {
                return R.string.open_qq;
            }
        }
        return R.string.confirm;
    }

    /**
     * schedule must be non-null. QQ_GROUP_ADD, URL_JUMPER, ALERT_DIALOG and any other unlisted
     * type get an empty head.
     */
    public static String getSubTitleHead(ScheduleInfo2 schedule) {
        String head = "";
        switch (schedule.getType()) {
            case ScheduleInfo2.LIVE_VIDEO:
                head = (schedule.getStatus() == ScheduleInfo2.STATUS_LIVING ? "正在" : "") + "直播";
                break;
            case ScheduleInfo2.RECORD_PLAYLIST:
                head = "视频";
                break;
            case ScheduleInfo2.TIKU_TEST:
                head = "测试";
                break;
            case ScheduleInfo2.MATERIAL:
                head = "资料";
                break;
            case ScheduleInfo2.MOKAO_TEST:
                head = "模考";
                break;
        }
        return head;
    }

    /**
     * A divider needs a subtitle; live items and QQ_GROUP_ADD, URL_JUMPER and ALERT_DIALOG items
     * never get one.
     */
    public static boolean showSubTitleDivider(ScheduleInfo2 schedule) {
        return schedule.getSubTitle() != null
                && schedule.getStatus() != ScheduleInfo2.STATUS_LIVING
                && schedule.getType() != ScheduleInfo2.QQ_GROUP_ADD
                && schedule.getType() != ScheduleInfo2.URL_JUMPER
                && schedule.getType() != ScheduleInfo2.ALERT_DIALOG;
    }

    /**
     * Checks run in this order: an unavailable status gives a toast, an expired item is ignored
     * without feedback, the item is stored as the last click when its type allows it, and only
     * then does the type switch open the target. A type with no case here stops after the
     * last-click step.
     */
    public static void clickScheduleItem(final Activity context,
                                         final List<ScheduleInfo2> data,
                                         final ScheduleInfo2 schedule,
                                         final String courseId,
                                         final String courseTitle) {
        if (schedule.getStatus() == ScheduleInfo2.STATUS_OFFLINE ||
                schedule.getStatus() == ScheduleInfo2.STATUS_LIVE_UNSTART) {
            Toaster.toast(context, R.string.content_not_online);
            return;
        }

        // Same test as isExpire(), written inline.
        if (schedule.getStatus() == 2
                || (schedule.getExpireTime() != 0 && System
                .currentTimeMillis() > schedule.getExpireTime())) {
            return;
        }
        // The preference is written whatever the host Activity is, but only CourseDetailActivity2
        // is told about the stored item.
        boolean logLastClick = logLastClick(schedule, courseId);
        if (logLastClick && context instanceof CourseDetailActivity2) {
            CourseDetailActivity2 courseDetailActivity = (CourseDetailActivity2) context;
            courseDetailActivity.setLastClickItem(schedule);
        }


        switch (schedule.getType()) {
            case ScheduleInfo2.RECORD_PLAYLIST: {
                // The playlist gets only the section that holds the tapped item, plus the item's
                // index within that section; see getScheduleList().
                IntentManager.startPlayListActivityForResult(context, CourseDetailActivity2.REQUEST_CODE_PLAYLIST_ACTIVITY,
                        getScheduleList(data, schedule), getPlayListDataPosition(data, schedule), courseTitle, courseId);
                break;
            }
            case ScheduleInfo2.LIVE_VIDEO: {
                // A live item without a live id is handled like offline content.
                if (context != null && !StringUtils.isEmpty(schedule.getLiveId())) {
                    IntentManager.StartLiveActivityForResult(context, courseId, schedule, CourseDetailActivity2.REQUEST_CODE_LIVE_ACTIVITY);
                } else {
                    Toaster.toast(context, R.string.content_not_online);
                }
                break;
            }
            case ScheduleInfo2.TIKU_TEST: {
                if (context != null && !StringUtils.isEmpty(schedule.getQuizId())) {
                    YDCommonLogManager.getInstance().logOnlyName(context, "CourseDetailTestPage");
                    IntentUtils.startTikuActivityForResult(context,
                            CourseDetailActivity2.REQUEST_CODE_TIKU_ACTIVITY,
                            TikuConsts.buildTikuUrlWithParams(schedule.getQuizId(), courseId, schedule.getId())
                            , schedule.getId(), schedule.getQuizId(), true);
                } else {
                    Toaster.toast(context, R.string.content_not_online);
                }
                break;
            }
            case ScheduleInfo2.MATERIAL: {
                if (!StringUtils.isEmpty(schedule.getMaterial())) {
                    IntentManager.startWebviewActivity(context, schedule.getMaterial());
                } else {
                    Toaster.toast(context, R.string.content_not_online);
                }
                break;
            }
            case ScheduleInfo2.MOKAO_TEST: {
                Toaster.toast(context, R.string.moke_not_support);
                break;
            }

            case ScheduleInfo2.QQ_GROUP_ADD: {
                clickQQ(context, schedule);
                break;
            }
            case ScheduleInfo2.URL_JUMPER:
                if (!StringUtils.isEmpty(schedule.getUrl())) {
                    // URLs are matched by substring in this order, so a URL that contains the
                    // first pattern goes to startBanXueActivity even if it also contains the
                    // second.
                    if (schedule.getUrl().contains("http://shared.ydstatic.com/xue/banxue/index.html#/")) {
                        IntentUtils.startBanXueActivity(context, schedule.getUrl());
                    } else if (schedule.getUrl().contains("youdao.com/article")) {
                        IntentUtils.startCSWActivity(context, schedule.getUrl()); //cms文章类型
                    } else {
                        IntentManager.startWebviewActivity(context, schedule.getUrl());
                    }
                } else {
                    Toaster.toast(context, R.string.link_cannot_null);
                }
                break;
            case ScheduleInfo2.ALERT_DIALOG: {
                String message = schedule.getMsg();
                // A positive button with a null listener simply closes the dialog.
                AlertDialog dialog = new AlertDialog.Builder(context)
                        .setMessage(message)
                        .setPositiveButton(R.string.confirm, null)
                        .create();
                dialog.show();
                break;
            }
        }
    }

    /**
     * Walks back from the tapped item, which itself counts, to the nearest entry of level "0" or
     * "1" as start (0 if there is none). Then it walks forward to the entry just before the next
     * such entry, or to the end of data, as end. For example, levels [0, 2, 2, 1, 2] with the tap
     * at index 2 give indices 0..2, header included.
     */
    public static ArrayList<ScheduleInfo2> getScheduleList(List<ScheduleInfo2> data, ScheduleInfo2 schedule) {
        ArrayList<ScheduleInfo2> list = new ArrayList<ScheduleInfo2>();
        int start = 0;
        int end = 0;
        int p = data.indexOf(schedule);
        for (int i = p; i >= 0; i--) {
            if ("0".equals(data.get(i).getLevel()) || "1".equals(data.get(i).getLevel())) {
                start = i;
                break;
            }
        }
        for (int i = p; i < data.size(); i++) {
            if ("0".equals(data.get(i).getLevel()) || "1".equals(data.get(i).getLevel())) {
                end = i - 1;
                break;
            }
            end = i;
        }
        for (int i = start; i <= end; i++) {
            list.add(data.get(i));
        }
        return list;
    }

    /**
     * Index of the tapped item within its section, or -1 if it is not there.
     */
    public static int getPlayListDataPosition(List<ScheduleInfo2> data, ScheduleInfo2 schedule) {
        ArrayList<ScheduleInfo2> list = getScheduleList(data, schedule);
        return list.indexOf(schedule);
    }

    /**
     * Copies the text as plain text, then confirms with a toast.
     */
    public static void copyString(Context context, String string) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(string);
        Toaster.toast(context, R.string.coppied_to_clipboard);
    }

    /**
     * If the package is installed, the dialog shows the group message with the verification text,
     * and its button copies that text to the clipboard before opening the item's URL. Otherwise
     * the dialog shows only a not-installed notice.
     */
    public static void clickQQ(final Context context, final ScheduleInfo2 schedule) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (PackageUtil.isInstalled(context, "com.tencent.mobileqq")) {
            builder.setMessage(schedule.getMsg() + "\n加群密码：" + schedule.getQqGroupVerify())
                    .setPositiveButton(R.string.open_qq, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            copyString(context, schedule.getQqGroupVerify());
                            startQQ(context, schedule.getUrl());
                            dialog.dismiss();
                        }
                    });
        } else {
            builder.setMessage(context.getString(R.string.qq_not_installed))
                    .setPositiveButton(R.string.confirm, null);
        }
        builder.create().show();
    }

    /**
     * A null URL does nothing. Any other URL is opened with ACTION_VIEW, which throws
     * ActivityNotFoundException if no app can handle it.
     */
    public static void startQQ(Context context, String qqUrl) {
        if (null != qqUrl) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
            context.startActivity(intent);
        }
    }

    /**
     * Stores the item id under "last_click_lesson" + courseId for every type except MATERIAL,
     * QQ_GROUP_ADD, ALERT_DIALOG and URL_JUMPER, and returns whether it stored it; a null item
     * stores nothing.
     */
    public static boolean logLastClick(ScheduleInfo2 schedule, String courseId) {
        if (schedule != null && schedule.getType() != ScheduleInfo2.MATERIAL
                && schedule.getType() != ScheduleInfo2.QQ_GROUP_ADD
                && schedule.getType() != ScheduleInfo2.ALERT_DIALOG
                && schedule.getType() != ScheduleInfo2.URL_JUMPER) {
            PreferenceUtil.putString("last_click_lesson" + courseId, schedule.getId());
            return true;
        }
        return false;
    }

    /**
     * Returns the id stored by logLastClick() for this course, or null if none was stored.
     */
    public static String getLastClick(String courseId) {
        return PreferenceUtil.getString("last_click_lesson" + courseId, null);
    }
}
