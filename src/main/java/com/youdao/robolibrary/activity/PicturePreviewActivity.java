/*
 * Shows one picture, fetched from a URL, in a zoomable image view titled as an answer preview.
 * startPicturePreviewActivity puts the URL under "intent_picture_url" and readIntent reads it back
 * with the same key, so both must change together. onCreate loads the image through the shared
 * Volley image loader once the URL is read.
 */
package com.youdao.robolibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.youdao.robolibrary.R;
import com.youdao.course.common.util.ViewUtils;
import com.youdao.ydinternet.VolleyManager;
import com.youdao.ydvolley.VolleyError;
import com.youdao.ydvolley.toolbox.ImageLoader;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

public class PicturePreviewActivity extends AppCompatActivity {

  private ImageViewTouch imageView;

  private String url;

  private Toolbar toolbar;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_picture_preview);
    imageView = (ImageViewTouch) findViewById(R.id.iv_preview);
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setTitle("答案预览");
    readIntent();
    ViewUtils.setMiuiStatusBarDarkMode(this, true);
    // A missing or empty URL skips the request and leaves the view blank.
    if(!TextUtils.isEmpty(url)) {
      VolleyManager.getInstance().getImageLoader().get(url, new ImageLoader.ImageListener() {
        @Override public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
          // The bitmap is passed with no matrix, so the zoom view starts from its default fit.
          PicturePreviewActivity.this.imageView.setImageBitmap(response.getBitmap(), null, -1.0f, 30);
        }

        @Override public void onErrorResponse(VolleyError error) {

        }
      });
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean flag;
    if(item.getItemId() == android.R.id.home) {
      onBackPressed();
      flag = true;
    } else {
      flag = super.onOptionsItemSelected(item);
    }
    return flag;
  }

  private void readIntent() {
    // Returns null when the extra is absent, which onCreate treats as no image.
    url = getIntent().getStringExtra("intent_picture_url");
  }

  public static void startPicturePreviewActivity(Context context, String url) {
    Intent intent = new Intent(context, PicturePreviewActivity.class);
    intent.putExtra("intent_picture_url", url);
    context.startActivity(intent);
  }
}
