/*
 * Registers the app's sync account with the system and schedules its syncs. createSyncAccount adds
 * the account, marks it syncable for the authority, and turns on automatic and periodic sync. It
 * then asks for an immediate sync the first time, and a flag in the default shared preferences
 * records that this first run finished.
 */
package com.youdao.course.wakeup;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * 账户同步相关
 */
public class AccountSyncUtils {
    private static final String PREF_SETUP_COMPLETE = "setup_complete";
    /**
     * 30 * 60 = 1800 seconds, the unit addPeriodicSync expects, so one sync every half hour.
     */
    private static final long SYNC_FREQUENCY = 30 * 60;//秒
    /**
     * 创建同步账户，并在首次创建时触发同步
     */
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static void createSyncAccount(Context context) {
        boolean newAccount = false;
        boolean setupComplete = PreferenceManager
                .getDefaultSharedPreferences(context).getBoolean(PREF_SETUP_COMPLETE, false);

        // Create the account type and default account
        Account account = AccountService.GetAccount(AccountConstants.ACCOUNT_TYPE);
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        // addAccountExplicitly returns false when it adds nothing, for example when the account
        // already exists, so the sync setup below runs only when the account is newly added.
        if (accountManager.addAccountExplicitly(account, null, null)) {
            // Mark the account as syncable for the content authority
            ContentResolver.setIsSyncable(account, AccountConstants.CONTENT_AUTHORITY, 1);

            // Enable automatic sync and a periodic sync interval
            ContentResolver.setSyncAutomatically(account, AccountConstants.CONTENT_AUTHORITY, true);

            ContentResolver.addPeriodicSync(
                    account,
                    AccountConstants.CONTENT_AUTHORITY,
                    Bundle.EMPTY,
                    SYNC_FREQUENCY);

            newAccount = true;
        }
        // An existing account still gets one immediate sync if the preference flag is missing.
        if (newAccount || !setupComplete) {
            triggerRefresh();
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putBoolean(PREF_SETUP_COMPLETE, true).apply();
        }
    }

    public static void triggerRefresh() {
        // The manual and expedited extras ask the system to run this sync now, ahead of scheduled
        // ones and regardless of the auto-sync setting.
        Bundle b = new Bundle();
        b.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(
                AccountService.GetAccount(AccountConstants.ACCOUNT_TYPE),
                AccountConstants.CONTENT_AUTHORITY,
                b);
    }
}
