/*
 * Extends the RobotPen whiteboard view with layout offsets, snapshot export and block switching.
 * initViews resizes the background, photo and pen layers with small margin offsets and adds one
 * overlay layout on top of the draw area. relocatePhotoView later shifts the photo layer by a
 * given offset. The two snapshot paths build a file name, check write permission, render either
 * the whole draw area or only the pen layer into a bitmap and save it, returning the path or null.
 * beginBlock, refreshBlock and createBlock decide whether to keep the loaded trails or start a
 * fresh block and reload.
 */
package com.youdao.robolibrary.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.robotpen.model.entity.note.TrailsEntity;
import cn.robotpen.utils.FileUtils;
import cn.robotpen.utils.StringUtil;
import cn.robotpen.utils.log.CLog;
import cn.robotpen.views.R;
import cn.robotpen.views.widget.PenDrawView;
import cn.robotpen.views.widget.PhotosView;
import cn.robotpen.views.widget.WhiteBoardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.youdao.device.YDDevice;
import com.youdao.robolibrary.common.BitmapUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 白板框架
 */

public class YDExtendWhiteBoardView extends WhiteBoardView {

    /**
     * Base margins for relocatePhotoView, passed to setMargins as pixels; the top value is
     * replaced on every relocate call.
     */
    private static int RELOCATE_DEFAULT_MARGIN_LEFT = -15;
    private static int RELOCATE_DEFAULT_MARGIN_RIGHT = 15;
    private static int RELOCATE_DEFAULT_MARGIN_TOP = 20;
    private static int RELOCATE_DEFAULT_MARGIN_DOWN = 0;

    /**
     * 细小的偏移量
     */
    private static int PHOTO_VIEW_MARGIN_TOP = 10;
    /**
     * Pen layer margins set in initViews: with a 1000 px wide parent, left -10 and right 20 make
     * the layer span x = -10 to 980.
     */
    private static int PEN_DRAW_VIEW_MARGIN_LEFT = -10;
    private static int PEN_DRAW_VIEW_MARGIN_RIGHT = 20;

    /**
     * 画板最前端的 Layout
     */
    private DrawingFrameLayout mDrawLayout;

    private SimpleDateFormat mTimeShowFormat;

    public YDExtendWhiteBoardView(Context context) {
        super(context);
    }

    public YDExtendWhiteBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YDExtendWhiteBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Reads the trails of the block reported by getTrailBlock; the one-argument form below queries
     * any named block.
     */
    public List<TrailsEntity> getTrail() {
        return mTrailsManageModule.getTrails(getTrailBlock());
    }


    public List<TrailsEntity> getTrail(String block) {
        return mTrailsManageModule.getTrails(block);
    }

    @Override
    protected void initViews() {
        // Base setup runs first; the setLayoutParams calls below replace whatever params it gave
        // these views.
        super.initViews();

        // Layout changes apply only when a whiteboard interface is attached; without one the
        // layers keep the base layout and no overlay is added.
        if (null != mWhiteBoardInterface) {
            //设置背景的View的大小充满白板View
            mBGImageView.setLayoutParams(new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT));

            //调整图片位置
            RelativeLayout.LayoutParams photoViewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // Moves the photo layer down by PHOTO_VIEW_MARGIN_TOP (10 px) inside a full-size
            // frame.
            photoViewLP.setMargins(0, PHOTO_VIEW_MARGIN_TOP, 0, 0);
            mPhotoFrame.setLayoutParams(photoViewLP);

            // 调整笔迹的View的大小位置
            RelativeLayout.LayoutParams penDrawViewLP = new RelativeLayout.LayoutParams
                    (RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT);
            penDrawViewLP.setMargins(PEN_DRAW_VIEW_MARGIN_LEFT, 0, PEN_DRAW_VIEW_MARGIN_RIGHT, 0);
            mPenDrawView.setLayoutParams(penDrawViewLP);


            // 在绘制区最上层添加 Layout
            if (null == mDrawLayout) {
                mDrawLayout = new DrawingFrameLayout(getContext());
                mDrawLayout.setLayoutParams(new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

                //add 内容区
                RelativeLayout frame = (RelativeLayout) getDrawAreaView();
                // Added as the last child, so it draws above the draw area's earlier children.
                frame.addView(mDrawLayout);
            }

        }
    }

