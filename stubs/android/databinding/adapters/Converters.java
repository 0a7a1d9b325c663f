// Stand-in for the data binding runtime (android.databinding.adapters): a colour given where a
// drawable is set.
package android.databinding.adapters;

import android.graphics.drawable.ColorDrawable;

public class Converters {
    public static ColorDrawable convertColorToDrawable(int color) {
        return new ColorDrawable(color);
    }
}
