// Stand-in for the robotpen SDK: the layer that shows a photo put on the board.
package cn.robotpen.views.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class PhotosView extends FrameLayout {
    private final ImageView photo;
    private boolean editable;

    public PhotosView(Context context) {
        super(context);
        photo = new ImageView(context);
        addView(photo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPhoto(Bitmap bitmap, ImageView.ScaleType scaleType) {
        photo.setScaleType(scaleType);
        photo.setImageBitmap(bitmap);
    }

    /**
     * Whether the photo is being placed (then the pen layer does not take touches).
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isEditable() {
        return editable;
    }
}
