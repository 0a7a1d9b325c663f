/*
 * Supplies images for Html parsing. It returns an empty LevelListDrawable at once. When Glide
 * delivers the picture, it adds it at level 1, sets its size to fit the text width, and sets the
 * text again so the layout is redone.
 */
package com.youdao.robolibrary.common;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 题干 HTML 中的图片：先占位，下载完成后按文字宽度缩放并刷新文字
 */
public class YDImageGetter implements Html.ImageGetter {
    private final TextView textView;

    public YDImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Final so the Glide callback can fill the same instance that Html has already placed in
        // the text.
        final LevelListDrawable drawable = new LevelListDrawable();
        if (source == null || source.isEmpty()) {
            return drawable;
        }
        Glide.with(textView.getContext()).load(source).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                // Scales down and keeps the aspect ratio: 1200×800 in 600 px of space becomes
                // 600×400. Narrower images keep their intrinsic size, and a non-positive maxWidth,
                // before layout, skips scaling.
                if (maxWidth > 0 && width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                drawable.addLevel(1, 1, resource);
                drawable.setBounds(0, 0, width, height);
                drawable.setLevel(1);
                // Setting the same text again makes the TextView measure its image spans anew and
                // pick up the new bounds.
                textView.setText(textView.getText());
            }
        });
        return drawable;
    }
}
