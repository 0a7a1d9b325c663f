/*
 * Crops a picked photo for the avatar. The image at the intent's data Uri is shown in a
 * ClipViewLayout. On save, the crop is scaled to the avatar size, written as PNG to the photo
 * cache file and returned as the result Uri. Cancelling, or a failed write, finishes with no
 * result, which the caller receives as RESULT_CANCELED.
 */
package com.youdao.course.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.youdao.course.R;
import com.youdao.course.activity.base.BaseBKBindingActivity;
import com.youdao.course.common.constant.Consts;
import com.youdao.course.common.constant.LoginConsts;
import com.youdao.course.view.ClipViewLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import butterknife.BindView;

/**
 * 头像裁剪：裁出圆形取景框里的部分，存入头像缓存文件，以其 Uri 返回
 */
public class ClipImageActivity extends BaseBKBindingActivity implements View.OnClickListener {

    @BindView(R.id.clipViewLayout)
    ClipViewLayout clipViewLayout;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.tv_clip_activity_save)
    TextView btnOk;

    private Uri mUri;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clip_image;
    }

    @Override
    protected void readIntent() {
        // The source image, passed on unchanged to the clip view, so a missing data Uri reaches
        // setImageSrc as null.
        mUri = getIntent().getData();
    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        clipViewLayout.setImageSrc(mUri);
    }

    @Override
    protected void setListeners() {
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                finish();
                break;
            case R.id.tv_clip_activity_save:
                Uri uri = saveClip();
                if (uri != null) {
                    Intent intent = new Intent();
                    intent.setData(uri);
                    setResult(RESULT_OK, intent);
                }
                // finish runs on both paths; when saveClip returned null, no result was set and
                // the caller gets RESULT_CANCELED with no data.
                finish();
                break;
        }
    }

    private Uri saveClip() {
        Bitmap clip = clipViewLayout.clip();
        // Whatever size the crop has, it is scaled to the fixed avatar size; filter true smooths
        // the scaling.
        Bitmap avatar = Bitmap.createScaledBitmap(clip, LoginConsts.AVATAR_WIDTH, LoginConsts.AVATAR_HEIGHT, true);
        // Every save writes to the same cache path, so a new crop overwrites the previous one.
        File file = new File(Consts.PHOTO_CACHE_FILE);
        // mkdirs creates the cache directory on first use; its false result when the directory
        // already exists is ignored.
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 has no effect on the output.
            avatar.compress(Bitmap.CompressFormat.PNG, 100, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            // FileOutputStream throws FileNotFoundException, an IOException, when the file cannot
            // be opened; the null makes onClick skip setResult.
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
