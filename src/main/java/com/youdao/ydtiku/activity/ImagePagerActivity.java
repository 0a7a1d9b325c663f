/*
 * Turns the "urls" string list into ImageModel entries marked uploaded and hands them to a
 * PicAdapter on the pager. It then ties the page indicator to the pager and moves to the page of
 * "currentUrl".
 */
package com.youdao.ydtiku.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.youdao.ydtiku.R;
import com.youdao.ydtiku.adapter.PicAdapter;
import com.youdao.ydtiku.model.ImageModel;
import com.youdao.ydtiku.view.ViewPagerIndicator;

import java.util.ArrayList;

/**
 * Full-screen pager over the images a page asks to preview (JS previewImage): extra "urls" holds
 * them all, "currentUrl" the one shown first. Same pages as MultiPicPreviewActivity, tap closes.
 */
public class ImagePagerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        setContentView(R.layout.activity_multi_pic_preview);

        String currentUrl = getIntent().getStringExtra("currentUrl");
        ArrayList<String> urls = getIntent().getStringArrayListExtra("urls");
        // A missing "urls" extra gives an empty list, and so an empty pager.
        ArrayList<ImageModel> picList = new ArrayList<>();
        if (urls != null) {
            for (String url : urls) {
                picList.add(new ImageModel(url, null, ImageModel.STATUS_UPLOADED, "", 0));
            }
        }

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        PicAdapter picAdapter = new PicAdapter(getSupportFragmentManager());
        viewPager.setAdapter(picAdapter);
        picAdapter.setPicList(picList);
        ((ViewPagerIndicator) findViewById(R.id.vp_indicator)).initWithViewPager(viewPager);
        // indexOf gives -1 when currentUrl is missing or null. The pager already starts at 0, so
        // only positions above 0 move it. For example, urls a, b, c with currentUrl b give page 1.
        int position = urls == null ? -1 : urls.indexOf(currentUrl);
        if (position > 0) {
            viewPager.setCurrentItem(position);
        }
    }
}
