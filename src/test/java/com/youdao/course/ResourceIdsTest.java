/*
 * Takes ids from several library R classes compiled from source and asks the app's resources which
 * entry name each id maps to. A matching name shows that the id points to the same resource in the
 * linked table. Six checks cover strings, a layout, an attr and an animation from three library
 * packages.
 */
package com.youdao.course;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The R classes that the first commit holds as sources must agree with the linked resource table. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

    @Test
    public void sourceRClassesResolveInTheResourceTable() {
        // getResourceEntryName returns only the name after the type, so the package and type are
        // not part of the comparison.
        Context context = RuntimeEnvironment.getApplication();
        // An id that points to another entry yields a different name, and an id missing from the
        // table makes the lookup throw Resources.NotFoundException; either way the test fails.
        assertEquals("md_loading", context.getResources().getResourceEntryName(com.youdao.ydmaterial.R.string.md_loading));
        assertEquals("wx_not_installed", context.getResources().getResourceEntryName(com.youdao.ydaccountshare.R.string.wx_not_installed));
        assertEquals("wifi_required_title", context.getResources().getResourceEntryName(com.youdao.downloadprovider.R.string.wifi_required_title));
        assertEquals("lv_material_dialog", context.getResources().getResourceEntryName(com.youdao.ydmaterial.R.layout.lv_material_dialog));
        assertEquals("matProg_barColor", context.getResources().getResourceEntryName(com.youdao.ydmaterial.R.attr.matProg_barColor));
        assertEquals("push_up_in", context.getResources().getResourceEntryName(com.youdao.ydaccountshare.R.anim.push_up_in));
    }
}
