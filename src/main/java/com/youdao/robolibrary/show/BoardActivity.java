/*
 * Shows one workbook page as an answering board for a handwriting pad, and submits the answers
 * written on it. onCreate reads the page and book ids from the intent and fetches the page two
 * seconds later through getPageInfo, which fills `paper`, restores recognition results into
 * recArray from the server or from local storage, and paints stored strokes once the board reports
 * BOARD_AREA_COMPLETE. onPenPositionChanged follows pen-down, move and pen-up states to spot
 * writing in answer areas or on the locate mark. Through UiHandler it schedules recognition
 * uploads and periodic saves to local storage. submitPaper uploads cropped images of this page and
 * of the other stored pages of the book, counting finished uploads until assembleAnswers can build
 * and post one JSON body; the delta offsets, recArray and imageMaps are the state these steps
 * share.
 */
package com.youdao.robolibrary.show;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.robotpen.model.entity.note.PointEntity;
import cn.robotpen.model.entity.note.TrailsEntity;
import cn.robotpen.model.symbol.DeviceType;
import cn.robotpen.pen.model.RobotDevice;
import cn.robotpen.utils.log.CLog;
import cn.robotpen.views.widget.WhiteBoardView;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.reflect.TypeToken;
import com.youdao.commoninfo.Env;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.robolibrary.R;
import com.youdao.robolibrary.activity.BookWebviewActivity;
import com.youdao.robolibrary.activity.CorrectionActivity;
import com.youdao.robolibrary.activity.SubmitListActivity;
import com.youdao.robolibrary.activity.base.RoboPenCloneActivity2;
import com.youdao.robolibrary.common.BitmapUtils;
import com.youdao.robolibrary.common.DaoSessionUtils;
import com.youdao.robolibrary.common.DeviceUtils;
import com.youdao.robolibrary.common.PicUtils;
import com.youdao.robolibrary.common.ResUtils;
import com.youdao.robolibrary.common.RoboHttpConsts;
import com.youdao.robolibrary.common.RoboPreferenceConsts;
import com.youdao.course.common.util.ViewUtils;
import com.youdao.robolibrary.connect.BleConnectActivity;
import com.youdao.robolibrary.database.BookRelocationUtils;
import com.youdao.robolibrary.database.BookStorageUtils;
import com.youdao.robolibrary.databinding.ActivityWhiteBoardWithMethodBinding;
import com.youdao.robolibrary.dialog.RelocateHintDialog;
import com.youdao.robolibrary.model.AnswerAreaModel;
import com.youdao.robolibrary.model.AnswerModel;
import com.youdao.robolibrary.model.BaseRequestModel;
import com.youdao.robolibrary.model.BookRelocateModel;
import com.youdao.robolibrary.model.BookStorageDaoModel;
import com.youdao.robolibrary.model.PaperDataModel;
import com.youdao.robolibrary.service.ServiceStatusSingleton;
import com.youdao.robolibrary.widget.DrawingFrameLayout;
import com.youdao.robolibrary.widget.YDExtendWhiteBoardView;
import com.youdao.robolibrary.widget.popwindow.SubmitFinishPopWindow;
import com.youdao.tools.DateUtils;
import com.youdao.tools.NetWorkUtils;
import com.youdao.tools.PreferenceUtil;
import com.youdao.tools.Toaster;
import com.youdao.ydaccount.login.YDUserManager;
import com.youdao.yjson.YJson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/**
 * Implements the board callback interface so the white board can query pen settings and report
 * events, and handles its own click listeners; pen, page and key events arrive through overrides
 * of the base activity.
 */
public class BoardActivity extends RoboPenCloneActivity2 implements WhiteBoardView.WhiteBoardInterface, View.OnClickListener {


    /**
     * Activity获取图片请求码
     */
    final static int SELECT_PICTURE = 1001;
    /**
     * Request code for picking a background image; onActivityResult stores the result in mBgUri.
     */
    final static int SELECT_BG = 1002;
    /**
     * Message code for UiHandler that runs uploadJustFinished with the area index in arg1 and the
     * sub-area index in arg2.
     */
    private static final int CHECK_ANSWER = 101;
    private static final float ROTATE_FROM = 0.0f;
    /**
     * Used by the click animation on the sync icon and by the rotationBy animation in
     * syncWirtings.
     */
    private static final float ROTATE_TO = 10.0f * 72.0f;//两圈
    /**
     * Message code for UiHandler that runs syncWirtings; removed before each sync and after a
     * successful submission.
     */
    private static final int SYNC_THRAILS = 102;
    /**
     * Minimum gap in milliseconds since lastSyncTime before a pen-up saves at once; half of it,
     * 5000 ms, is the delay of a deferred sync.
     */
    private static final long AUTO_SYNC_GAP = 10 * 1000;
    private static int GO_TO_FINISHED_DIALOG = 2034;
    /**
     * Returned to the board through getDeviceType; checkDeviceConn replaces it when the connected
     * device's type differs from the board's frame type.
     */
    DeviceType mDeDeviceType = DeviceType.P1;
    /**
     * Returned by getIsRubber; onPenPositionChanged forwards pen points to the board only while
     * this is 0.
     */
    float isRubber = 0.0f;
    float mPenWeight = 1.0f;
    int mPenColor = Color.BLACK;
    /**
     * Becomes "android_tmp_" plus the device type name when checkDeviceConn switches the device
     * type.
     */
    String mNoteKey = "android_tmp";
    /**
     * Set in onActivityResult and consumed, then cleared, by checkIntentInsertPhoto on resume or
     * when trails complete.
     */
    Uri mInsertPhotoUri = null;
    Uri mBgUri = null;
    /**
     * 直接启动需要进入的页面
     */
    private int pageNum;
    /**
     * Book id from the intent, -1 when absent; getPageInfo runs at start only when both it and
     * pageNum are positive, and onPageInjected replaces both.
     */
    private int category;
    /**
     * Last page reported by onPageInfo; key code 5 inserts a board block at this index.
     */
    private int currentPage = 0;
    /**
     * Page data from the server; null until the first getPageInfo response arrives, so most pen
     * and save paths check it first.
     */
    private PaperDataModel paper;
    /**
     * Device coordinate extents used to scale pad points to the draw area; width pairs with the
     * pad's Y axis and height with its X axis.
     */
    private float deviceWidth = 16650.0f;
    private float deviceHeight = 22600.0f;
    /**
     * Recognition text per [answer area index][sub-area index]; null means nothing recognized, and
     * any non-null value, even an empty string, counts as answered when saving or submitting.
     */
    private String[][] recArray = new String[100][100];
    private HashMap<Integer, Bitmap> bitmapHashMap = new HashMap<Integer, Bitmap>();
    private HashMap<Pair<Integer, Integer>, String> recoMaps = new HashMap<Pair<Integer, Integer>, String>();
    /**
     * Submission counters; see the counting notes inside submitPaper.
     */
    private int uploadedPicCount = 0;
    private int currentPageAreaCount = 0;
    /**
     * Set when the board reports BOARD_AREA_COMPLETE; getPageInfo paints server strokes at once
     * only if this is already true.
     */
    private boolean initComplete = false;
    private long submitSectionId = 0;
    /**
     * True while the pad reports that the page was pulled out; pen points are then not drawn on
     * the board.
     */
    private boolean ejected = false;
    /**
     * Question ids handed to the correction screen and the finish pop window; calculateSubmits
     * rebuilds it from the page data.
     */
    private ArrayList<Integer> idList = new ArrayList<>();
    private View bottomHintGroup;
    private DrawingFrameLayout flAnswerDrawLayout;
    private AlertDialog retrySubmitDialog;
    private SubmitFinishPopWindow popWindow;
    private JSONObject submitJson;
    private AlertDialog submitDialog;
    private Context mContext;
    HashMap<String, String> baseLogMap = new HashMap<>();
    private Intent mIntent;
    private UiHandler uiHandler;
    /**
     * Pen state from the previous pad event; onPenPositionChanged compares it with the new state
     * to find the first move after pen-down and the pen-up.
     */
    byte lastState = 0;
    /**
     * True for the current stroke when its first move landed in an unsubmitted answer area.
     */
    boolean inArea = false;
    private boolean inLocate = false;
    /**
     * Area and sub-area matched by inAnswerArea for the current stroke; reset to -1 at each pen-up
     * after any recognition message has been queued.
     */
    int areaIndex = -1;
    int areaSubIndex = -1;
    /**
     * Point of the first move of a stroke that started on the locate mark; reLocate measures the
     * offset from this point, not from the lift point.
     */
    int locateX = 0;
    int locateY = 0;
    private RelocateHintDialog relocateDialog;
    /**
     * Read from preferences when the activity is built, so the deviation prompt appears at most
     * once across launches.
     */
    private boolean shownRelocate = PreferenceUtil.getBoolean(RoboPreferenceConsts.ROBO_SHOWN_RELOCATE_HINTS, false);
    /**
     * Time of the last saveCurrentPageToStorage call; pen-ups compare the current time against it
     * with AUTO_SYNC_GAP.
     */
    private long lastSyncTime = 0;

    /**
     * 掉纸异常布局
     */
    LinearLayout ejectionGroup;
    Handler mHandler;
    /**
     * 同步编辑信息的布局
     */
    private ImageView ivSync;
    private ActivityWhiteBoardWithMethodBinding mBinding;
    private MenuItem relocateMenu;
    ImageView ivClose;
    Button btnSubmit;

    /**
     * 工具控件
     */
    Toolbar toolbar;
    RelativeLayout submitGroup;
    Button submitPagerBtn;
    ImageView ivPaperContent;
    RelativeLayout viewWindow;
    YDExtendWhiteBoardView whiteBoardView;
    Button changePenBut;
    Button changePenColorBut;
    Button cleanLineBut;
    Button cleanPhotoBut;
    Button cleanScreenBut;
    Button innerPhotoBut;
    Button photoScaleTypeBut;
    Button removePhotoBut;
    Button innerbgBut;
    Button bgScaleTypeBut;
    Button removeBgBut;
    Button delPageBut;
    Button gotoProBut;
    Button gotoNextBut;
    Button saveScreenBut;
    TextView tvSubmitHint;
    /**
     * Board deltas are the page offset in pad units; screen deltas are the same offset scaled to
     * view pixels with axes swapped.
     */
    private int deltaXBoard = 0;
    private int deltaYBoard = 0;
    private int deltaXScreen = 0;
    private int deltaYScreen = 0;
    /**
     * Added to the area bounds in convertAreaToRelocated, but only when a relocation offset is
     * set.
     */
    private static int BOARD_X_DIVIATION = 600;
    private static int BOARD_Y_DIVIATION = -900;
    /**
     * Divides the converted vertical bounds in uploadJustFinished before the 20-pixel padding is
     * applied.
     */
    private double lv = 0.972;
    /**
     * Reset for each submission; counts answered areas of this page and unsubmitted areas of the
     * other stored pages, and zero ends the submission with a toast.
     */
    private int submitCount = 0;
    /**
     * 图片的路径
     */
    public static String SAVE_PATH = Environment.getExternalStorageDirectory() + "/Youdao/XuetangApp/papers";

