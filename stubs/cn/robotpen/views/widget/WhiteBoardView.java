// Stand-in for the robotpen SDK: the white board. A draw area with the board's proportions holds a
// background image, a photo and the trail layer; the trails of the current block (page) of the
// note come from and go to the note database. It draws the points it is given (drawDevicePoint,
// or touches while touch writing is on). The host is the WhiteBoardInterface: the context, when it
// is one.
package cn.robotpen.views.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import cn.robotpen.model.db.DaoSession;
import cn.robotpen.model.entity.note.TrailsEntity;
import cn.robotpen.model.symbol.DeviceType;
import cn.robotpen.utils.FileUtils;
import cn.robotpen.views.module.TrailsManageModule;

public class WhiteBoardView extends RelativeLayout {

    public enum BoardEvent {
        TRAILS_COMPLETE,
        ERROR_DEVICE_TYPE,
        BOARD_AREA_COMPLETE
    }

    public interface WhiteBoardInterface {
        DeviceType getDeviceType();

        float getPenWeight();

        int getPenColor();

        float getIsRubber();

        boolean getIsPressure();

        boolean getIsHorizontal();

        long getCurrUserId();

        String getNoteKey();

        String getNewNoteName();

        boolean onEvent(BoardEvent event, Object data);

        boolean onMessage(String message, Object data);

        void onPageInfoUpdated(String info);
    }

    /**
     * The kind of board the draw area is sized for.
     */
    public static class FrameSizeObject {
        private final DeviceType deviceType;

        FrameSizeObject(DeviceType deviceType) {
            this.deviceType = deviceType;
        }

        public DeviceType getDeviceType() {
            return deviceType;
        }
    }

    protected WhiteBoardInterface mWhiteBoardInterface;
    protected TrailsManageModule mTrailsManageModule;
    protected ImageView mBGImageView;
    protected PhotosView mPhotoFrame;
    protected PenDrawView mPenDrawView;
    protected String mSaveSnapshotDir;
    protected boolean mIsDrawAreaComplete;
    protected boolean isTrailsLoading;
    protected boolean isBlockUpdate;

    private RelativeLayout mDrawArea;
    private TextView mTopInfo;
    private DaoSession mDaoSession;
    private String mTrailBlock;
    private FrameSizeObject mFrameSize = new FrameSizeObject(DeviceType.T9A);
    private int mDrawAreaWidth;
    private int mDrawAreaHeight;
    private boolean mDrawAreaRequested;
    private boolean mIsTouchWrite;
    // Photos are not kept with blocks here, so these two settings change nothing.
    private boolean mLoadIgnorePhoto;
    private String mDataSaveDir;

    public WhiteBoardView(Context context) {
        super(context);
        init(context);
    }

