/*
 * Overlays recognised answer text on top of its children. addRec stores one DrawQuestionModel per
 * answer area under the key "i_j". onDraw draws each stored non-null text at its x and y with one
 * anti-aliased paint that has a fixed colour and an 18sp text size.
 */
package com.youdao.robolibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 画在作业纸上层的识别结果：每个作答区域（第 i 题第 j 空）一条文字，画在给定位置
 */
public class DrawingFrameLayout extends FrameLayout {
    private final Map<String, DrawQuestionModel> recs = new LinkedHashMap<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DrawingFrameLayout(Context context) {
        this(context, null);
    }

    public DrawingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this call the stored texts would never be
        // painted.
        setWillNotDraw(false);
        paint.setColor(Color.parseColor("#C84532"));
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
    }

    /**
     * 同一区域再次识别时替换原来的文字
     */
    public void addRec(int i, int j, DrawQuestionModel model) {
        // i and j are joined with an underscore, so (3, 1) gives "3_1". Putting an existing key
        // keeps its first place in the LinkedHashMap's drawing order. No invalidate is called, so
        // the change shows only on the next redraw.
        recs.put(i + "_" + j, model);
    }

    /**
     * Does not invalidate either; the old texts stay on screen until the view is redrawn.
     */
    public void clearStorage() {
        recs.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (DrawQuestionModel model : recs.values()) {
            if (model.text != null) {
                // x is the left start of the text and y its baseline, in this view's pixels.
                canvas.drawText(model.text, model.x, model.y, paint);
            }
        }
    }

    public static class DrawQuestionModel {
        private final String text;
        private final int x;
        private final int y;

        public DrawQuestionModel(String text, int x, int y) {
            this.text = text;
            this.x = x;
            this.y = y;
        }
    }
}
