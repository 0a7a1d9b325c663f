/*
 * Starts MainActivity twice and checks the sync account and sync settings as Robolectric records
 * them through AccountManager and ContentResolver. The first start must add one account, mark it
 * syncable with automatic and periodic sync, and request one sync. The second start must change
 * none of this.
 */
package com.youdao.course.wakeup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.PeriodicSync;

import com.youdao.course.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;

/** The main screen sets up the sync account that lets the system's periodic sync wake the app. */
@RunWith(RobolectricTestRunner.class)
public class AccountSyncTest {

    @Test
    public void theMainScreenAddsTheSyncAccountOnce() {
        Robolectric.buildActivity(MainActivity.class).setup();

        Account[] accounts = AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("com.youdao.course.account");
        assertEquals(1, accounts.length);
        Account account = accounts[0];
        assertEquals("有道精品课", account.name);
        assertEquals(1, ContentResolver.getIsSyncable(account, "com.youdao.course.sync"));
        assertTrue(ContentResolver.getSyncAutomatically(account, "com.youdao.course.sync"));
        List<PeriodicSync> periodic = ContentResolver.getPeriodicSyncs(account, "com.youdao.course.sync");
        // PeriodicSync.period is in seconds, so 1800 means every 30 minutes.
        assertEquals(1800, periodic.get(0).period);
        ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, "com.youdao.course.sync");
        // syncRequests counts the sync requests made for this account and authority.
        assertEquals(1, status.syncRequests);

        // The next start finds the account and asks for no other sync.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType("com.youdao.course.account").length);
        // The count is still one, so the second start found the account and made no request.
        assertEquals(1, ShadowContentResolver.getStatus(account, "com.youdao.course.sync").syncRequests);
    }
}
