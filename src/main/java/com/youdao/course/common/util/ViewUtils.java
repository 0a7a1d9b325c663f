/*
 * Static helpers for dialogs, the soft keyboard and the status bar, each working on a Context or
 * Activity passed in. The loading and license builders return a Dialog that is not yet shown, so
 * the caller decides when to show it; the market grading helper shows its dialog itself. Rating is
 * meant to run as checkMarketMark and then showMarketGradeDialog: the first resolves a market
 * intent or null, and the second's positive button launches that intent or toasts a notice when it
 * is null. No state is kept between calls.
 */
package com.youdao.course.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.dialog.ConfirmDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewUtils {
    /**
     * create a cancelable loading dialog with an animated image and a message
     */
    public static Dialog createLoadingDialog(
            final Context context,
            final String msg
    ) {
        // Inflated with a null root, so the layout params come only from the setContentView call
        // below.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        // Only the view with id dialog_view becomes the dialog content, not necessarily the
        // inflated root, and it is sized to match the dialog window.
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        ImageView loadingImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.text_view_message);
        Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        // The animation is started before the dialog exists, so it is already running once the
        // caller shows the dialog.
        loadingImage.startAnimation(loadingAnimation);
        tipTextView.setText(msg);
        Dialog loadingDialog = new Dialog(context, R.style.DialogLoadingTheme);
        // Back or an outside touch can dismiss it, so callers cannot count on the dialog staying
        // up until their work ends.
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        return loadingDialog;
    }

    /**
     * request focus and then show keyboard
     */
    public static void requestFocusAndShowKeyboard(
            final Context mContext,
            final EditText editText
    ){
        // Focus comes first so the input method attaches to this field before the keyboard is
        // requested.
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example through
        // hideSystemKeyBoard.
        inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    /**
     * hide system keyboard
     */
    public static void hideSystemKeyBoard(
            final Context mContext,
            final View v
    ) {
        InputMethodManager inputManager = (InputMethodManager)mContext.
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window will do, since only its window token is used; a flags value of 0
        // hides the keyboard whether or not it was forced.
        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * license dialog on click interface
     */
    public static interface OnDialogClickListener{
        /**
         * Receives the button clicks of the license dialog together with the dialog and the button
         * id.
         */
        void onPositiveClick(final DialogInterface dialog, final int which);
        void onNegativeClick(final DialogInterface dialog, final int which);
    }

    /**
     * create license dialog
     */
    public static Dialog createLicenseDialog(
        final Context context,
        final OnDialogClickListener listener
    ){
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setIcon(R.drawable.ic_launcher).setTitle(R.string.license_title).setMessage(R.string.license_content);
        // Without a listener, no buttons are added, and the dialog shows only the icon, title and
        // message.
        if(listener != null){
            builder.setPositiveButton(R.string.licence_accept, new DialogInterface.OnClickListener() {

                // accept
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    listener.onPositiveClick(dialog, which);
                }
            }).setNegativeButton(R.string.licence_reject, new DialogInterface.OnClickListener() {

                // reject
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    listener.onNegativeClick(dialog, which);
                }
            });
        }
        return builder.create();
    }

    // check market mark: returns the market intent, or null if no app can handle it
    public static Intent checkMarketMark(Context context) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        String appPkgName = context.getPackageName();
        String url = "market://details?id=" + appPkgName;
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(Uri.parse(url));
        // A null result means no installed app can handle the market scheme, and callers get null
        // instead of an intent that would fail to start.
        if (marketIntent.resolveActivity(pm) == null) {
            return null;
        } else {
            return marketIntent;
        }
    }

    // show market dialog
    public static void showMarketGradeDialog(final Context context, final Intent intent) {
        // Logged each time the dialog is shown; the two buttons log separate names, so shows and
        // answers can be counted apart.
        YDCommonLogManager.getInstance().logOnlyName(context, "DialogScore");

        ConfirmDialog customDialog = new ConfirmDialog(context,
                R.style.MyDialog);
        customDialog.setMsg(context.getResources().getString(
                R.string.market_grade));
        customDialog.setNegativeButton(
                "\u53d6\u6d88",
                new ConfirmDialog.CustomOnClick() {
                    @Override
                    public void onClick() {
                        YDCommonLogManager.getInstance().logOnlyName(context, "DialogScoreNo");
                    }
                });
        customDialog.setPositiveButton("\u53bb\u8bc4\u5206",
                new ConfirmDialog.CustomOnClick() {
                    @Override
                    public void onClick() {
                        YDCommonLogManager.getInstance().logOnlyName(context, "DialogScoreYes");
                        // A null intent here is the result of checkMarketMark finding no market
                        // app, so the user gets a toast instead.
                        if (null != intent) {
                            context.startActivity(intent);

                        } else {
                            Toaster.toast(context, context.getString(R.string.no_market_found));
                        }
                    }
                });
        customDialog.setPositiveColorRes(R.color.btn_text_green_color_selector);
        customDialog.show();

    }

	/**
	 * MIUI 状态栏深色文字（其他系统无此接口，返回 false）
	 */
	public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
		// Everything goes through reflection, so on systems without this class, field or method,
		// the exception is caught and false is returned.
		Class<? extends Window> clazz = activity.getWindow().getClass();
		try {
			Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			int darkModeFlag = field.getInt(layoutParams);
			Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
			// setExtraFlags takes a value and a mask: the flag is always the mask, so only that
			// bit changes, and if the flag were 0x10, dark mode would pass (0x10, 0x10) and light
			// mode (0, 0x10).
			extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
