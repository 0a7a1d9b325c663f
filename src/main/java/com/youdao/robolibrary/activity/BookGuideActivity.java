/*
 * Shows a static guide layout under a toolbar whose up arrow closes the screen. Besides the back
 * handling, the only logic is a static helper that starts it with a plain intent.
 */
package com.youdao.robolibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.youdao.robolibrary.R;
import com.youdao.course.common.util.ViewUtils;

public class BookGuideActivity extends AppCompatActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_book_guide);
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle("");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    ViewUtils.setMiuiStatusBarDarkMode(this, true);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    boolean flag;
    // The up arrow is consumed here and returns true; every other item goes to the default
    // handling.
    if(item.getItemId() == android.R.id.home) {
      onBackPressed();
      flag = true;
    } else {
      flag = super.onOptionsItemSelected(item);
    }
    return flag;
  }

  public static void startBookGuideActivity(Context context) {
    Intent intent = new Intent(context, BookGuideActivity.class);
    context.startActivity(intent);
  }
}
