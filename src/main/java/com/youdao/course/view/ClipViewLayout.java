/*
 * Lets the user frame a picture under a round window: an ImageView with a MATRIX scale type lies
 * under an overlay that dims everything outside a centred circle. setImageSrc decodes the picture
 * after layout and fits its shorter side to the window. One-finger drags and pinch gestures then
 * edit the single shared Matrix, which is pushed to the ImageView after each change. clip() draws
 * the ImageView, shifted so the window's square lands at the origin, into a new bitmap of the
 * window's size.
 */
package com.youdao.course.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

/**
 * Avatar crop area: the picture can be moved and pinch-zoomed under a round window in the middle;
 * clip() returns the square around that window as a bitmap.
 */
public class ClipViewLayout extends RelativeLayout {

    /**
     * The window's diameter as a fraction of the view's shorter side; on a 1080x1920 view it is
     * 864 px.
     */
    private static final float CLIP_RATIO = 0.8f;

    private final ImageView mImageView;
    /**
     * The one transform of the picture. setImageSrc resets it, while drags and pinches post onto
     * it, so each gesture builds on the previous one.
     */
    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Last touch point, so each move translates by only the distance since the previous event.
     */
    private float mLastX;
    private float mLastY;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(new ClipWindowView(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point, so the spot under the fingers stays in
                // place.
                mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                mImageView.setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    private float clipSize() {
        // Depends on the current size, so it is 0 before the first layout.
        return Math.min(getWidth(), getHeight()) * CLIP_RATIO;
    }

    /**
     * Shows the picture fitted to the clip window.
     */
    public void setImageSrc(final Uri uri) {
        // Posted so it runs after layout, when getWidth and getHeight give the real size needed
        // for the fit and for the decode target.
        post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = decode(uri);
                if (bitmap == null) {
                    return;
                }
                mImageView.setImageBitmap(bitmap);
                // Makes the shorter side equal to the window so the picture covers all of it: a
                // 2000x1000 bitmap and an 864 px window give 0.864, so the picture is 1728x864.
                float scale = clipSize() / Math.min(bitmap.getWidth(), bitmap.getHeight());
                mMatrix.reset();
                mMatrix.postScale(scale, scale);
                // Centres the scaled picture; in the example above on a 1080 px wide view, the x
                // offset is (1080 - 1728) / 2 = -324.
                mMatrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                        (getHeight() - bitmap.getHeight() * scale) / 2);
                mImageView.setImageMatrix(mMatrix);
            }
        });
    }

    /**
     * Reads the picture twice: first the bounds only, to choose a power-of-two sample size, then
     * the pixels at that size. When reading throws an IOException, it logs and returns null.
     */
    private Bitmap decode(Uri uri) {
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            in = getContext().getContentResolver().openInputStream(uri);
            // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels
            // are allocated.
            BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                // The bounds pass used up this stream, so a fresh one is opened for the real
                // decode.
                in.close();
            }
            int target = Math.max(getWidth(), getHeight());
            options.inSampleSize = 1;
            // Doubles the sample size while the shorter side, halved once more, still reaches the
            // view's longer side. With an 8000x6000 image and a 1920 target, 3000 >= 1920 gives 2,
            // then 1500 < 1920 stops, so the decode is 4000x3000. Before layout the target is 0
            // and the loop is skipped.
            while (target > 0 && Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= target) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = getContext().getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            Log.e("ClipViewLayout", "cannot read " + uri, e);
            return null;
        } finally {
            // Closes whichever stream in last refers to, also when decoding throws.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first; during a pinch it moves the matrix itself.
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves only with one finger and no pinch in progress, so the two gestures never
                // both move the picture.
                if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    mImageView.setImageMatrix(mMatrix);
                }
                // Updated even when not translating, so the first drag after a pinch starts from
                // the current point instead of jumping.
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            default:
                break;
        }
        // Consumes every event so the whole gesture comes to this view.
        return true;
    }

    /**
     * The part of the picture inside the clip window's square.
     */
    public Bitmap clip() {
        float size = clipSize();
        Bitmap bitmap = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifts by the window square's top-left corner so that corner maps to the bitmap's
        // origin: on 1080x1920 with size 864 the shift is (-108, -528).
        canvas.translate(-(getWidth() - size) / 2, -(getHeight() - size) / 2);
        // Draws only the ImageView, not the overlay, so the result has no mask or border and keeps
        // the square's corners.
        mImageView.draw(canvas);
        return bitmap;
    }

    /**
     * Dims everything outside the round clip window.
     */
    private class ClipWindowView extends View {

        /**
         * White stroke, 2 dp wide, drawn around the window.
         */
        private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        ClipWindowView(Context context) {
            super(context);
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setColor(Color.WHITE);
            mBorderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float radius = clipSize() / 2;
            mPath.reset();
            // The rectangle and the circle are added in opposite directions, so with the default
            // winding fill the circle stays a hole and only the area outside it is filled.
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            mPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CCW);
            canvas.drawColor(Color.TRANSPARENT);
            Paint mask = new Paint();
            // Black with alpha 0xAA, so the picture still shows dimly outside the window.
            mask.setColor(0xAA000000);
            canvas.drawPath(mPath, mask);
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mBorderPaint);
        }
    }
}