    /**
     * 按偏移量重新摆放图片 View
     *
     * @param x 水平偏移量
     * @param y 垂直偏移量
     */
    public void relocatePhotoView(int x, int y) {

        // The top base is recomputed from the context on each call via YDDevice.dip2px with 7f,
        // replacing the initial 20.
        RELOCATE_DEFAULT_MARGIN_TOP = YDDevice.dip2px(getContext(), 7f);

        RelativeLayout.LayoutParams photoViewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Each edge moves opposite its partner so the layer shifts by (x, y) without resizing;
        // with x=5, y=3 and top base T: left -10, top T-3, right 10, bottom 3, so a positive y
        // moves the layer up.
        photoViewLP.setMargins(RELOCATE_DEFAULT_MARGIN_LEFT + x
                , -y + RELOCATE_DEFAULT_MARGIN_TOP,
                -x + RELOCATE_DEFAULT_MARGIN_RIGHT
                , RELOCATE_DEFAULT_MARGIN_DOWN + y);
        mPhotoFrame.setLayoutParams(photoViewLP);
    }

    /**
     * 重载方法，增强性兼容
     *
     * @return 保存的图片存储地址
     */
    @Override
    public String saveSnapshot() {
        // Uses mSaveSnapshotDir when set, else the external SD card root; the file name is
        // appended directly, so a set directory must end with a separator.
        String filePath;
        if (null != mSaveSnapshotDir) {
            filePath = mSaveSnapshotDir;
        } else {
            filePath = FileUtils.getExternalSdCardPath() + "/";
        }
        // The file name is FileUtils.getDateFormatName() with .jpg appended.
        filePath += FileUtils.getDateFormatName() + ".jpg";
        // A null bitmap means missing permission, a size mismatch or a failed write, and each of
        // these returns null to the caller.
        Bitmap bmp = saveSnapshot(filePath);
        if (null != bmp) {
            // The bitmap is needed only to write the file, so its pixel memory is freed once
            // saved.
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
        } else {
            filePath = null;
        }

        return filePath;
    }

    /**
     * Returns the rendered bitmap only when it was also written to filePath, otherwise null.
     */
    private Bitmap saveSnapshot(String filePath) {
        Bitmap bmp = null;
        /*
         * 判断权限
         */
        int hasWritePermission = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without write permission nothing is rendered: a rationale toast may show, the permission
        // is requested and null is returned, so the caller has to try again after the grant.
        if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
            // The context is cast to Activity here and below, so the view must be created with an
            // Activity context.
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(getContext(), R.string.robotpen_permission_request, Toast.LENGTH_SHORT).show();
            }
            /*
             * 申请权限
             */
            ActivityCompat.requestPermissions((Activity) getContext(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    16);
        } else {
            if (!TextUtils.isEmpty(filePath)) {
                View v = getDrawAreaView();
                //尺寸与绘制区不一致时跳过
                if (v.getWidth() != getDrawAreaWidth()
                        || v.getHeight() != getDrawAreaHeight()) {
                    // Returns null while the draw area view is not at the expected draw area size,
                    // e.g. a 0x0 view before layout.
                    return bmp;
                }
                // ARGB_8888 takes 4 bytes per pixel, so a 1080x1920 area needs 1080*1920*4 =
                // 8,294,400 bytes, about 8.3 MB.
                bmp = Bitmap.createBitmap(getDrawAreaWidth(), getDrawAreaHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                // Renders the draw area view with its child views, including the overlay added in
                // initViews, onto the bitmap.
                v.draw(canvas);
                // A failed write drops the bitmap, so the caller sees null even though rendering
                // worked.
                if (!FileUtils.saveBitmap(bmp, filePath)) {
                    bmp = null;
                }
            }
        }
        return bmp;
    }