    /**
     * Static, so it is shared by every instance; each BOARD_AREA_COMPLETE event appends the
     * board's current trail block.
     */
    public static ArrayList<String> blocks = new ArrayList<>();

    /**
     * 从系统获取图片文件的路径
     */
    public static String getRealFilePath(final Context context, final Uri uri) {
        // A null or file scheme gives the URI path directly; a content scheme reads the DATA
        // column of the first row from the media store. Any other scheme, an empty cursor or a
        // missing column returns null, and the cursor is closed after reading.
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding sets the content view, which must happen before initViews looks views up by
        // id.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_white_board_with_method);
        mContext = this;
        CLog.init(false);
        // initViews must run before setSupportActionBar because it is where toolbar is found.
        initViews();

        readIntent();
        ViewUtils.setMiuiStatusBarDarkMode(this, true);
        // Created before any pen event can queue recognition or sync messages.
        uiHandler = new UiHandler(this);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("题目详情");

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("bookId", String.valueOf(category));
        hashMap.put("pageId", String.valueOf(pageNum));
        YDCommonLogManager.getInstance().logWithActionName(this, "AnswerShow", hashMap);


        mHandler = new Handler();

        // Filled with uploaded image URLs during submitPaper and read by assembleAnswers.
        imageMaps = new HashMap<>();

        // Touch writing stays off until checkDeviceConn finds no pad connected.
        whiteBoardView.setIsTouchWrite(false);

        whiteBoardView.setDaoSession(DaoSessionUtils.getDaoSession(this));
        //这里是设置是否导入图片模式
        whiteBoardView.setLoadIgnorePhoto(false);
        whiteBoardView.setDataSaveDir(ResUtils.getSavePath("data"));

        // The snapshot directory is created if missing, because saveCurrentPageToStorage stores
        // page snapshots there.
        File pathFile = new File(SAVE_PATH);
        if (!pathFile.exists()) {
            pathFile.mkdirs();
        }
        whiteBoardView.setSaveSnapshotDir(SAVE_PATH);
        // With the default ids of -1 nothing is fetched here, and the page is loaded later when
        // the pad reports a page through onPageNumberAndCategory.
        if (pageNum > 0 && category > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getPageInfo();
                }
            }, 2000);
        }


    }

    private void initViews() {
        ejectionGroup = (LinearLayout) findViewById(R.id.ejection_group);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvSubmitHint = (TextView) findViewById(R.id.tv_submit_hint);
        submitGroup = (RelativeLayout) findViewById(R.id.submit_group);
        whiteBoardView = (YDExtendWhiteBoardView) findViewById(R.id.whiteBoardView_m);
        viewWindow = (RelativeLayout) findViewById(R.id.viewWindow);
        changePenBut = (Button) findViewById(R.id.changePenBut);
        changePenColorBut = (Button) findViewById(R.id.changePenColorBut);
        cleanLineBut = (Button) findViewById(R.id.cleanLineBut);
        cleanPhotoBut = (Button) findViewById(R.id.cleanPhotoBut);
        cleanScreenBut = (Button) findViewById(R.id.cleanScreenBut);
        innerPhotoBut = (Button) findViewById(R.id.innerPhotoBut);
        photoScaleTypeBut = (Button) findViewById(R.id.photoScaleTypeBut);
        removePhotoBut = (Button) findViewById(R.id.removePhotoBut);
        innerbgBut = (Button) findViewById(R.id.innerbgBut);
        bgScaleTypeBut = (Button) findViewById(R.id.bgScaleTypeBut);
        removeBgBut = (Button) findViewById(R.id.removeBgBut);
        delPageBut = (Button) findViewById(R.id.delPageBut);
        gotoProBut = (Button) findViewById(R.id.gotoProBut);
        gotoNextBut = (Button) findViewById(R.id.gotoNextBut);
        saveScreenBut = (Button) findViewById(R.id.saveScreenBut);
        submitPagerBtn = (Button) findViewById(R.id.btn_submit_paper);
        ivPaperContent = (ImageView) findViewById(R.id.iv_paper_content);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The answer overlay belongs to the board view, so recognition marks are drawn on top of
        // the handwriting.
        flAnswerDrawLayout = whiteBoardView.getDrawLayout();
        ivSync = (ImageView) findViewById(R.id.iv_sync);
        bottomHintGroup = findViewById(R.id.bottom_hint_group);

        submitPagerBtn.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivSync.setOnClickListener(this);
        tvSubmitHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the correction screen for the question ids collected by calculateSubmits.
                if (idList != null) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("bookId", String.valueOf(category));
                    hashMap.put("pageId", String.valueOf(pageNum));
                    YDCommonLogManager.getInstance().logWithActionName(mContext, "CheckAnswersClick", hashMap);
                    CorrectionActivity.Companion.startCorrectionActivity(BoardActivity.this, category, idList);
                }
            }
        });

        // The first-entry hint shows only once: the flag is stored before the hint is displayed,
        // and a click on the hint hides it through onClick.
        if (!PreferenceUtil.getBoolean(RoboPreferenceConsts.ROBO_BOOK_BOARD_ENTERED, false)) {
            PreferenceUtil.putBoolean(RoboPreferenceConsts.ROBO_BOOK_BOARD_ENTERED, true);
            bottomHintGroup.setOnClickListener(this);
            bottomHintGroup.setVisibility(View.VISIBLE);
        }

        // Choosing "has deviation" opens the relocate dialog and hides the prompt; choosing "no
        // deviation" only hides it.
        mBinding.tvHasDeviation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRelocateDialog();
                mBinding.relocateGroup.setVisibility(View.GONE);
            }
        });
        mBinding.tvNoDeviation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBinding.relocateGroup.setVisibility(View.GONE);
            }
        });
    }


    @Override
    protected void onStop() {
        super.onStop();
        Log.i(this.toString(), "stopped");
        // Cleared here and set again in onResume, so the flag is true only while the board is
        // between resume and stop.
        ServiceStatusSingleton.getInstance().setAnswerActivityRunning(false);
    }

    private void readIntent() {
        mIntent = getIntent();
        // Both ids default to -1 when the intent lacks them.
        pageNum = mIntent.getIntExtra("intent_page_num", -1);
        category = mIntent.getIntExtra("intent_category_num", -1);
    }

    /**
     * 获取页面的详细数据
     */
    private void getPageInfo() {
        // baseLogMap is reused by the menu and calibration logging, so it holds the ids of the
        // page last requested.
        baseLogMap.put("bookId", String.valueOf(category));
        baseLogMap.put("pageId", String.valueOf(pageNum));
        // The URL template is filled with the book and page ids, and common client info is
        // appended.
        OkHttpUtils.get().url(String.format(RoboHttpConsts.GET_PAGE_INFO, category, pageNum) + Env.agent().getCommonInfo())
                .headers(YDUserManager.getInstance(this).getCookieHeader())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toaster.showMsg(BoardActivity.this, "获取用户数据失败");
            }

            @Override
            public void onResponse(String response, int id) {
                BaseRequestModel<PaperDataModel> paperR = YJson.getObj(response, new TypeToken<BaseRequestModel<PaperDataModel>>() {
                });
                // A response code of 0 is success; anything else, including an unparsable body,
                // shows the failure toast.
                if (paperR != null && paperR.getCode() == 0) {
                    Toaster.showMsgShort(BoardActivity.this, "卷子数据已收到，正在加载中……");
                    paper = paperR.getData();
                    if (paper != null) {
                        if (paper.getBookTitle() != null) {
                            getSupportActionBar().setTitle(paper.getBookTitle());
                        }
                        // A stored copy of the page with a saved block wins over the server
                        // answers. Otherwise server answers are painted and marked submitted, and
                        // their areas are flagged through markAreaParentSubmit.
                        BookStorageDaoModel model = BookStorageUtils.getPageInfo(BoardActivity.this, category, pageNum);
                        if (model == null || TextUtils.isEmpty(model.getBlock())) {
                            paintArraysToBoard(paper.getAnswers(), paper.getAnswerAreas(), true);
                            markAreaParentSubmit();
                            // If the board is not ready yet, onEvent paints the strokes on
                            // BOARD_AREA_COMPLETE, because paper is already set by then.
                            if (initComplete) {
                                paintNetworkTrails();
                            }

                        } else {
                            loadLocalStorageModel(model);
                        }

                        //防止加载数据时 activity被终结
                        if (isFinishing()) return;
                        if (!TextUtils.isEmpty(paper.getImage())) {
                            // The page image is inserted as the board photo after a literal
                            // substring replacement in its URL, with photo editing turned off.
                            whiteBoardView.insertPhoto(paper.getImage().replace("&ch=1704", "&ch=1730"));
                            whiteBoardView.startPhotoEdit(false);
                        }

                        // relocateMenu is assigned in onCreateOptionsMenu, so this assumes the
                        // menu was built before the response arrived. A page without a top-right
                        // mark hides calibration entirely.
                        if (paper.getTopRight() != null) {
                            relocateMenu.setVisible(true);
                            // A server offset is applied after 1000 ms; otherwise a locally saved
                            // relocation for this book and page is applied at once.
                            if (paper.getOffset() != null) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        reLocateByDelta(paper.getOffset().getX(), paper.getOffset().getY(), false);
                                    }
                                }, 1000);
                            } else {
                                BookRelocateModel relocateModel = BookRelocationUtils.getPageRelocation(mContext, category, pageNum);
                                if (relocateModel != null) {
                                    reLocateByDelta(relocateModel.getDeltaX(), relocateModel.getDeltaY(), false);
                                }
                            }

                        } else {//纠正按钮不显示
                            relocateMenu.setVisible(false);
                        }
                        // Recomputed after every load, so the submit hint and the finish pop
                        // window follow the newest answer list.
                        calculateSubmits();
                    }
                } else {
                    Toaster.showMsg(BoardActivity.this, "获取用户数据失败");

                }
            }
        });
    }

    /**
     * An area is flagged submitted when the paper's answer list holds any answer with its id;
     * unanswered areas keep their flag.
     */
    private void markAreaParentSubmit() {
        if (paper != null && paper.getAnswerAreas() != null) {
            for (AnswerAreaModel answerAreaModel : paper.getAnswerAreas()) {
                AnswerModel answerModel = getAnswerModel(answerAreaModel.getId());
                if (answerModel != null) {
                    answerAreaModel.setSubmitted(true);
                }
            }
        }
    }


    /**
     * Switches the board to the stored stroke block and restores the stored recognition results
     * without marking them submitted. Positions still come from the paper's own answer areas.
     */
    private void loadLocalStorageModel(BookStorageDaoModel model) {
        if (model != null && whiteBoardView != null) {
            whiteBoardView.toBlock(model.getBlock());
            List<AnswerModel> answerModels = YJson.getList(model.getAnswerArray(), AnswerModel[].class);
            List<AnswerAreaModel> answerAreaModels = YJson.getList(model.getAreaArray(), AnswerAreaModel[].class);
            paintArraysToBoard(answerModels, answerAreaModels, false);
        }
    }

    /**
     * 将识别和区域数据，绘制上去
     */
    private void paintArraysToBoard(List<AnswerModel> answerModels, List<AnswerAreaModel> answerAreaModels,
                                    final boolean needMarkSubmitted) {
        // The area list is only checked for null; positions and recArray slots are looked up in
        // paper's answer areas by question id. Raw results, "$$" included, go into recArray, and
        // only non-empty ones are drawn, with "$$" removed, at 200 px from the right edge.
        // Example: draw height 1130 and an area with X1 2000 and X2 4000 give midpoint 3000, so
        // the mark sits at (22600 - 3000) * 1130 / 22600 = 980.
        if (answerModels != null && answerAreaModels != null) {
            for (int j = 0; j < answerModels.size(); j++) {
                AnswerModel answer = answerModels.get(j);
                // With needMarkSubmitted each answer is flagged, which in turn flags its matching
                // area below.
                if (needMarkSubmitted) {
                    answer.setSubmitted(true);
                }

                if (answer.getRecognitionResult() != null) {
                    for (int i = 0; i < answer.getRecognitionResult().size(); i++) {
                        for (int k = 0; k < paper.getAnswerAreas().size(); k++) {
                            if (paper.getAnswerAreas().get(k).getId() == answer.getQuestionId()) {
                                //题目的提交状态
                                if (answer.isSubmitted()) {
                                    paper.getAnswerAreas().get(k).setSubmitted(true);
                                }

                                String recResult = answer.getRecognitionResult().get(i);
                                recArray[k][i] = recResult;

                                if (!TextUtils.isEmpty(recResult)) {
                                    recResult = recResult.replace("$$", "");
                                    //绘制对勾文字
                                    if (paper.getAnswerAreas().get(k) != null &&
                                            paper.getAnswerAreas().get(k).getAreas().get(i) != null) {
                                        flAnswerDrawLayout.addRec(k, i, new DrawingFrameLayout.DrawQuestionModel(recResult,
                                                flAnswerDrawLayout.getWidth() - 200,
                                                convertDevicePointToBitmap(
                                                        (paper.getAnswerAreas().get(k).getAreas().get(i).getX1() +
                                                                paper.getAnswerAreas().get(k).getAreas().get(i).getX2()) / 2, false)));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            flAnswerDrawLayout.invalidate();
        }
    }

    private boolean painted = false;

    /**
     * Server writings are a JSON array of point arrays, and each inner array is replayed as one
     * stroke after 100 ms. painted is set before the delay so BOARD_AREA_COMPLETE cannot paint the
     * same strokes a second time.
     */
    private void paintNetworkTrails() {
        //***** 绘制服务器store***//
        if (paper.getWritings() != null && paper.getWritings() != JsonNull.INSTANCE) {
            painted = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    for (int i = 0; i < ((JsonArray) paper.getWritings()).size(); i++) {

                        JsonArray array = (JsonArray) ((JsonArray) paper.getWritings()).get(i);
                        try {
                            List<PointEntity> list = YJson.getList(array.toString(), PointEntity[].class);
                            paintPointList(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    Toaster.showMsgShort(BoardActivity.this, "卷子信息渲染完成！");
                }
            }, 100);

        }
    }

    /**
     * Replays one stroke with fixed pressure 10: a state-0 point at the first point, state 17 for
     * every point, then state 0 at the last point. State 0 is the value onPenPositionChanged
     * treats as pen-up. An empty list draws nothing.
     */
    private void paintPointList(List<PointEntity> pointList) {
        if (pointList.size() > 0) {
            whiteBoardView.drawDevicePoint(DeviceType.T9A, (int) pointList.get(0).getX(), (int) pointList.get(0).getY(), 10, (byte) 0);
            for (PointEntity point : pointList) {
                whiteBoardView.drawDevicePoint(DeviceType.T9A, (int) point.getX(), (int) point.getY(), 10, (byte) 17);
            }
            whiteBoardView.drawDevicePoint(DeviceType.T9A, (int) pointList.get(pointList.size() - 1).getX(), (int) pointList.get(pointList.size() - 1).getY(), 10, (byte) 0);
        }
    }

    /**
     * 初始化和取消set提交的状态
     */
    private void calculateSubmits() {
        // The submit button is re-enabled and idList rebuilt on every call, before the page's
        // state decides otherwise.
        submitPagerBtn.setEnabled(true);
        idList = new ArrayList<>();

        if (paper.getAnswers() != null && paper.getAnswers().size() > 0) {

            // The page counts as finished when it has as many answers as answer areas. Every area
            // id then goes to the pop window, submit is disabled, and pageFinished stops
            // saveCurrentPageToStorage and the immediate auto-sync.
            if (paper.getAnswerAreas().size() == paper.getAnswers().size()) {
                for (AnswerAreaModel answerAreaModel : paper.getAnswerAreas()) {
                    idList.add((int) answerAreaModel.getId());
                }

                if (popWindow != null && popWindow.isShowing()) {
                    popWindow.setIds(paper.getBookId(), idList);
                } else {
                    popWindow = new SubmitFinishPopWindow(this, paper.getBookId(), pageNum, idList);
                    popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
                submitPagerBtn.setEnabled(false);

                paper.setPageFinished(true);
            } else {
                // Otherwise the hint lists the 1-based positions of answered areas. Answers for
                // the first and third areas give "1、3", because the trailing separator is deleted.
                ArrayList<Integer> integers = new ArrayList<>();
                for (int i = 0; i < paper.getAnswers().size(); i++) {
                    long answerId = paper.getAnswers().get(i).getQuestionId();
                    for (int j = 0; j < paper.getAnswerAreas().size(); j++) {
                        if (paper.getAnswerAreas().get(j).getId() == answerId) {
                            integers.add(j + 1);
                            idList.add((int) answerId);
                        }

                    }
                }

                StringBuilder answers = new StringBuilder();
                for (Integer integer : integers) {
                    answers.append(String.valueOf(integer)).append("、");
                }
                answers.deleteCharAt(answers.length() - 1);
                tvSubmitHint.setText(Html.fromHtml(
                        getString(R.string.book_submit_hint, answers.toString())));
                submitGroup.setVisibility(View.VISIBLE);
            }
        } else {
            // With no answers at all, the submitted-answers hint is hidden.
            submitGroup.setVisibility(View.GONE);
        }

    }


    /**
     * Traces each sub-area rectangle as a closed path through corners X1Y1, X2Y1, X2Y2, X1Y2 and
     * back to X1Y1. The path is drawn 2000 ms later with smoothing off, so the board does not
     * round the corners, and smoothing is turned back on after.
     */
    private void drawAreas(AnswerAreaModel areas) {
        List<AnswerAreaModel.AreasBean> list = new ArrayList<>();
        for (AnswerAreaModel.AreasBean area : areas.getAreas()) {
            final AnswerAreaModel.AreasBean areaConvert = area;

            final PointEntity point1 = new PointEntity();
            point1.setX(areaConvert.getX1());
            point1.setY(areaConvert.getY1());
            point1.setWidth(30);

            final PointEntity point2 = new PointEntity();
            point2.setX(areaConvert.getX2());
            point2.setY(areaConvert.getY1());
            point2.setWidth(30);

            final PointEntity point3 = new PointEntity();
            point3.setX(areaConvert.getX2());
            point3.setY(areaConvert.getY2());
            point3.setWidth(30);

            final PointEntity point4 = new PointEntity();
            point4.setX(areaConvert.getX1());
            point4.setY(areaConvert.getY2());
            point4.setWidth(30);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    whiteBoardView.setIsTouchSmooth(false);
                    whiteBoardView.drawDevicePoint(DeviceType.T9A, (int) point1.getX(), (int) point1.getY(), 10, (byte) 0);
                    whiteBoardView.drawDevicePoint(DeviceType.T9A, (int) point1.getX(), (int) point1.getY(), 10, (byte) 17);
                    whiteBoardView.drawDevicePoint(DeviceType.T9A, (int) point2.getX(), (int) point2.getY(), 10, (byte) 17);
                    whiteBoardView.drawDevicePoint(DeviceType.T9A, (int) point3.getX(), (int) point3.getY(), 10, (byte) 17);
                    whiteBoardView.drawDevicePoint(DeviceType.T9A, (int) point4.getX(), (int) point4.getY(), 10, (byte) 17);
                    whiteBoardView.drawDevicePoint(DeviceType.T9A, (int) point1.getX(), (int) point1.getY(), 10, (byte) 17);

                    whiteBoardView.drawDevicePoint(DeviceType.T9A, (int) point1.getX(), (int) point1.getY(), 10, (byte) 0);
                    whiteBoardView.setIsTouchSmooth(true);
                }
            }, 2000);
        }

    }

    /**
     * Swaps axes from server to pad coordinates: device X is deviceHeight minus server y, and
     * device Y is server x. Example: server (100, 200) becomes X1 22600 - 200 = 22400 and Y1 100.
     */
    private AnswerAreaModel.AreasBean convertServerToDevicePoint(int x1, int y1, int x2, int y2) {
        AnswerAreaModel.AreasBean areaConvert = new AnswerAreaModel.AreasBean();
        areaConvert.setX1((int) deviceHeight - y1);
        areaConvert.setY1(x1);
        areaConvert.setX2((int) deviceHeight - y2);
        areaConvert.setY2(x2);
        return areaConvert;
    }

    /*
    *  准备重新定位
    */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // relocateMenu is kept so getPageInfo can show or hide calibration depending on whether
        // the page has a locate mark.
        getMenuInflater().inflate(R.menu.menu_book_paper, menu);
        relocateMenu = menu.findItem(R.id.menu_locate);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow goes through onBackPressed so the page is saved before leaving.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (item.getItemId() == R.id.menu_locate) {
            YDCommonLogManager.getInstance().logWithActionName(mContext, "CalibrationClick", baseLogMap);
            showRelocateDialog();
        } else if (item.getItemId() == R.id.menu_help) {
            YDCommonLogManager.getInstance().logWithActionName(mContext, "AnswerInstructionClick", baseLogMap);
            // The help page host comes from the course.api.host system property, with a fixed
            // fallback.
            BookWebviewActivity.Companion.startWebviewActivity(mContext, System.getProperty("course.api.host", "http://help.example") + "/article/T9instruction.html");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Only the support action bar's menu opening is logged.
        if (featureId == AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR && menu != null) {
            HashMap<String, String> logMap = new HashMap<>();
            logMap.put("bookId", String.valueOf(category));
            logMap.put("pageId", String.valueOf(pageNum));
            YDCommonLogManager.getInstance().logWithActionName(mContext, "MoreClick", logMap);
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public void onBackPressed() {
        // Saves before the activity is popped; saveCurrentPageToStorage skips finished pages and
        // pages with no results.
        saveCurrentPageToStorage();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The draw area is re-initialised each time the board comes back, and picked images
        // waiting from onActivityResult are applied afterwards.
        whiteBoardView.initDrawArea();
        ServiceStatusSingleton.getInstance().setAnswerActivityRunning(true);
        checkIntentInsertPhoto();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the board and drops the reference after the superclass has torn down.
        if (whiteBoardView != null) {
            whiteBoardView.dispose();
            whiteBoardView = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Any successful result clears both pending URIs first, so only the image from this result
        // is applied on the next resume.
        if (resultCode == RESULT_OK) {
            mInsertPhotoUri = null;
            mBgUri = null;
            switch (requestCode) {
                case SELECT_PICTURE:
                    if (null != data) mInsertPhotoUri = data.getData();
                    break;
                case SELECT_BG:
                    if (null != data) mBgUri = data.getData();
                    break;
            }
        }
    }

    /**
     * Callers pass false after a successful submission, when the stored pages have already been
     * removed.
     */
    public void finish(boolean save) {
        if (save) {
            //仅做保存笔迹
            saveCurrentPageToStorage();
        }
        finish();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        super.onServiceConnected(name, service);
        // Once the pen service is bound, the connected pad decides between pen and touch input.
        this.checkDeviceConn();


    }

    /**
     * With a pad connected, pen input is used, the device type and note key follow the pad's
     * version when the board frame differs, and a dialog warns at 20 percent battery or less. With
     * no pad or no binder, touch writing is enabled. A RemoteException is logged, and the draw
     * area is re-initialised in every case.
     */
    public void checkDeviceConn() {
        if (this.getPenServiceBinder() != null) {
            try {

                RobotDevice device = this.getPenServiceBinder().getConnectedDevice();
                if (device != null) {
                    whiteBoardView.setIsTouchWrite(false);
                    DeviceType type = DeviceType.toDeviceType(device.getDeviceVersion());

                    if (whiteBoardView.getFrameSizeObject().getDeviceType() != type) {
                        mDeDeviceType = type;
                        mNoteKey = "android_tmp_" + mDeDeviceType.name();
                    }

                    if (DeviceUtils.getBoardBatteryPercent(getPenServiceBinder()) <= 20) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("答题板电量过低，请连接充电线使用，以免没电造成答题数据丢失")
                                .setPositiveButton("好的", null);
                        builder.show();
                    }
                } else {
                    whiteBoardView.setIsTouchWrite(true);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            whiteBoardView.setIsTouchWrite(true);
        }
        //初始化 白板大小比例
        whiteBoardView.initDrawArea();
    }

    /**
     * Each pending URI is applied once and then cleared, so calls from onResume and
     * TRAILS_COMPLETE do not insert the same image twice.
     */
    public void checkIntentInsertPhoto() {
        if (null != mInsertPhotoUri) {
            whiteBoardView.insertPhoto(getRealFilePath(this, mInsertPhotoUri));
            mInsertPhotoUri = null;
        }
        if (null != mBgUri) {
            whiteBoardView.setBgPhoto(mBgUri);
            mBgUri = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Submitting first asks for confirmation; the actual upload starts from the dialog's
        // positive button.
        if (id == R.id.btn_submit_paper) {
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("bookId", String.valueOf(category));
            hashMap.put("pageId", String.valueOf(pageNum));
            YDCommonLogManager.getInstance().logWithActionName(this, "SubmitClick", hashMap);
            showSubmitConfirmDialog();
        } else if (id == R.id.iv_close) {
            submitGroup.setVisibility(View.GONE);
        } else if (id == R.id.iv_sync) {
            HashMap<String, String> hashMap2 = new HashMap<>();
            hashMap2.put("bookId", String.valueOf(category));
            hashMap2.put("pageId", String.valueOf(pageNum));
            YDCommonLogManager.getInstance().logWithActionName(this, "SaveClick", hashMap2);

            // The icon turns 720 degrees around its center over 3 seconds while the page is saved
            // right away.
            RotateAnimation rotate = new RotateAnimation(ROTATE_FROM, ROTATE_TO, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotate.setDuration(3000);
            rotate.setRepeatCount(0);
            ivSync.startAnimation(rotate);
            saveCurrentPageToStorage();
        } else if (id == R.id.bottom_hint_group) {
            bottomHintGroup.setVisibility(View.GONE);
        }
    }


    /**
     * Pending deferred syncs are removed first, so a sync queued by an earlier pen-up does not
     * save again right after this one. The title comes back from paper when the animation ends,
     * but the save happens at once and does not wait for it.
     */
    private void syncWirtings() {
        if (uiHandler != null) uiHandler.removeMessages(SYNC_THRAILS);
        mBinding.syncGroup.setVisibility(View.VISIBLE);
        getSupportActionBar().setTitle("");
        ivSync.animate().rotationBy(ROTATE_TO).setDuration(2000).withEndAction(new Runnable() {
            @Override
            public void run() {
                mBinding.syncGroup.setVisibility(View.GONE);
                getSupportActionBar().setTitle(paper.getBookTitle());
            }
        }).start();

        saveCurrentPageToStorage();
    }

    /**
     * Only landscape returns true; portrait and undefined orientations both return false.
     */
    public boolean isScreenLanscape() {
        Configuration mConfiguration = getResources().getConfiguration();

        int ori = mConfiguration.orientation; //获取屏幕方向

        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            return true;
        } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            return false;
        }
        return false;
    }


    @Override
    public DeviceType getDeviceType() {
        return mDeDeviceType;
    }

    @Override
    public float getPenWeight() {
        return mPenWeight;
    }

    @Override
    public int getPenColor() {
        return mPenColor;
    }

    @Override
    //橡皮
    public float getIsRubber() {
        return isRubber;
    }

    /**
     * Pressure is reported as unused to the board, and getCurrUserId and getNewNoteName below
     * return fixed values.
     */
    @Override
    public boolean getIsPressure() {
        return false;
    }

    @Override
    public boolean getIsHorizontal() {
        return isScreenLanscape();
    }

    @Override
    public long getCurrUserId() {
        return 0L;
    }

    @Override
    public String getNoteKey() {
        return mNoteKey;
    }

    @Override
    public String getNewNoteName() {
        return null;
    }

    @Override
    public boolean onEvent(WhiteBoardView.BoardEvent boardEvent, Object data) {
        // Every event returns true. TRAILS_COMPLETE applies pending images, and ERROR_DEVICE_TYPE
        // re-reads the connected pad.
        switch (boardEvent) {
            case TRAILS_COMPLETE:
                checkIntentInsertPhoto();
                break;
            case ERROR_DEVICE_TYPE:
                checkDeviceConn();
                break;
            // The board is ready: a new block is started, its id recorded, and server strokes
            // painted if the page data arrived first. This covers the case where getPageInfo
            // finished before the board was laid out.
            case BOARD_AREA_COMPLETE:
                whiteBoardView.beginBlock();
                blocks.add(whiteBoardView.getTrailBlock());
                initComplete = true;
                Log.d(this.toString(), "board_area_complete");

                if (paper != null && !painted) {
                    paintNetworkTrails();
                }
                break;
            default:

                break;
        }
        return true;
    }

    @Override
    public boolean onMessage(String message, Object data) {
        return false;
    }

    @Override
    public void onPageInfoUpdated(String info) {

    }

    @Override
    public void onStateChanged(int state, String desc) {
        // Pen input stays selected after a reconnect: touch writing is turned off after
        // checkDeviceConn, overriding whatever it chose.
        switch (state) {
            // 设备断开
            case 0:
                showDisconnectDialog();
                whiteBoardView.setIsTouchWrite(false);
                break;
            // 设备重新连接
            case 6:
                checkDeviceConn();
                whiteBoardView.setIsTouchWrite(false);
                break;
        }
    }

    /**
     * 蓝牙设备断开的对话框
     */
    private AlertDialog disconnectDialog;

    /**
     * Runs on the UI thread and builds a new dialog only when none is showing, so repeated
     * disconnects give one dialog. Confirming opens the connect screen.
     */
    private void showDisconnectDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (disconnectDialog == null || !disconnectDialog.isShowing()) {
                    disconnectDialog = new AlertDialog.Builder(BoardActivity.this).
                            setMessage("啊~设备断开了，请重新链接！").setNegativeButton("取消", null).
                            setPositiveButton("好的", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    BleConnectActivity.startBleConnectActivity(mContext);
                                }
                            }).create();
                    disconnectDialog.show();
                }
            }
        });
    }

    @Override
    public void onPenServiceError(String error) {
    }

    @Override
    public void onPenPositionChanged(int deviceType, int x, int y, int presure, byte state) {
        // The base activity handles the event first, then this method tracks strokes and draws.
        super.onPenPositionChanged(deviceType, x, y, presure, state);
        CLog.d("device point：" + x + "," + y + " pressure: " + presure +
                " state: " + (int) state + " last:" + (int) lastState);
        // 落笔后第一次移动时，判断落点是否在答题区或定位区
        if (state == 17 && lastState == 16) {
            // The answer area check comes first, so a point inside both an answer area and the
            // locate mark counts as answering.
            if (inAnswerArea(x, y)) {
                inArea = true;
            } else if (inLocateArea(x, y)) {
                inLocate = true;
                locateX = x;
                locateY = y;
            }
        }
        // 抬笔
        if (lastState > 0 && state == 0) {

            // The deviation prompt appears once ever, on the first pen-up of an ordinary stroke on
            // a page that has a locate mark, and the shown flag is saved immediately.
            if (!inLocate && !shownRelocate && paper != null && paper.getTopRight() != null) {
                mBinding.relocateGroup.setVisibility(View.VISIBLE);
                shownRelocate = true;
                PreferenceUtil.putBoolean(RoboPreferenceConsts.ROBO_SHOWN_RELOCATE_HINTS, true);
            }

            // Recognition is debounced: any queued check is dropped and a new one queued for 1000
            // ms later. Strokes in an area less than a second apart lead to a single upload of the
            // last stroke's area.
            if (inArea) {
                uiHandler.removeMessages(CHECK_ANSWER);
                Message message = new Message();
                message.arg1 = areaIndex;
                message.arg2 = areaSubIndex;
                message.what = CHECK_ANSWER;
                uiHandler.sendMessageDelayed(message, 1000);
            }
            // A locate stroke relocates only if it is also lifted inside the mark, using the
            // first-move point; such strokes never trigger a sync.
            if (inLocate) {
                inLocate = false;
                if (inLocateArea(x, y)) {
                    YDCommonLogManager.getInstance().logWithActionName(mContext, "CalibrationPaperClick", baseLogMap);
                    reLocate(locateX, locateY, true);
                }
            } else if (paper != null && !paper.isPageFinished() && DateUtils.getNowTimestamp() - lastSyncTime > AUTO_SYNC_GAP) {
                syncWirtings();
            } else if (paper != null) {
                uiHandler.sendEmptyMessageDelayed(SYNC_THRAILS, AUTO_SYNC_GAP / 2);
            }
            // Stroke tracking is reset only at pen-up, so the whole stroke keeps the area picked
            // at its first move.
            areaIndex = -1;
            areaSubIndex = -1;
            inArea = false;
        }
        // Stored after the checks, so the next event compares against this one.
        lastState = state;
        // Points are drawn only with the eraser off and a page inserted, using the device type the
        // pad reports for this point.
        if (isRubber == 0.0f && !ejected) {
            DeviceType type = DeviceType.toDeviceType(deviceType);
            whiteBoardView.drawDevicePoint(type, x, y, presure, state);
        }
    }

    /**
     * The offset is the touched point minus the mark's expected position. Example: mark (15000,
     * 1000) and touch (15200, 950) give a delta of (200, -50).
     */
    private void reLocate(int x,int y,boolean showToast){
        deltaXBoard = x - paper.getTopRight().getX();
        deltaYBoard = y - paper.getTopRight().getY();
        reLocateByDelta(deltaXBoard, deltaYBoard, showToast);
    }

    /**
     * The screen shift swaps axes: pad Y becomes screen X and pad X becomes screen Y, truncated to
     * int. Example: a 1080x1466 draw area and delta (200, -50) give screen X 1080 * -50 / 16650 =
     * -3 and screen Y 1466 * 200 / 22600 = 12.
     */
    private void reLocateByDelta(int deltaX, int deltaY, boolean showToast) {
        deltaXBoard = deltaX;
        deltaYBoard = deltaY;
        deltaXScreen = (int) (whiteBoardView.getDrawAreaWidth() * deltaY / deviceWidth);
        deltaYScreen = (int) ((whiteBoardView.getDrawAreaHeight() * deltaX) / deviceHeight);
        whiteBoardView.relocatePhotoView(deltaXScreen, deltaYScreen);
        View layout = getLayoutInflater().inflate(R.layout.toast_relocate_complete, null);
        if (showToast) {
            Toast toast = new Toast(this);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            toast.show();
            YDCommonLogManager.getInstance().logWithActionName(mContext, "CalibrationTrigger", baseLogMap);
        }

        // On every call, including offsets reapplied while loading, the dialog is closed and the
        // offset saved for this book and page.
        hideRelocateDialog();
        BookRelocationUtils.savePageRelocation(this, category, pageNum, deltaXBoard, deltaYBoard);
    }

    /**
     * Inside test for the top-right locate mark: a square bound first, then the exact circle. With
     * R 300, an offset of (200, 200) gives 80000 <= 90000 and hits, while (250, 250) gives 125000
     * and misses. A page with no mark is never inside, and nothing is inside before paper loads.
     */
    private boolean inLocateArea(int x, int y){
        return paper != null && paper.getTopRight() != null && Math.abs(x - paper.getTopRight().getX()) < paper.getTopRight().getR() &&
                Math.abs(y - paper.getTopRight().getY()) < paper.getTopRight().getR() &&
                Math.pow(x - paper.getTopRight().getX(), 2) + Math.pow(y - paper.getTopRight().getY(), 2)
                        <= Math.pow(paper.getTopRight().getR(), 2);
    }

    /**
     * Without a network connection a toast is shown and nothing is uploaded; negative indices do
     * nothing. The area bounds are relocated, converted to pixels, stretched vertically by lv and
     * padded by 20 px on each side, clamped to the pen view. Example: X1 2000 at draw height 1130
     * maps to 980, giving a top edge of min(1008 + 20, height) = 1028.
     */
    public void uploadJustFinished(int areaIndex, int areaSubIndex) {
        if (!NetWorkUtils.isNetworkAvailable(mContext)) {
            Toaster.show(mContext, com.youdao.robolibrary.R.string.book_no_network);
            return;
        }
        if (areaIndex >= 0 && areaSubIndex >= 0) {
            AnswerAreaModel.AreasBean areasBean = convertAreaToRelocated
                    (paper.getAnswerAreas().get(areaIndex).getAreas().get(areaSubIndex));
            int ltx = convertDevicePointToBitmap(areasBean.getY1(), true);
            int lty = Math.min((int) (convertDevicePointToBitmap(areasBean.getX1(), false) / lv) + 20, whiteBoardView.getPenDrawView().getHeight());
            int rbx = convertDevicePointToBitmap(areasBean.getY2(), true);
            int rby = Math.max((int) (convertDevicePointToBitmap(areasBean.getX2(), false) / lv) - 20, 0);
            // min and abs give a left-top corner and a positive size in whichever order the
            // converted corners came out.
            uploadCharacters(Math.min(ltx, rbx),  Math.min(lty, rby), Math.abs(rbx - ltx), Math.abs(rby - lty), areaIndex, areaSubIndex);
        }
    }


    /**
     * Same conversion as uploadJustFinished but without the lv stretch or padding, cropping the
     * whole board for the submission image.
     */
    public void uploadOimage(int areaIndex, int areaSubIndex, final PicUtils.UploadFinishCallback callback) {
        if (areaIndex >= 0 && areaSubIndex >= 0) {
            AnswerAreaModel.AreasBean areasBean = convertAreaToRelocated
                    (paper.getAnswerAreas().get(areaIndex).getAreas().get(areaSubIndex));
            int ltx = convertDevicePointToBitmap(areasBean.getY1(), true);
            int lty = convertDevicePointToBitmap(areasBean.getX1(), false);
            int rbx = convertDevicePointToBitmap(areasBean.getY2(), true);
            int rby = convertDevicePointToBitmap(areasBean.getX2(), false);
            uploadOImageToServer(Math.min(ltx, rbx), Math.min(lty, rby), Math.abs(rbx - ltx), Math.abs(rby - lty), callback);
        }
    }

    /**
     * Crops a stored page snapshot; unlike the live page, no relocation offset is applied to these
     * bounds.
     */
    public void uploadOimageWithBitmap(Bitmap bitmap, AnswerAreaModel.AreasBean areasBean, final PicUtils.UploadFinishCallback callback) {
        int ltx = convertDevicePointToBitmap(areasBean.getY1(), true);
        int lty = convertDevicePointToBitmap(areasBean.getX1(), false);
        int rbx = convertDevicePointToBitmap(areasBean.getY2(), true);
        int rby = convertDevicePointToBitmap(areasBean.getX2(), false);
        uploadOImageToServer(bitmap, Math.min(ltx, rbx), Math.min(lty, rby), Math.abs(rbx - ltx), Math.abs(rby - lty), callback);
    }

    /**
     * The whole board is rendered onto a white bitmap and then cropped. The crop starts 85 px
     * further left, floored at 0, and 10 px lower, and its size is cut to stay inside the draw
     * area. Example: draw width 1080, subLeft 900 and w 300 give subW 180.
     */
    private void uploadOImageToServer(int x, int y, int w, int h, final PicUtils.UploadFinishCallback callback) {
        View view = whiteBoardView;
        final int subLeft = Math.max(x - 85, 0);
        final int subTop = y + 10;
        final int subW = w + subLeft >= whiteBoardView.getDrawAreaWidth() ? whiteBoardView.getDrawAreaWidth() - subLeft : w;
        final int subH = h + subTop >= whiteBoardView.getDrawAreaHeight() ? whiteBoardView.getDrawAreaHeight() - subTop : h;
        Bitmap bmp = Bitmap.createBitmap(whiteBoardView.getDrawAreaWidth(), whiteBoardView.getDrawAreaHeight(), Bitmap.Config.ARGB_8888);

        //画一个白色背景
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);

        Bitmap subBmp = Bitmap.createBitmap(bmp, subLeft, subTop, subW, subH);
        PicUtils.upload(this, subBmp, callback);
    }

    /**
     * Crops the given bitmap with the bounds unchanged; there is no clipping here.
     */
    private void uploadOImageToServer(Bitmap bmp, int x, int y, int w, int h, final PicUtils.UploadFinishCallback callback) {
        Bitmap subBmp = Bitmap.createBitmap(bmp, x, y, w, h);
        PicUtils.upload(this, subBmp, callback);
    }

    /**
     * 根据系统定位修正区域
     *
     * @param areasBean
     */
    private AnswerAreaModel.AreasBean convertAreaToRelocated(AnswerAreaModel.AreasBean areasBean) {
        // With no offset the same instance is returned. Otherwise X moves by minus deltaX plus 600
        // and Y by plus deltaY minus 900. Example: X1 5000 and Y1 3000 with delta (200, -50) give
        // 5400 and 2050.
        if (deltaXBoard != 0 || deltaYBoard != 0) {
            AnswerAreaModel.AreasBean areaConvert = new AnswerAreaModel.AreasBean(
                    areasBean.getX1() - deltaXBoard + BOARD_X_DIVIATION, areasBean.getY1() + deltaYBoard + BOARD_Y_DIVIATION,
                    areasBean.getX2() - deltaXBoard + BOARD_X_DIVIATION, areasBean.getY2() + deltaYBoard + BOARD_Y_DIVIATION);
            return areaConvert;
        } else {
            return areasBean;
        }
    }

    /**
     * Strictly between the two bounds, in either order.
     */
    private boolean between(int num, int start, int end) {
        return (num < start && num > end) || (num > start && num < end);
    }

    /**
     * True inside the bounds widened by addRange on both sides, in either order. Example: 1000 to
     * 2000 with 500 accepts 501 through 2499.
     */
    private boolean betweenRange(int num, int start, int end, int addRange) {
        return (num < start + addRange && num > end - addRange) || (num > start - addRange && num < end + addRange);
    }

    /**
     * Areas whose answer is already submitted are skipped, and the first sub-area in list order
     * whose relocated bounds, widened by 500 pad units, hold the point wins. Its indices are
     * stored in areaIndex and areaSubIndex as a side effect.
     */
    private boolean inAnswerArea(int x,int y){
        if (paper != null && paper.getAnswerAreas() != null) {
            for (int i = 0; i < paper.getAnswerAreas().size(); i++) {
                AnswerModel relateAnswer = getAnswerModel(paper.getAnswerAreas().get(i).getId());
                if (relateAnswer != null && relateAnswer.isSubmitted()) continue;
                for (int j = 0; j < paper.getAnswerAreas().get(i).getAreas().size(); j++) {
                    AnswerAreaModel.AreasBean areasBean =
                            convertAreaToRelocated(paper.getAnswerAreas().get(i).getAreas().get(j));
                    if (
                            betweenRange(x, areasBean.getX1(),
                                    areasBean.getX2(), 500)
                                    &&
                                    betweenRange(y, areasBean.getY1(),
                                            areasBean.getY2(), 500)) {
                        areaIndex = i;
                        areaSubIndex = j;
                        return true;
                    }

                }
            }
        }
        return false;
    }

    /**
     * Linear search for the first answer with this question id; null when paper or its answer list
     * is missing.
     */
    private AnswerModel getAnswerModel(long id){
        if(paper != null && paper.getAnswers() != null) {
            for (AnswerModel model : paper.getAnswers()) {
                if(model.getQuestionId() == id){
                    return model;
                }
            }
        }
        return null;
    }
    private void uploadCharacters(int x, int y, int w, int h, final int areaIndex, final int areaSubIndex) {
        View view = whiteBoardView.getPenDrawView();

        // Only patterns 0 and 1 are sent for recognition. Any other pattern records an empty
        // string, which saving and submission treat as answered.
        if (paper.getAnswerAreas().get(areaIndex).getPattern() == 0
                || paper.getAnswerAreas().get(areaIndex).getPattern() == 1) {

            // Only the pen layer is captured, on a white background, so the page photo under the
            // strokes is not sent for recognition.
            Bitmap bmp = Bitmap.createBitmap(whiteBoardView.getPenDrawView().getWidth(), whiteBoardView.getPenDrawView().getHeight(), Bitmap.Config.ARGB_8888);

            //画一个白色背景
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(Color.WHITE);

            view.draw(canvas);
            Bitmap subBmp = Bitmap.createBitmap(bmp, x, y, w, h);


            final String base64String = BitmapUtils.BitmapToBase64(subBmp);
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("type", "1");
            hashMap.put("img", base64String);


            HashMap<String, String> headerMap = new HashMap<>();

            OkHttpUtils.post().url(RoboHttpConsts.PREDICT_URL + Env.agent().getCommonInfo())
                    .headers(headerMap).params(hashMap).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.d(this.toString(), e.toString());
                    Toaster.showMsg(BoardActivity.this, "识别失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    if (!TextUtils.isEmpty(response)) {
                        Log.d(this.toString(), response);
                        BaseRequestModel<String> recR = YJson.getObj(response, new TypeToken<BaseRequestModel<String>>() {
                        });
                        if (recR != null && !TextUtils.isEmpty(recR.getData())) {
                            String recData = recR.getData();
                            // A "$$" in the new result, where the previous non-empty result had
                            // none, shows the corrected message instead of the recognized text.
                            if (recArray[areaIndex][areaSubIndex] != null
                                    && !TextUtils.isEmpty(recArray[areaIndex][areaSubIndex])
                                    &&
                                    !recArray[areaIndex][areaSubIndex].contains("$$")
                                    && recData.contains("$$")) {
                                Toaster.show(mContext, R.string.book_writing_corrected);
                            } else {
                                Toast.makeText(BoardActivity.this, recData.replace("$$", ""), Toast.LENGTH_LONG).show();
                            }
                            // "$$" is removed before storing, and an empty result clears the slot
                            // to null so the area no longer counts as answered.
                            recData = recData.replace("$$", "");
                            if (TextUtils.isEmpty(recData)) {
                                recArray[areaIndex][areaSubIndex] = null;
                            } else {
                                recArray[areaIndex][areaSubIndex] = recData;
                            }

                            // The mark is placed at the vertical middle of the crop, 200 px from
                            // the right edge of the overlay.
                            flAnswerDrawLayout.addRec(areaIndex, areaSubIndex, new DrawingFrameLayout.DrawQuestionModel(recData,
                                    flAnswerDrawLayout.getWidth() - 200, y + h / 2));

                            flAnswerDrawLayout.invalidate();
                        }
                    } else {
                        Toaster.showMsg(BoardActivity.this, "识别失败");
                    }
                }
            });
        } else {
            // No request is sent for these patterns.
            recArray[areaIndex][areaSubIndex] = "";
        }
    }


    private void showSubmitConfirmDialog() {
        // At most one confirmation dialog at a time; cancel only logs, and confirm starts
        // submitPaper.
        if (submitDialog == null || !submitDialog.isShowing()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle("确定交卷？")
                    .setMessage("请注意，提交的作业题目不可再次修改")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("bookId", String.valueOf(category));
                            hashMap.put("pageId", String.valueOf(pageNum));

                            YDCommonLogManager.getInstance().logWithActionName(BoardActivity.this, "SubmitCancelClick", hashMap);
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            hashMap.put("bookId", String.valueOf(category));
                            hashMap.put("pageId", String.valueOf(pageNum));

                            YDCommonLogManager.getInstance().logWithActionName(BoardActivity.this, "SubmitConfClick", hashMap);
                            submitPaper();
                        }
                    });
            submitDialog = builder.create();
            submitDialog.show();
        }
    }

    private void showRelocateDialog()
    {
        // The dialog is built once and reused, and it is not shown again while already visible.
        if(relocateDialog != null){
            if(relocateDialog.isShowing()) return;
        }else{
            relocateDialog = new RelocateHintDialog(this, R.style.BookDialogTheme);
        }
        relocateDialog.show();
    }

    private void hideRelocateDialog(){
        if(relocateDialog != null && relocateDialog.isShowing()){
            relocateDialog.dismiss();
        }
    }


    private void showRetryDialog(String notice) {
        // An empty notice falls back to the default title; retry runs submitPaper again, which
        // resets every counter and the JSON body.
        if (retrySubmitDialog == null || !retrySubmitDialog.isShowing()) {
            String s = TextUtils.isEmpty(notice) ? "作业提交出错" : notice;
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(s)
                    .setMessage("请检查网络后重试~")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitPaper();
                        }
                    });
            retrySubmitDialog = builder.create();
            retrySubmitDialog.show();
        }

    }

    private void submitPaper() {
        // The runnable runs at once on the calling thread; no other thread is involved.
        new Runnable() {
            @Override
            public void run() {
                //先判断网络
                if (!NetWorkUtils.isNetworkAvailable(mContext)) {
                    Toaster.show(mContext, com.youdao.robolibrary.R.string.book_no_network);
                    return;
                }

                startLoading();

                submitCount = 0;
                submitJson = new JSONObject();
                try {
                    submitJson.put("time", DateUtils.getNowTimestamp());
                    // The current page is taken out of the stored list because its live board data
                    // is used instead; only the first match is removed.
                    List<BookStorageDaoModel> localList = BookStorageUtils.getPageByBookId(mContext, category);
                    for (BookStorageDaoModel model : localList) {
                        if (model.getPageId().equals(String.valueOf(pageNum))) {
                            localList.remove(model);
                            break;
                        }
                    }
                    // Writings for all pages go into submitJson before any image upload starts.
                    assembleWritings(localList);
                    // Completion is counted, not awaited. currentPageAreaCount counts, on this page
                    // and on each other stored page, one per area already submitted and one per
                    // sub-area of every other area. uploadedPicCount gains one per area already
                    // submitted and one per finished image upload. assembleAnswers runs when the
                    // two are equal. For a page of two unsubmitted areas with two sub-areas each
                    // and nothing stored, that is after the fourth upload. A failed upload shows
                    // the retry dialog, and that attempt never reaches assembly.
                    uploadedPicCount = 0;
                    currentPageAreaCount = 0;
                    // Counts the expected completions for this page.
                    for (int i = 0; i < paper.getAnswerAreas().size(); i++) {
                        AnswerAreaModel areaModel = paper.getAnswerAreas().get(i);
                        for (int j = 0; j < (areaModel.isSubmitted() ? 1 : areaModel.getAreas().size()); j++) {
                            currentPageAreaCount++;
                        }
                    }
                    for (BookStorageDaoModel book : localList) {
                        // Adds the expected completions for each other stored page that has stored
                        // area data.
                        if (Integer.parseInt(book.getPageId()) != pageNum && book.getAreaArray() != null) {
                            JSONArray jsonArray = new JSONArray(book.getAreaArray());
                            List<AnswerAreaModel> answerModels = YJson.getList(jsonArray, AnswerAreaModel.class);
                            if (answerModels != null) {
                                for (AnswerAreaModel storedArea : answerModels) {
                                    currentPageAreaCount += storedArea.isSubmitted() ? 1 : storedArea.getAreas().size();
                                }
                            }
                        }
                    }

                    // Areas already submitted count as done at once; the others upload one crop
                    // per sub-area.
                    for (int i = 0; i < paper.getAnswerAreas().size(); i++) {
                        final AnswerAreaModel areaModel = paper.getAnswerAreas().get(i);

                        if (areaModel.isSubmitted()) {
                            uploadedPicCount++;
                            if (uploadedPicCount == currentPageAreaCount) {
                                try {
                                    //执行所有的题目组建
                                    assembleAnswers(localList);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            continue;
                        }

                        for (int j = 0; j < areaModel.getAreas().size(); j++) {
                            final int finalJ = j;
                            uploadOimage(i, j, new PicUtils.UploadFinishCallback() {
                                @Override
                                public void onSucc(String url) {
                                    // The image URL is keyed by area id and sub-area index, the
                                    // same key assembleAnswers reads back.
                                    Pair<Long, Integer> pair = new Pair<>(areaModel.getId(), finalJ);
                                    imageMaps.put(pair, url);
                                    uploadedPicCount++;
                                    if (uploadedPicCount == currentPageAreaCount) {
                                        try {
                                            //执行所有的题目组建
                                            assembleAnswers(localList);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override
                                public void onFail() {
                                    onSubmitError(getResources().getString(R.string.book_image_submit_error));
                                }
                            });
                        }
                    }

                    //继续上传
                    if (localList != null) {
                        for (BookStorageDaoModel questionModel : localList) {
                            String areaString = questionModel.getAreaArray();
                            String answerString = questionModel.getAnswerArray();
                            Bitmap bitmap = BitmapUtils.readLocalFileToBitmap(questionModel.getPicPath());
                            List<AnswerAreaModel> answerAreaModels = YJson.getList(areaString, AnswerAreaModel[].class);
                            List<AnswerModel> answerModels = YJson.getList(areaString, AnswerModel[].class);
                            if (answerAreaModels != null) {
                                ArrayList<String> recognitionResult = new ArrayList<String>();
                                ArrayList<String> answerView = new ArrayList<String>();
                                for (final AnswerAreaModel answer : answerAreaModels) {
                                    if (answer.isSubmitted()) {
                                        uploadedPicCount++;
                                        if (uploadedPicCount == currentPageAreaCount) {
                                            try {
                                                //执行所有的题目组建
                                                assembleAnswers(localList);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        continue;
                                    }

                                    for (int j = 0; j < answer.getAreas().size(); j++) {
                                        final int finalJ = j;
                                        uploadOimageWithBitmap(bitmap, answer.getAreas().get(j), new PicUtils.UploadFinishCallback() {
                                            @Override
                                            public void onSucc(String url) {
                                                Pair<Long, Integer> pair = new Pair<>(answer.getId(), finalJ);
                                                imageMaps.put(pair, url);
                                                uploadedPicCount++;
                                                if (uploadedPicCount == currentPageAreaCount) {
                                                    try {
                                                        //执行所有的题目组建
                                                        assembleAnswers(localList);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onFail() {
                                                onSubmitError(getResources().getString(R.string.book_image_submit_error));
                                            }
                                        });
                                    }
                                }

                            }
                        }
                    }

                } catch (Exception e) {
                    // Any exception while building the submission ends it with the retry dialog.
                    e.printStackTrace();
                    onSubmitError("组卷出错啦~");
                }
            }
        }.run();
    }


    private void onSubmitError(String notice) {
        // Loading is hidden and the failure logged before the retry dialog opens.
        dismissLoading();
        HashMap<String, String> logMap = new HashMap<>();
        logMap.put("bookId", String.valueOf(category));
        logMap.put("pageId", String.valueOf(pageNum));
        logMap.put("success", "false");
        YDCommonLogManager.getInstance().logWithActionName(this, "AnswerUploading", logMap);
        showRetryDialog(notice);
    }

    private void onSubmitSucc() {
        // Queued syncs are dropped so a later save cannot write stored pages back after submission
        // removed them.
        if (uiHandler != null) uiHandler.removeMessages(SYNC_THRAILS);
        dismissLoading();

        HashMap<String, String> logMap = new HashMap<>();
        logMap.put("bookId", String.valueOf(category));
        logMap.put("pageId", String.valueOf(pageNum));
        logMap.put("success", "true");
        YDCommonLogManager.getInstance().logWithActionName(this, "AnswerUploading", logMap);
    }

    /**
     * The first entry is this page's live strokes with the current offset; then each other stored
     * page adds strokes read from its saved block, with its saved relocation offset when one
     * exists. All entries go under "writings".
     */
    private void assembleWritings(List<BookStorageDaoModel> localList) throws JSONException {

        JSONArray writingOutArray = new JSONArray();

        JSONObject writingObject = new JSONObject();
        writingObject.put("pageId", pageNum);
        JSONArray writingArray = new JSONArray();
        for (TrailsEntity trailsEntity : whiteBoardView.getTrail()) {
            writingArray.put(YJson.getJSArray(trailsEntity.getTrails(), PointEntity.class));
        }
        writingObject.put("writings", writingArray);
        JSONObject offsetJson = new JSONObject();
        offsetJson.put("x", deltaXBoard);
        offsetJson.put("y", deltaYBoard);
        writingObject.put("offset", offsetJson);
        writingOutArray.put(writingObject);

        if (localList != null) {
            for (BookStorageDaoModel book : localList) {
                if (!book.getPageId().equals(String.valueOf(pageNum))) {
                    JSONObject writingObjectL = new JSONObject();
                    writingObjectL.put("pageId", book.getPageId());
                    JSONArray writingArrayL = new JSONArray();
                    for (TrailsEntity trailsEntity : whiteBoardView.getTrail(book.getBlock())) {
                        writingArrayL.put(YJson.getJSArray(trailsEntity.getTrails(), PointEntity.class));
                    }
                    writingObjectL.put("writings", writingArrayL);
                    BookRelocateModel relocateModel = BookRelocationUtils.getPageRelocation(mContext, category, Integer.parseInt(book.getPageId()));
                    if (relocateModel != null) {
                        JSONObject offsetJson1 = new JSONObject();
                        offsetJson1.put("x", relocateModel.getDeltaX());
                        offsetJson1.put("y", relocateModel.getDeltaY());
                        writingObjectL.put("offset", offsetJson1);
                    }
                    writingOutArray.put(writingObjectL);
                }
            }
        }

        submitJson.put("writings", writingOutArray);
    }

    /**
     * 组建题目的提交
     */
    private void assembleAnswers(List<BookStorageDaoModel> localList) throws JSONException {
        // On this page, submitted areas are skipped. An area is included only if some sub-area has
        // a result; unrecognized slots send null, and every slot sends its image URL, or null when
        // none was uploaded.
        JSONArray answerArray = new JSONArray();
        ArrayList<Integer> pages = new ArrayList<>();
        for (int i = 0; i < paper.getAnswerAreas().size(); i++) {
            AnswerAreaModel areaModel = paper.getAnswerAreas().get(i);
            ArrayList<String> recognitionResult = new ArrayList<String>();
            ArrayList<String> answerView = new ArrayList<String>();
            boolean isAnswered = false;
            if (areaModel.isSubmitted()) {
                continue;
            }
            for (int j = 0; j < areaModel.getAreas().size(); j++) {
                if (recArray[i][j] == null) {
                    recognitionResult.add(null);
                    answerView.add(imageMaps.get(new Pair(areaModel.getId(), j)));
                } else {
                    isAnswered = true;
                    recognitionResult.add(recArray[i][j]);
                    answerView.add(imageMaps.get(new Pair(areaModel.getId(), j)));
                }
            }
            if (isAnswered) {
                submitCount++;
                AnswerModel answer = new AnswerModel(areaModel.getId(), recognitionResult, answerView);
                answerArray.put(YJson.getJSObj(answer, AnswerModel.class));
            }
        }

        // This page is listed only when at least one of its areas was included.
        if (submitCount > 0) {
            pages.add(paper.getPageId());
        }


        if (localList != null) {
            for (BookStorageDaoModel questionModel : localList) {
                // On other stored pages every unsubmitted area adds to submitCount, but an answer
                // is sent only when the stored answers hold results for it, and the page is listed
                // only if one did.
                if (Integer.parseInt(questionModel.getPageId()) != pageNum) {
                    boolean pageAnswered = false;
                    String areaString = questionModel.getAreaArray();
                    String answerString = questionModel.getAnswerArray();
                    List<AnswerAreaModel> answerAreaModels = YJson.getList(areaString, AnswerAreaModel[].class);
                    List<AnswerModel> answerModels = YJson.getList(answerString, AnswerModel[].class);
                    if (answerAreaModels != null) {

                        for (int i = 0; i < answerAreaModels.size(); i++) {
                            AnswerAreaModel areaModel = answerAreaModels.get(i);
                            if (areaModel.isSubmitted()) {
                                continue;
                            }
                            submitCount++;
                            ArrayList<String> recognitionResult = new ArrayList<String>();
                            ArrayList<String> answerView = new ArrayList<String>();
                            boolean isAnswered = false;
                            if (answerModels != null) {
                                for (AnswerModel answerModel : answerModels) {
                                    if (answerModel.getQuestionId() == areaModel.getId()
                                            && answerModel.getRecognitionResult() != null) {
                                        pageAnswered = true;
                                        isAnswered = true;
                                        recognitionResult.addAll(answerModel.getRecognitionResult());
                                        break;
                                    }
                                }
                            }
                            for (int j = 0; j < areaModel.getAreas().size(); j++) {
                                answerView.add(imageMaps.get(new Pair(areaModel.getId(), j)));
                            }
                            if (isAnswered) {
                                AnswerModel answer = new AnswerModel(areaModel.getId(), recognitionResult, answerView);
                                answerArray.put(YJson.getJSObj(answer, AnswerModel.class));
                            }
                        }
                    }

                    if (pageAnswered) {
                        pages.add(Integer.parseInt(questionModel.getPageId()));
                    }
                }
            }
        }
        // When nothing counted, loading is hidden and a toast shown, and no request is made.
        if (submitCount == 0) {
            dismissLoading();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toaster.showMsg(mContext, "没有东西可以提交哦~");
                }
            });
        } else {

            // Page ids are sent in ascending order. Example: this page 5 and a stored page 3 give
            // [3, 5].
            Collections.sort(pages);
            JSONArray pagesArray = new JSONArray();
            for (Integer integer : pages) {
                pagesArray.put(integer);
            }


            submitJson.put("pages", pagesArray);
            submitJson.put("answers", answerArray);

            submitFinalJson();

        }
    }

    /**
     * Posts submitJson as a JSON body with the user's cookie header. On success every stored page
     * of the book is removed, the submitted list opens and the board closes without saving; any
     * other reply shows the retry dialog.
     */
    private void submitFinalJson() {
        OkHttpUtils.postString()
                .mediaType(MediaType.parse("application/json"))
                .headers(YDUserManager.getInstance(this).getCookieHeader())
                .content(submitJson.toString())
                .url(String.format(RoboHttpConsts.SUBMIT_PAGE_URL, category) + Env.agent().getCommonInfo())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        onSubmitError("卷子信息提交出错");

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        BaseRequestModel<String> requestModel = YJson.getObj(response, new TypeToken<BaseRequestModel<String>>() {
                        });
                        if (requestModel != null && requestModel.isSucc()) {
                            //删除自动保存的数据
                            BookStorageUtils.removePageByBookId(BoardActivity.this, category);
                            SubmitListActivity.startSubmitListActivity(BoardActivity.this, paper.getBookId(), paper.getSectionId());
                            Toast.makeText(BoardActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            onSubmitSucc();
                            finish(false);
                        } else {
                            onSubmitError("提交失败");
                            Toast.makeText(BoardActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    /**
     * XY相对手写板是反的
     */
    private int convertDevicePointToBitmap(int devicePoint, boolean isX) {
        // For isX the value is a pad Y scaled across the draw width; otherwise a pad X is measured
        // from deviceHeight, which flips the axis. Example: width 1080 and Y 8325 give 540; X
        // 22600 gives 0.
        if (isX) return (int) (whiteBoardView.getDrawAreaWidth() * devicePoint / deviceWidth);//Y
        else return (int) (Math.abs(deviceHeight - devicePoint) * whiteBoardView.getDrawAreaHeight() / deviceHeight);//X
    }


    /**
     * Logs the removal, then blocks drawing and shows the ejection layout on the UI thread.
     */
    private void onPageEjected() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("bookId", String.valueOf(category));
                hashMap.put("pageId", String.valueOf(pageNum));

                YDCommonLogManager.getInstance().logWithActionName(BoardActivity.this, "PagePullout", hashMap);

                ejected = true;
                ejectionGroup.setVisibility(View.VISIBLE);
            }
        });
    }

    private void onPageInjected(final int page, final int cat) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ejected = false;
                ejectionGroup.setVisibility(View.GONE);
                // Re-inserting the same page only hides the ejection layout. A different page or
                // book first saves the old page if its ids were valid, clears recognition results
                // and status, then switches ids, starts a fresh block and fetches the new page.
                if (page != pageNum || category != cat) {
                    if (pageNum > 0 && category > 0) {
                        saveCurrentPageToStorage();
                        clearRecArray();
                        clearStatusInfo();
                    }

                    pageNum = page;
                    category = cat;

                    whiteBoardView.toBlock(whiteBoardView.createBlock());
                    getPageInfo();

                }
            }
        });
    }


    /**
     * 状态信息
     */
    private void clearStatusInfo() {
        // Hides the submitted-answers hint and the finish pop window left from the previous page.
        if (submitGroup.getVisibility() == View.VISIBLE) {
            submitGroup.setVisibility(View.GONE);
        }

        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }


    /**
     * 离开或者交卷的时候，保存当前页的数据
     */
    private void saveCurrentPageToStorage() {
        // The time is updated even when nothing is saved, so finished or empty pages still push
        // back the next immediate auto-sync.
        lastSyncTime = DateUtils.getNowTimestamp();
        // Finished pages are not stored; for unfinished pages the relocation offset is always
        // saved.
        if (paper != null && !paper.isPageFinished()) {

            BookStorageDaoModel book = new BookStorageDaoModel();
            book.setBookId(String.valueOf(category));
            book.setPageId(String.valueOf(pageNum));
            book.setCompId(BookStorageDaoModel.getId(category, pageNum));
            if (paper != null && paper.getAnswerAreas() != null) {
                book.setAreaArray(YJson.getString(paper.getAnswerAreas(), AnswerAreaModel.class));
            }

            BookRelocationUtils.savePageRelocation(mContext, category, pageNum, deltaXBoard, deltaYBoard);

            //初始化数据
            JSONArray answerArray = new JSONArray();
            boolean pageAnswered = false;
            // Each area with any result becomes an answer with null for empty slots and no image
            // URLs, keeping its submitted flag.
            for (int i = 0; i < paper.getAnswerAreas().size(); i++) {
                AnswerAreaModel areaModel = paper.getAnswerAreas().get(i);
                ArrayList<String> recognitionResult = new ArrayList<String>();
                ArrayList<String> answerView = new ArrayList<String>();
                boolean isAnswered = false;
                for (int j = 0; j < areaModel.getAreas().size(); j++) {
                    if (recArray[i][j] == null) {
                        recognitionResult.add(null);
                    } else {
                        isAnswered = true;
                        pageAnswered = true;
                        recognitionResult.add(recArray[i][j]);
                    }
                }
                if (isAnswered) {
                    AnswerModel answer = new AnswerModel(areaModel.getId(), recognitionResult, answerView);
                    if (areaModel.isSubmitted()) {
                        answer.setSubmitted(true);
                    }
                    answerArray.put(YJson.getJSObj(answer, AnswerModel.class));
                }
            }

            // A page with no results writes nothing here; otherwise the answers, a board snapshot
            // path and the trail block are stored together.
            if (pageAnswered) {
                book.setAnswerArray(answerArray.toString());

                //存到SD卡中，预览已经渲染的数据
                book.setPicPath(whiteBoardView.saveSnapshot());
                book.setBlock(whiteBoardView.getTrailBlock());

                BookStorageUtils.savePageInfo(this, book);
            }
        }
    }

    private void clearRecArray() {
        // A fresh array drops every result of the previous page, and the overlay marks are cleared
        // with it.
        recArray = new String[100][100];


        //清空渲染数据
        flAnswerDrawLayout.clearStorage();

        flAnswerDrawLayout.invalidate();
    }

    /**
     * Uploaded image URL per (area id, sub-area index); created in onCreate and filled during
     * submitPaper.
     */
    private Map<Pair<Long, Integer>, String> imageMaps;


    /**
     * 监听页码
     *
     * @param currentPage
     */
    @Override
    public void onPageInfo(int currentPage, int totalPage) {
        // totalPage is ignored; only the current index is kept for block insertion.
        this.currentPage = currentPage;

    }

    @Override
    public void onPageNumberAndCategory(int pageNumber, int category) {
        CLog.i("插入页码：" + pageNumber + " 插入的页码类别：" + category);
        // A page and category of both zero is treated as the page being pulled out; any other pair
        // is an insertion.
        if (pageNumber == 0 && category == 0) {
            onPageEjected();
        } else {
            onPageInjected(pageNumber, category);
        }
    }

    @Override
    public void onSupportPenPressureCheck(boolean flag) {
    }

    @Override
    public void onCheckPressureing() {
    }

    @Override
    public void onCheckPressurePen() {
    }

    @Override
    public void onCheckPressureFinish(int flag) {
    }

    @Override
    public void onCheckModuleUpdate() {
    }

    @Override
    public void onCheckModuleUpdateFinish(byte[] data) {
    }

    @Override
    public void requetSleepTimeCallBack(int time) {
    }


    @Override
    public void onRobotKeyEvent(int keyCode) {
        super.onRobotKeyEvent(keyCode);
        // Code 3 goes to the previous block and code 4 to the next, both wrapping around; code 5
        // inserts a block at currentPage.
        switch (keyCode) {
            case 3:
                onEventFrontPage();

                break;
            case 4:
                onEventNextPage();

                break;
            case 5:
                whiteBoardView.insertBlock(currentPage);
                break;
        }

    }

    /**
     * 上一页
     */
    private void onEventFrontPage() {
        // From the first block this wraps to the last.
        if (whiteBoardView.isFirstBlock()) {
            whiteBoardView.lastBlock();
        } else {
            whiteBoardView.frontBlock();
        }
    }

    /**
     * 下一页
     */
    private void onEventNextPage() {
        // From the last block this wraps to the first.
        if (whiteBoardView.isLastBlock()) {
            whiteBoardView.firstBlock();
        } else {
            whiteBoardView.nextBlock();
        }
    }


    /**
     * 打开对应的页面
     *
     * @param context
     * @param currentPage
     * @param category
     */
    public static void startQuestionPageActivity(Context context, int currentPage, int category) {
        // The extra keys match the ones readIntent reads.
        Intent intent = new Intent(context, BoardActivity.class);
        intent.putExtra("intent_page_num", currentPage);
        intent.putExtra("intent_category_num", category);
        context.startActivity(intent);
    }


    /**
     * Holds the activity weakly so queued recognition and sync messages do not keep it alive.
     * Messages arriving after it is gone or finishing are ignored.
     */
    private static class UiHandler extends Handler {
        WeakReference<BoardActivity> ref;

        public UiHandler(BoardActivity activity) {
            ref = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (ref.get() != null && !ref.get().isFinishing()) {
                switch(msg.what){
                    case CHECK_ANSWER:
                        ref.get().uploadJustFinished(msg.arg1, msg.arg2);
                        break;
                    case SYNC_THRAILS:
                        ref.get().syncWirtings();
                        break;
                }
            }
            super.handleMessage(msg);

        }
    }
}
