package com.youdao.course.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.youdao.course.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

/**
 * A binding finds its layout's views, stays attached to its root (a second bind of the root, as the
 * comment screen's stub listener does, gives the same binding) and shows a variable once the UI
 * thread runs the rebind that the setter asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBindingRuntimeTest {

    @Test
    public void bindingFindsViewsStaysAttachedAndShowsVariables() {
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                android.support.v7.appcompat.R.style.Theme_AppCompat_Light_NoActionBar));
        View root = inflater.inflate(R.layout.fragment_net_promote, null, false);

        FragmentNetPromoteBinding binding = FragmentNetPromoteBinding.bind(root);
        assertNotNull(binding.recyclerViewCdn);
        assertNotNull(binding.recyclerViewLocation);
        assertSame(binding, DataBindingUtil.bind(root));

        binding.setCdn("cdn-bj-1");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> shown = new ArrayList<>();
        root.findViewsWithText(shown, "cdn-bj-1", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }
}
