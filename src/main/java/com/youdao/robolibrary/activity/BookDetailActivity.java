/*
 * Shows one notebook's chapter tree and tracks a connected smart-pen board and the paper page
 * inserted in it. requestBookDetail fetches the book over HTTP, flattens its tree with mergeTrees
 * and hands the list to DetailAdapter. Pen callbacks (onServiceConnected, onStateChanged,
 * onPageNumberAndCategory) drive initViews, onPageInjected and onPageEjected, which redraw the
 * device and paper status. The category and pageNumber fields hold the inserted page and are
 * shared by these callbacks, the title update and the start-lesson button; both at 0 means no
 * paper. The activity registers itself with the GeneralBleService singleton between onResume and
 * onStop.
 */
package com.youdao.robolibrary.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import cn.robotpen.pen.callback.RobotPenActivity;
import cn.robotpen.pen.model.RobotDevice;

import com.google.gson.reflect.TypeToken;
import com.youdao.commoninfo.Env;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.robolibrary.R;
import com.youdao.robolibrary.adapter.DetailAdapter;
import com.youdao.robolibrary.common.DeviceUtils;
import com.youdao.robolibrary.common.GeneralBleService;
import com.youdao.robolibrary.common.RoboHttpConsts;
import com.youdao.robolibrary.common.RoboPreferenceConsts;
import com.youdao.course.common.util.ViewUtils;
import com.youdao.robolibrary.connect.BleConnectActivity;
import com.youdao.robolibrary.databinding.ActivityBookDetailBinding;
import com.youdao.robolibrary.model.BaseRequestModel;
import com.youdao.robolibrary.model.BookDetailModel;
import com.youdao.robolibrary.show.BoardActivity;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.yjson.YJson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class BookDetailActivity extends RobotPenActivity {

  /**
   * Request code for the BLE connect screen; onActivityResult refreshes the device views only for
   * this code.
   */
  private static final int DEVICE_INFO_INT = 0x78;

  public static String INTENT_BOOK_ID = "intent_book_id";

  private int bookId;
  private DetailAdapter adapter;
  private Context mContext;
  /**
   * Flattened, depth-tagged copy of the book tree, rebuilt on every successful detail response.
   */
  private ArrayList<BookDetailModel.BookTreeBean> data;
  private ActivityBookDetailBinding mBinding;
  /**
   * Null until the first detail response carries data, so onPageInjected checks it before using
   * the book name.
   */
  private BookDetailModel bookDetailModel;

  /**
   * Inserted paper page and book id as last reported by the pen; both 0 means no paper is
   * inserted, as isPageInjected and onPageNumberAndCategory assume.
   */
  private int pageNumber = 0;
  private int category = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mBinding = DataBindingUtil.setContentView(this, R.layout.activity_book_detail);
    mBinding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        requestBookDetail();
      }
    });

    mContext = this;

    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    getSupportActionBar().setTitle("");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    readIntent();
    ViewUtils.setMiuiStatusBarDarkMode(this, true);

    HashMap<String, String> logMap = new HashMap<>();
    logMap.put("bookId", String.valueOf(bookId));
    YDCommonLogManager.getInstance().logWithActionName(mContext, "NotebookShow", logMap);

    // The flag is written before the hint is shown, so the hint appears only on the first ever
    // visit, even if it is never closed.
    if(!PreferenceUtil.getBoolean(RoboPreferenceConsts.ROBO_BOOK_DETAIL_ENTERED, false)) {
      PreferenceUtil.putBoolean(RoboPreferenceConsts.ROBO_BOOK_DETAIL_ENTERED, true);
      mBinding.hintGroup.setVisibility(View.VISIBLE);
      mBinding.ivClose.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          mBinding.hintGroup.setVisibility(View.GONE);
        }
      });
    }

    initListeners();
    // readIntent must run before this so the adapter and the first request use the real book id.
    adapter = new DetailAdapter(bookId);
    mBinding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    mBinding.recyclerView.setAdapter(adapter);

    requestBookDetail();
  }

  private void initListeners() {
    mBinding.btnStartLesson.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        try {
          // With a device connected, the return below skips the connect screen; with no device, or
          // when the binder call throws, control falls through to BleConnectActivity.
          if(getPenServiceBinder().getConnectedDevice() != null) {
            HashMap<String, String> logMap = new HashMap<>();
            logMap.put("bookId", String.valueOf(category));
            logMap.put("pageId", String.valueOf(pageNumber));
            YDCommonLogManager.getInstance().logWithActionName(mContext, "NotebookAnswerClick", logMap);
            if(isPageInjected()) {
              BoardActivity.startQuestionPageActivity(mContext, pageNumber, category);
            } else {
              Toaster.showMsg(mContext, "请插入卷子再开始做题！");
            }
            return;
          }
        } catch (RemoteException e) {
          e.printStackTrace();
        }
        BleConnectActivity.startBleConnectActivityForResult(BookDetailActivity.this, DEVICE_INFO_INT);
      }
    });
    mBinding.questionCollectionGroup.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        HashMap<String, String> logMap = new HashMap<>();
        logMap.put("bookId", String.valueOf(bookId));
        YDCommonLogManager.getInstance().logWithActionName(mContext, "NotebookViewMistakesClick", logMap);
        QuestionCollectionActivity.Companion.startQuestionActivity(mContext, bookId);
      }
    });
  }

  private void updateTitle(String title, int pageId) {
    // Produces e.g. 《Name》第3页 for title "Name" and page 3.
    mBinding.tvTitle.setText("《" + title + "》第" + pageId + "页");
  }

  @Override protected void onStop() {
    // Drops the activity reference given in onResume so the service does not keep using a screen
    // that is no longer visible.
    if(GeneralBleService.getInstance() != null) {
      GeneralBleService.getInstance().setActivityReference(null);
    }
    super.onStop();
  }

  @Override protected void onRestart() {
    super.onRestart();
    // Reloads the book each time the user comes back to this screen.
    requestBookDetail();
  }

  private void initViews() {
    try {
      // Any exception here is only printed and leaves the status views as they were.
      RobotDevice robotDevice = getPenServiceBinder().getConnectedDevice();
      initViews(robotDevice != null);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Redraws the device and paper status rows: disconnected makes the paper row a link to the
   * connect screen, connected removes that link and restores an already inserted page from the
   * service.
   */
  private void initViews(boolean connected) {
    if (!connected) {
      mBinding.tvDeviceStatus.setText(R.string.no_device_connected);
      mBinding.tvDeviceStatus
          .setCompoundDrawablesWithIntrinsicBounds(R.mipmap.img_tboard_small_disconneted, 0, 0, 0);
      mBinding.statusDivider.setVisibility(View.GONE);
      mBinding.tvDeviceStatus
          .setTextColor(getResources().getColor(R.color.book_text_general_gray));
      mBinding.tvPaperStatus.setText(R.string.go_device_connection);
      mBinding.tvPaperStatus
          .setTextColor(getResources().getColor(R.color.book_text_color_blue));
      mBinding.paperContentGroup.setVisibility(View.GONE);
      mBinding.tvPaperStatus
          .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.btn_cuoti_arrow, 0);
      mBinding.tvPaperStatus.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          HashMap<String, String> logMap = new HashMap<>();
          logMap.put("bookId", String.valueOf(bookId));
          YDCommonLogManager.getInstance().logWithActionName(mContext, "NotebookConnectClick", logMap);
          BleConnectActivity.startBleConnectActivityForResult(BookDetailActivity.this, DEVICE_INFO_INT);
        }
      });
    } else {
      mBinding.tvDeviceStatus.setText(R.string.board_connected);
      mBinding.tvDeviceStatus.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.img_tboard_small, 0, 0, 0);
      mBinding.statusDivider.setVisibility(View.VISIBLE);
      mBinding.tvDeviceStatus.setTextColor(getResources().getColor(R.color.book_general_black));
      mBinding.tvPaperStatus.setTextColor(getResources().getColor(R.color.book_general_black));

      mBinding.tvPaperStatus.setCompoundDrawables(null, null, null, null);
      mBinding.tvPaperStatus.setText(R.string.please_inject_paper);

      if(GeneralBleService.getInstance() != null) {
        // Restores the injected state only when the service holds both a positive category and
        // page, e.g. category 0 with page 4 stays on the "insert paper" text.
        if(GeneralBleService.getInstance().getCategory() > 0 && GeneralBleService.getInstance().getPageNumber() > 0) {
          onPageInjected(GeneralBleService.getInstance().getCategory(), GeneralBleService.getInstance().getPageNumber());
        }
      }
      mBinding.tvPaperStatus.setOnClickListener(null);
    }
    try {
      // The battery text is refreshed in both branches.
      mBinding.tvBattery.setText(DeviceUtils.getBoardBattery(getPenServiceBinder(), "电量："));
    } catch (RemoteException e) {
      e.printStackTrace();
    }
  }

  @Override protected void onResume() {
    super.onResume();
    if(GeneralBleService.getInstance() != null) {
      GeneralBleService.getInstance().setActivityReference(this);
    }
  }

  private void readIntent() {
    final Intent intent = getIntent();
    // Falls back to book id 1 when the extra is missing.
    bookId = intent.getIntExtra(INTENT_BOOK_ID, 1);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return super.onOptionsItemSelected(item);
  }

  private void requestBookDetail() {
    // The spinner is turned off in both the error and response callbacks.
    mBinding.refreshLayout.setRefreshing(true);
    OkHttpUtils.get()
        .headers(YDUserManager.getInstance(this).getCookieHeader())
        .url(String.format(RoboHttpConsts.GET_BOOK_DETAIL, bookId) + Env.agent().getCommonInfo())
        .build()
        .execute(new StringCallback() {
          @Override
          public void onError(Call call, Exception e, int id) {
            Toaster.showMsg(mContext, "请求失败");
            mBinding.refreshLayout.setRefreshing(false);
          }

          @Override
          public void onResponse(String response, int id) {
            BaseRequestModel<BookDetailModel> bookR = YJson.getObj(response, new TypeToken<BaseRequestModel<BookDetailModel>>(){});
            mBinding.refreshLayout.setRefreshing(false);
            if(bookR == null) {
              Toaster.showMsg(mContext, "请求失败");
            } else {
              // A parsed envelope with null data means the server refused, so its message is
              // toasted instead.
              bookDetailModel = bookR.getData();
              if(bookDetailModel != null) {
                mBinding.setBook(bookDetailModel);
                getSupportActionBar().setTitle(bookDetailModel.getName());
                // Refreshes the page title only when the inserted paper belongs to this book;
                // other books get their title from getBookTitle.
                if(category == bookId) {
                  updateTitle(bookDetailModel.getName(), pageNumber);
                }
                data = new ArrayList<>();
                mergeTrees(bookDetailModel.getTree(), 0);
                if(data.size() > 0) {
                  // mergeTrees always adds the root first at depth 0, so this drops the root and
                  // lists only its descendants; a root with two chapters of one section each gives
                  // [ch1, s1, ch2, s2].
                  data.remove(0);
                }
                adapter.setList(data);
                adapter.notifyDataSetChanged();
              } else {
                Toaster.showMsg(mContext, bookR.getMessage());
              }
            }
          }
        });
  }

  /**
   * Looks up the name of a different book so the title can show the inserted page of that book;
   * the view stays as it was on a request error.
   */
  private void getBookTitle(final int category, final int pageNumber) {
    // 根据category获取book名称
    OkHttpUtils.get().url(String.format(RoboHttpConsts.GET_BOOK_TITLE, category) + Env.agent().getCommonInfo())
            .headers(YDUserManager.getInstance(mContext).getCookieHeader())
            .build()
            .execute(new StringCallback() {
              @Override public void onError(Call call, Exception e, int id) {
              }

              @Override public void onResponse(String response, int id) {
                BaseRequestModel<String> titleR = YJson.getObj(response, new TypeToken<BaseRequestModel<String>>() {
                });
                if (titleR != null && !TextUtils.isEmpty(titleR.getData())) {
                  updateTitle(titleR.getData(), pageNumber);
                }
                mBinding.tvTitle.setVisibility(View.VISIBLE);
              }
            });
  }

  /**
   * Pre-order walk: each node gets its depth, is appended, then its children follow at depth + 1,
   * so the list order matches the tree read top to bottom; null nodes are skipped.
   */
  private void mergeTrees(BookDetailModel.BookTreeBean book, int depth) {
    if(book != null) {
      book.setDepth(depth);
      data.add(book);
      if(book.getChildren() != null && book.getChildren().size() > 0) {

        for(BookDetailModel.BookTreeBean bookChild : book.getChildren()) {
          mergeTrees(bookChild, depth + 1);
        }
      }
    }
  }

  public static void startBookDetailActivity(Context context, int bookId) {
    // Below KitKat only a "version not supported" toast is shown and no screen opens.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
      Toaster.show(context, R.string.version_not_support);
    } else {
      Intent intent = new Intent(context, BookDetailActivity.class);
      intent.putExtra(INTENT_BOOK_ID, bookId);
      context.startActivity(intent);
    }
  }

  private boolean isPageInjected() {
    // Only the pair 0/0 counts as no paper, so category 0 with page 5 still counts as injected.
    return !(pageNumber == 0 && category == 0);
  }

  private void onPageInjected(final int category, final int pageNumber) {
    // Posted to the UI thread because it changes views and fields read by the click handlers.
    BookDetailActivity.this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        BookDetailActivity.this.mBinding.tvPaperStatus.setTextColor(getResources().getColor(R.color.answer_text_green));
        BookDetailActivity.this.mBinding.tvPaperStatus.setCompoundDrawables(null, null, null, null);
        BookDetailActivity.this.mBinding.tvPaperStatus.setText(R.string.paper_detected);
        BookDetailActivity.this.mBinding.paperContentGroup.setVisibility(View.VISIBLE);

        BookDetailActivity.this.category = category;
        BookDetailActivity.this.pageNumber = pageNumber;
        // A page from another book needs a title request; for this book the loaded name is used,
        // or nothing happens if the detail has not arrived yet.
        if (category != bookId) {
          getBookTitle(category, pageNumber);
        } else if(BookDetailActivity.this.bookDetailModel != null) {
          updateTitle(BookDetailActivity.this.bookDetailModel.getName(), pageNumber);
        }
      }
    });
  }

  private void onPageEjected() {
    BookDetailActivity.this.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        BookDetailActivity.this.mBinding.tvPaperStatus.setTextColor(getResources().getColor(R.color.book_general_black));
        BookDetailActivity.this.mBinding.tvPaperStatus.setCompoundDrawables(null, null, null, null);
        BookDetailActivity.this.mBinding.tvPaperStatus.setText(R.string.please_inject_paper);
        BookDetailActivity.this.mBinding.paperContentGroup.setVisibility(View.GONE);
      }
    });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // A cancelled or failed connect attempt leaves the views untouched.
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case DEVICE_INFO_INT:
        initViews();
        break;
      default:
        break;
    }
  }

  @Override public void onServiceConnected(ComponentName name, IBinder service) {
    super.onServiceConnected(name, service);
    // The pen binder is only usable from here on, so the device status is first drawn now.
    initViews();
  }

  @Override public void onPenServiceError(String message) {

  }

  @Override public void onStateChanged(int state, final String address) {
    // 6: connected, 0: disconnected
    if (state == 6) {
      BookDetailActivity.this.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          initViews(true);
        }
      });
    } else if (state == 0) {
      BookDetailActivity.this.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          initViews(false);
        }
      });
    }
  }

  /**
   * This and the following pressure, module-update and page-info callbacks are not used by this
   * screen.
   */
  @Override public void onSupportPenPressureCheck(boolean checked) {

  }

  @Override public void onCheckPressureing() {

  }

  @Override public void onCheckPressurePen() {

  }

  @Override public void onCheckPressureFinish(int pressure) {

  }

  @Override public void onCheckModuleUpdate() {

  }

  @Override public void onCheckModuleUpdateFinish(byte[] data) {

  }

  @Override public void onPageInfo(int page, int total) {

  }

  @Override public void onPageNumberAndCategory(int pageNumber, int category) {
    // Fields are set here at once so isPageInjected sees the new value even before the UI-thread
    // update in onPageInjected runs.
    this.pageNumber = pageNumber;
    this.category = category;
    // 监听到翻页，如果没有page和book，则是收回，否则是吐出
    if(pageNumber == 0 && category == 0) {
      onPageEjected();
    } else {
      onPageInjected(category, pageNumber);
    }
  }
}
