package com.youdao.course.common.util;

import android.view.View;

/**
 * Binding adapters of the app's layouts.
 */
public class DataBindingUtil {

    /**
     * Shows the view when the layout's condition holds, else takes it out of the layout (GONE).
     * The bindings hand it conditions such as "dev mode", "code list shown" or "price not zero".
     */
    public static void setPaddingLeft(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