    public WhiteBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WhiteBoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        if (context instanceof WhiteBoardInterface) {
            mWhiteBoardInterface = (WhiteBoardInterface) context;
        }
        initViews();
    }

    protected void initViews() {
        Context context = getContext();
        mDrawArea = new RelativeLayout(context);
        LayoutParams areaParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        areaParams.addRule(CENTER_IN_PARENT);
        addView(mDrawArea, areaParams);

        mBGImageView = new ImageView(context);
        mBGImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        mDrawArea.addView(mBGImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPhotoFrame = new PhotosView(context);
        mDrawArea.addView(mPhotoFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPenDrawView = new PenDrawView(context);
        mDrawArea.addView(mPenDrawView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPenDrawView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onTouchWrite(event);
            }
        });

        mTopInfo = new TextView(context);
        mTopInfo.setVisibility(GONE);
        LayoutParams infoParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        infoParams.addRule(ALIGN_PARENT_TOP);
        infoParams.addRule(CENTER_HORIZONTAL);
        addView(mTopInfo, infoParams);
    }

    public void setDaoSession(DaoSession daoSession) {
        mDaoSession = daoSession;
    }

    public void setLoadIgnorePhoto(boolean loadIgnorePhoto) {
        mLoadIgnorePhoto = loadIgnorePhoto;
    }

    public void setDataSaveDir(String dataSaveDir) {
        mDataSaveDir = dataSaveDir;
    }

    public void setSaveSnapshotDir(String saveSnapshotDir) {
        mSaveSnapshotDir = saveSnapshotDir;
    }

    public void setIsTouchWrite(boolean isTouchWrite) {
        mIsTouchWrite = isTouchWrite;
    }

    public void setIsTouchSmooth(boolean isTouchSmooth) {
        mPenDrawView.setSmooth(isTouchSmooth);
    }

    public FrameSizeObject getFrameSizeObject() {
        return mFrameSize;
    }

    public View getDrawAreaView() {
        return mDrawArea;
    }

    public int getDrawAreaWidth() {
        return mDrawAreaWidth;
    }

    public int getDrawAreaHeight() {
        return mDrawAreaHeight;
    }

    /**
     * Sizes the draw area to the host's board once this view has a size; the host then gets
     * BOARD_AREA_COMPLETE.
     */
    public void initDrawArea() {
        mDrawAreaRequested = true;
        if (getWidth() > 0 && getHeight() > 0) {
            completeDrawArea();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mDrawAreaRequested && w > 0 && h > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    completeDrawArea();
                }
            });
        }
    }

    private void completeDrawArea() {
        if (!mDrawAreaRequested) {
            return;
        }
        mDrawAreaRequested = false;
        DeviceType type = mWhiteBoardInterface != null ? mWhiteBoardInterface.getDeviceType() : DeviceType.T9A;
        boolean horizontal = mWhiteBoardInterface != null && mWhiteBoardInterface.getIsHorizontal();
        mFrameSize = new FrameSizeObject(type);
        float ratio = horizontal ? (float) type.getWidth() / type.getHeight() : (float) type.getHeight() / type.getWidth();
        int width = getWidth();
        int height = (int) (width / ratio);
        if (height > getHeight()) {
            height = getHeight();
            width = (int) (height * ratio);
        }
        mDrawAreaWidth = width;
        mDrawAreaHeight = height;
        LayoutParams params = new LayoutParams(width, height);
        params.addRule(CENTER_IN_PARENT);
        mDrawArea.setLayoutParams(params);
        mPenDrawView.setDevice(type, horizontal);
        mIsDrawAreaComplete = true;
        if (mWhiteBoardInterface != null) {
            mWhiteBoardInterface.onEvent(BoardEvent.BOARD_AREA_COMPLETE, getTag());
        }
    }

    /**
     * A point from the pen, in device coordinates: state 16 (down) and 17 (move) write, 0 (leave)
     * ends the stroke, which is kept in the current block.
     */
    public void drawDevicePoint(DeviceType type, int x, int y, int pressure, byte state) {
        if (state == 0) {
            TrailsEntity trail = mPenDrawView.endStroke(mTrailBlock);
            if (trail != null && mTrailsManageModule != null && mTrailBlock != null) {
                mTrailsManageModule.saveTrail(trail);
            }
        } else {
            int color = mWhiteBoardInterface != null ? mWhiteBoardInterface.getPenColor() : Color.BLACK;
            float weight = mWhiteBoardInterface != null ? mWhiteBoardInterface.getPenWeight() : 2f;
            mPenDrawView.drawPoint(x, y, color, weight);
        }
    }

    private boolean onTouchWrite(MotionEvent event) {
        if (!mIsTouchWrite || mPhotoFrame.isEditable() || mPenDrawView.getWidth() == 0) {
            return false;
        }
        int x = (int) mPenDrawView.toDeviceX(event.getX(), event.getY());
        int y = (int) mPenDrawView.toDeviceY(event.getX(), event.getY());
        int action = event.getActionMasked();
        byte state = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? 0
                : action == MotionEvent.ACTION_DOWN ? (byte) 16 : (byte) 17;
        if (state == 0) {
            drawDevicePoint(mFrameSize.getDeviceType(), x, y, 0, (byte) 17);
        }
        drawDevicePoint(mFrameSize.getDeviceType(), x, y, 0, state);
        return true;
    }

    /**
     * Opens the host's note (creating it, with blocks if given, when new).
     */
    public void initTrailsManage(String[] blocks, String noteName) {
        if (mWhiteBoardInterface == null || mWhiteBoardInterface.getNoteKey() == null) {
            return;
        }
        mTrailsManageModule = new TrailsManageModule(mDaoSession, mWhiteBoardInterface.getNoteKey(),
                mWhiteBoardInterface.getDeviceType().getValue(), blocks,
                noteName != null ? noteName : mWhiteBoardInterface.getNewNoteName());
    }

    public String getTrailBlock() {
        return mTrailBlock;
    }

    /**
     * Starts writing on the host's note: the loaded one goes on, another is opened at its last
     * block.
     */
    public void beginBlock() {
        if (mIsDrawAreaComplete && !isTrailsLoading && mWhiteBoardInterface != null) {
            String noteKey = mWhiteBoardInterface.getNoteKey();
            if (mTrailsManageModule != null && mTrailsManageModule.getNoteKey().equals(noteKey)) {
                mWhiteBoardInterface.onEvent(BoardEvent.TRAILS_COMPLETE, getTag());
            } else {
                refreshBlock();
            }
        }
    }

    public void refreshBlock() {
        if (!isTrailsLoading) {
            initTrailsManage(null, null);
            if (mTrailsManageModule != null) {
                String last = mTrailsManageModule.getLastBlock();
                toBlock(last != null ? last : mTrailsManageModule.appendBlock(null, currUserId()));
            }
        }
    }

    /**
     * Shows the block and its trails.
     */
    public void toBlock(String block) {
        if (block == null) {
            return;
        }
        mTrailBlock = block;
        loadTrails();
    }

    public void loadTrails() {
        isTrailsLoading = true;
        List<TrailsEntity> trails = mTrailsManageModule != null
                ? mTrailsManageModule.getTrails(mTrailBlock) : new ArrayList<TrailsEntity>();
        mPenDrawView.setTrails(trails);
        isTrailsLoading = false;
        if (mWhiteBoardInterface != null) {
            mWhiteBoardInterface.onEvent(BoardEvent.TRAILS_COMPLETE, getTag());
        }
    }

    public String getNextBlock(String trailBlock) {
        return mTrailsManageModule != null ? mTrailsManageModule.getNextBlock(trailBlock) : null;
    }

    public void insertBlock(int position) {
        if (mTrailsManageModule != null) {
            toBlock(mTrailsManageModule.insertBlock(position, currUserId()));
        }
    }

    public boolean isFirstBlock() {
        return mTrailsManageModule == null || mTrailsManageModule.getFrontBlock(mTrailBlock) == null;
    }

    public boolean isLastBlock() {
        return getNextBlock(mTrailBlock) == null;
    }

    public void firstBlock() {
        if (mTrailsManageModule != null && !mTrailsManageModule.getBlocks().isEmpty()) {
            toBlock(mTrailsManageModule.getBlocks().get(0));
        }
    }

    public void lastBlock() {
        if (mTrailsManageModule != null) {
            toBlock(mTrailsManageModule.getLastBlock());
        }
    }

    public void frontBlock() {
        if (mTrailsManageModule != null) {
            toBlock(mTrailsManageModule.getFrontBlock(mTrailBlock));
        }
    }

    public void nextBlock() {
        toBlock(getNextBlock(mTrailBlock));
    }

    /**
     * A photo from a file path, or from the web for an http(s) URL.
     */
    public void insertPhoto(String path) {
        if (path == null) {
            return;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            insertPhotoSelf(path, mTrailBlock, false);
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) {
            insertPhotoSelf(bitmap, new File(path).getName(), mTrailBlock, ImageView.ScaleType.FIT_CENTER, false);
        }
    }

    public void insertPhotoSelf(final String photoUrl, final String block, final boolean is2Edit) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(photoUrl).openStream();
                    final Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                    if (bitmap != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                insertPhotoSelf(bitmap, null, block, ImageView.ScaleType.FIT_CENTER, is2Edit);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public void insertPhotoSelf(Bitmap bitmap, String name, String block, ImageView.ScaleType scaleType, boolean is2Edit) {
        mPhotoFrame.setPhoto(bitmap, scaleType);
        mPhotoFrame.setEditable(is2Edit);
    }

    public void startPhotoEdit(boolean edit) {
        mPhotoFrame.setEditable(edit);
    }

    public void setBgPhoto(Uri uri) {
        mBGImageView.setImageURI(uri);
    }

    public void setTopInfo(String info) {
        mTopInfo.setText(info);
        mTopInfo.setVisibility(VISIBLE);
    }

    public void setTopInfoVisibility(int visibility) {
        mTopInfo.setVisibility(visibility);
    }

    /**
     * Saves the draw area as a JPEG in the snapshot directory; null when nothing was written.
     */
    public String saveSnapshot() {
        if (mDrawArea.getWidth() == 0 || mDrawArea.getHeight() == 0) {
            return null;
        }
        String path = (mSaveSnapshotDir != null ? mSaveSnapshotDir : FileUtils.getExternalSdCardPath() + "/")
                + FileUtils.getDateFormatName() + ".jpg";
        Bitmap bitmap = Bitmap.createBitmap(mDrawArea.getWidth(), mDrawArea.getHeight(), Bitmap.Config.ARGB_8888);
        mDrawArea.draw(new Canvas(bitmap));
        boolean saved = FileUtils.saveBitmap(bitmap, path);
        bitmap.recycle();
        return saved ? path : null;
    }

    public void dispose() {
        mPenDrawView.clear();
        mTrailsManageModule = null;
        mTrailBlock = null;
        mIsDrawAreaComplete = false;
    }

    private long currUserId() {
        return mWhiteBoardInterface != null ? mWhiteBoardInterface.getCurrUserId() : 0L;
    }
}