    /**
     * 依据URL插入图片
     *
     * @param photoUrl 图片链接
     */
    @Override
    public void insertPhotoSelf(String photoUrl, final String block, final boolean is2Edit) {
        // The downloading notice stays visible until a file arrives or the download fails, and
        // is hidden in the callbacks.
        String toptString = getContext().getString(R.string.robotpen_downloading);
        setTopInfo(toptString);
        try {
            // Glide downloads the URL to a file asynchronously, so this method returns before the
            // photo is inserted.
            Glide.with(this).load(photoUrl).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, Transition<? super File> transition) {
                    if (resource != null) {
                        Bitmap bitmap = BitmapUtils.readLocalFileToBitmap(resource.getAbsolutePath());
                        setTopInfoVisibility(GONE);
                        // The image name is produced from the URL by StringUtil.getJpgNameForUrl,
                        // with .jpg appended.
                        String imgName = StringUtil.getJpgNameForUrl(photoUrl) + ".jpg";
                        // Inserts into the given block with FIT_XY, which stretches the bitmap to
                        // fill the frame; the last argument passed is always false.
                        insertPhotoSelf(bitmap, imgName, block, ImageView.ScaleType.FIT_XY
                                , false);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    //图片下载失败
                    setTopInfoVisibility(GONE);
                }
            });
        } catch (Exception e) {
            //图片添加失败
            e.printStackTrace();
        }
    }


    /**
     * 返回笔迹 View
     */
    public PenDrawView getPenDrawView() {
        return mPenDrawView;
    }

    /**
     * 返回照片 View
     */
    public PhotosView getPhotoFrame() {
        return mPhotoFrame;
    }

    /**
     * 获取背景图的 View
     */
    public ImageView getBGImageView() {
        return mBGImageView;
    }

    /**
     * 返回最上一层的 Layout
     */
    public DrawingFrameLayout getDrawLayout() {
        // Null until initViews has run with a whiteboard interface attached.
        return mDrawLayout;
    }


    @Override
    public void beginBlock() {
        //判断是否有效，如果是当前自己的笔记则不切换
        if (mIsDrawAreaComplete && !isTrailsLoading) {
            // An empty note key leaves the current block as it is.
            String nb = mWhiteBoardInterface.getNoteKey();
            CLog.d("beginBlock:" + nb);
            if (!TextUtils.isEmpty(nb)) {
                // Same note key and same device type mean the loaded trails are current, so only
                // TRAILS_COMPLETE is sent; a null module or any difference leads to refreshBlock.
                if (null != mTrailsManageModule && nb.equals(mTrailsManageModule.getNoteKey())
                        && (mTrailsManageModule.getNoteEntity().getDeviceType()
                        == mWhiteBoardInterface.getDeviceType().getValue())) {
                    mWhiteBoardInterface.onEvent(BoardEvent.TRAILS_COMPLETE, getTag());
                } else {
                    refreshBlock();
                }
            }
        }
    }

    @Override
    public void refreshBlock() {
        //判断是否有效
        if (!isTrailsLoading) {
            // Order matters: the trails module is reset first, then a new block is appended and
            // switched to, then trails are loaded for it.
            CLog.d("refreshBlock");
            // The casts select the (String[], String) overload of initTrailsManage, passing null
            // for both arguments.
            initTrailsManage((String[]) null, (String) null);
            // createBlock appends after the last block of the module just reset, so it must run
            // after initTrailsManage.
            toBlock(createBlock());
            loadTrails();
        }
    }

    /**
     * 保存净笔迹图，未覆盖背景，也无其他View项
     */
    public String saveCleanSnapshot() {
        // Builds the path the same way as saveSnapshot and returns null when nothing was written.
        String filePath;
        if (null != mSaveSnapshotDir) {
            filePath = mSaveSnapshotDir;
        } else {
            filePath = FileUtils.getExternalSdCardPath() + "/";
        }
        filePath += FileUtils.getDateFormatName() + ".jpg";
        Bitmap bmp = saveCleanSnapshot(filePath);
        if (null == bmp) {
            filePath = null;
        }

        return filePath;
    }

    private Bitmap saveCleanSnapshot(String filePath) {
        Bitmap bmp = null;
        /*
         * 判断权限
         */
        int hasWritePermission = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWritePermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(getContext(), R.string.robotpen_permission_request, Toast.LENGTH_SHORT).show();
            }
            /*
             * 申请权限
             */
            ActivityCompat.requestPermissions((Activity) getContext(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    16);
        } else {
            if (!TextUtils.isEmpty(filePath)) {
                // Renders only the pen layer, so the background image, photos and overlay are
                // absent from the file.
                View v = getPenDrawView();
                //尺寸与绘制区不一致时跳过
                if (v.getWidth() != getDrawAreaWidth()
                        || v.getHeight() != getDrawAreaHeight()) {
                    return bmp;
                }
                // Pixels the pen layer leaves undrawn stay transparent in this bitmap; how they
                // appear in the .jpg depends on FileUtils.saveBitmap.
                bmp = Bitmap.createBitmap(getDrawAreaWidth(), getDrawAreaHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bmp);
                v.draw(canvas);
                if (!FileUtils.saveBitmap(bmp, filePath)) {
                    bmp = null;
                }
            }
        }
        return bmp;
    }

    /**
     * 向笔迹库中添加块
     */
    public String createBlock() {
        // Appends after the module's last block with 0L as the second argument; unlike
        // getNextBlock, this needs mTrailsManageModule to be set.
        String newBlock = mTrailsManageModule.appendBlock(mTrailsManageModule.getLastBlock(), 0L);
        // isBlockUpdate becomes true only when a non-empty block name comes back.
        isBlockUpdate = !TextUtils.isEmpty(newBlock);
        return newBlock;
    }

    /**
     * 根据笔迹块获取下一个笔迹块
     */
    @Override
    public String getNextBlock(String trailBlock) {
        // Returns null instead of throwing when the trails module is not yet set up.
        return null != mTrailsManageModule ? mTrailsManageModule.getNextBlock(trailBlock) : null;
    }
}
