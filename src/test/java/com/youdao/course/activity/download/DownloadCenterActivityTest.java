/*
 * Verifies that each pager tab's fragment keeps its own list mode after DownloadCenterActivity is
 * recreated: tab 0 is not downloading and tab 1 is. listsDownloading finds a tab's fragment by its
 * pager tag and reads the mode from the adapter of its expandable list.
 */
package com.youdao.course.activity.download;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;
import android.widget.ExpandableListView;

import com.youdao.course.R;
import com.youdao.course.adapter.download.DownloadNewAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DownloadCenterActivityTest {

    /**
     * The tag has the form "android:switcher:<pager id>:<position>", the format
     * FragmentPagerAdapter uses, so tab 1 is "android:switcher:" + R.id.download_pager + ":1". A
     * tab whose fragment isn't attached makes findFragmentByTag return null, and the chained call
     * then throws.
     */
    private static boolean listsDownloading(FragmentManager fragments, int tab) {
        ExpandableListView list = (ExpandableListView) fragments
                .findFragmentByTag("android:switcher:" + R.id.download_pager + ":" + tab)
                .getView().findViewById(R.id.size_ordered_list);
        return ((DownloadNewAdapter) list.getExpandableListAdapter()).isDownloading();
    }

    @Test
    public void eachTabKeepsItsListWhenTheScreenIsRecreated() {
        ActivityController<DownloadCenterActivity> controller =
                Robolectric.buildActivity(DownloadCenterActivity.class).setup();
        // Recreating destroys the activity and rebuilds it from saved state, so the fragments
        // checked are the ones restored by the FragmentManager.
        controller.recreate();
        FragmentManager fragments = controller.get().getSupportFragmentManager();
        assertFalse(listsDownloading(fragments, 0));
        assertTrue(listsDownloading(fragments, 1));
    }
}
