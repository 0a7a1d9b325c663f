/*
 * Shows up to six picked photos plus a trailing add tile, uploads each local photo and reports
 * upload progress to an UploadImageView. Photos arrive through addImagesToUpload, which appends a
 * not-yet-uploaded model and starts a thread that runs addUpload. addUpload decodes the file,
 * hands the bitmap to PicUtils.upload2 and sets the model's status and remote URL from the
 * listener callbacks. The shared uploadFinishedCount tracks uploads in flight, and
 * postFinishIfNeeded tells the view when it reaches zero, so every path that starts, ends or
 * removes an upload adjusts it. Lesson and quiz ids set through their setters go into the log
 * parameters sent with each logged action.
 */
package com.youdao.ydtiku.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.tools.UploadToOImageUtil;
import com.youdao.ydtiku.R;
import com.youdao.ydtiku.activity.MultiPicPreviewActivity;
import com.youdao.ydtiku.common.PicUtils;
import com.youdao.ydtiku.databinding.AdapterImageUploadAddBinding;
import com.youdao.ydtiku.databinding.AdapterImageUploadBinding;
import com.youdao.ydtiku.helper.ItemTouchHelperAdapter;
import com.youdao.ydtiku.helper.OnStartDragListener;
import com.youdao.ydtiku.model.ImageModel;
import com.youdao.ydtiku.view.UploadImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

public class ImageUploadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelperAdapter {
    /**
     * View types returned by getItemViewType; onCreateViewHolder inflates a photo tile for
     * TYPE_PIC and the add tile for TYPE_ADD_PIC.
     */
    private static final int TYPE_PIC = 1;
    private static final int TYPE_ADD_PIC = 2;
    /**
     * Backing list in display order; the add tile has no entry here and sits at the position just
     * after the last model.
     */
    private ArrayList<ImageModel> imageModels = new ArrayList<>();
    /**
     * Upper bound on tiles, the add tile included: getItemCount caps at this value, so once six
     * photos are present the add tile is no longer shown.
     */
    public static final int MAX_PIC = 6;
    private Context mContext;
    private AlertDialog deletePictureDialog;
    /**
     * Number of uploads in flight. Raised when an upload starts, and lowered on success or
     * failure of an item still in the list, or when an item with status 1 or 2 is removed; setData
     * sets it back to 0. postFinishIfNeeded reports completion only at zero.
     */
    private int uploadFinishedCount = 0;
    private long lastTouchDownEvnetTime = 0;
    /**
     * Parameters sent with every logged action; filled by setLessonId and setQuizId and cloned
     * before upload events add a success flag.
     */
    private HashMap<String, String> logMap = new HashMap<>();
    private String lessonId;

    private String quizId;

    private UploadImageView uploadImageView;
    /**
     * Shared Glide settings: a placeholder while loading, and images are not kept in Glide's
     * memory cache between binds.
     */
    private static RequestOptions glideOptions = new RequestOptions()
            .placeholder(R.drawable.ic_default_small_rect)
            .skipMemoryCache(true);
    /**
     * Thumbnail multiplier for Glide: a copy at a tenth of the full size is shown first while the
     * full image loads.
     */
    private static float thumbScale = 0.1f;
    private OnStartDragListener mDragStartListener;

    /**
     * The context must be an Activity, since the picker launch and addUpload cast it to Activity.
     */
    public ImageUploadAdapter(Context context, UploadImageView uploadImageView, OnStartDragListener onStartDragListener) {
        this.mContext = context;
        this.uploadImageView = uploadImageView;
        mDragStartListener = onStartDragListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case TYPE_PIC:
                view = inflater.inflate(R.layout.adapter_image_upload, parent, false);
                // Photo tiles, and the image and mask inside them, get a minimum height of a third
                // of the parent's measured width.
                view.setMinimumHeight(parent.getMeasuredWidth() / 3);
                holder = new ImageHolder(view);
                ((ImageHolder) holder).binding.ivContent.setMinimumHeight(parent.getMeasuredWidth() / 3);
                ((ImageHolder) holder).binding.maskView.setMinimumHeight(parent.getMeasuredWidth() / 3);
                break;
            case TYPE_ADD_PIC:
                view = inflater.inflate(R.layout.adapter_image_upload_add, parent, false);
                holder = new AddHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Collects the local paths of items that have one; items known only by a remote URL are
     * skipped.
     */
    private ArrayList<String> getSelectedPhotos() {
        ArrayList<String> mSelectedPhotos = new ArrayList<>();
        if (imageModels != null) {
            for (ImageModel imageModel : imageModels) {
                if (!TextUtils.isEmpty(imageModel.getLocalNormalUrl())) {
                    mSelectedPhotos.add(imageModel.getLocalNormalUrl());
                }
            }
        }
        return mSelectedPhotos;
    }

    /**
     * Counts the same items that getSelectedPhotos would return.
     */
    private int getSelectedPhotoCount() {
        int photoCount = 0;
        if (imageModels != null) {
            for (ImageModel imageModel : imageModels) {
                if (!TextUtils.isEmpty(imageModel.getLocalNormalUrl())) {
                    photoCount++;
                }
            }
        }
        return photoCount;
    }

    /**
     * Request code passed to the photo picker; the hosting Activity receives the picker's result
     * under this code.
     */
    private static final int REQUEST_CODE_PICK_IMG = 233;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The picker is limited to the free slots: with three photos getItemCount is 4, so 6 - 4 +
        // 1 = 3 more may be picked.
        if (holder instanceof AddHolder) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YDCommonLogManager.getInstance().logWithActionName(mContext, "QuizCameraClick", logMap);
                    PhotoPicker.builder()
                            .setPhotoCount(MAX_PIC - getItemCount() + 1)
                            .setShowCamera(true)
                            .setShowGif(true)
                            .setPreviewEnabled(false)
                            .start((Activity) mContext, REQUEST_CODE_PICK_IMG);
                }
            });
        } else if (holder instanceof ImageHolder) {
            // The model is captured once per bind for the click handlers, while positions are read
            // again from the holder at click time.
            final ImageModel model = imageModels.get(holder.getAdapterPosition());
            // A local file is preferred over the remote URL, so a photo shows while its upload is
            // still running; with neither set, no load is started.
            if (!TextUtils.isEmpty(model.getLocalNormalUrl())) {
                Glide.with(holder.itemView).load(new File(model.getLocalNormalUrl()))
                        .apply(glideOptions)
                        .thumbnail(thumbScale)
                        .into(((ImageHolder) holder).binding.ivContent);
            } else if (!TextUtils.isEmpty(model.getImgNormal())) {
                Glide.with(holder.itemView).load(model.getImgNormal())
                        .apply(glideOptions)
                        .thumbnail(thumbScale)
                        .into(((ImageHolder) holder).binding.ivContent);
            }
            ((ImageHolder) holder).binding.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeletePicDialog(holder.getAdapterPosition());
                }
            });
            ((ImageHolder) holder).binding.ivContent.setOnDragListener(new View.OnDragListener() {
                @Override
                public boolean onDrag(View v, DragEvent event) {
                    mDragStartListener.onStartDrag(holder);
                    return false;
                }
            });

            // upload status: 0 success, 1 and 2 uploading, 3 failed
            switch (model.getUploadStatus()) {
                case ImageModel.STATUS_UPLOADED:
                    ((ImageHolder) holder).binding.maskView.setVisibility(View.GONE);
                    ((ImageHolder) holder).binding.tvRetry.setVisibility(View.GONE);
                    ((ImageHolder) holder).binding.progressBar.setVisibility(View.GONE);
                    break;
                // A photo that is waiting and one that is uploading look the same: a mask with a
                // white-tinted spinner.
                case ImageModel.STATUS_NOT_UPLOAD:
                    ((ImageHolder) holder).binding.maskView.setVisibility(View.VISIBLE);
                    ((ImageHolder) holder).binding.tvRetry.setVisibility(View.GONE);
                    ((ImageHolder) holder).binding.progressBar.getIndeterminateDrawable().setColorFilter(
                            Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    ((ImageHolder) holder).binding.progressBar.setVisibility(View.VISIBLE);
                    break;
                case ImageModel.STATUS_UPLOADING:
                    ((ImageHolder) holder).binding.maskView.setVisibility(View.VISIBLE);
                    ((ImageHolder) holder).binding.tvRetry.setVisibility(View.GONE);
                    ((ImageHolder) holder).binding.progressBar.getIndeterminateDrawable().setColorFilter(
                            Color.WHITE, PorterDuff.Mode.MULTIPLY);
                    ((ImageHolder) holder).binding.progressBar.setVisibility(View.VISIBLE);
                    break;
                // A failed upload hides the spinner and shows the retry label; the tile click
                // below then retries.
                case ImageModel.STATUS_UPLOAD_FAILED:
                    ((ImageHolder) holder).binding.maskView.setVisibility(View.VISIBLE);
                    ((ImageHolder) holder).binding.tvRetry.setVisibility(View.VISIBLE);
                    ((ImageHolder) holder).binding.progressBar.setVisibility(View.GONE);
                    break;
            }
            ((ImageHolder) holder).binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    YDCommonLogManager.getInstance().logWithActionName(mContext, "PhotoClick", logMap);
                    // Retry runs addUpload on a new thread because addUpload decodes the bitmap
                    // and starts the upload on its calling thread; other statuses open the preview
                    // with the whole list at this tile's position.
                    if (model.getUploadStatus() == ImageModel.STATUS_UPLOAD_FAILED) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                addUpload(holder.getAdapterPosition(), model);
                            }
                        }).start();
                    } else {
                        MultiPicPreviewActivity.Companion.startMultiPicPreviewActivity(mContext,
                                imageModels, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * A new dialog is built only when none is showing, so repeated taps do not stack dialogs.
     */
    private void showDeletePicDialog(final int position) {
        if (deletePictureDialog == null || !deletePictureDialog.isShowing()) {
            deletePictureDialog = new AlertDialog.Builder(mContext)
                    .setMessage("确定删除这张图片？")
                    .setPositiveButton(R.string.tiku_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Removal may lower the in-flight count to zero, so completion is
                            // checked right after.
                            removeItem(position);
                            postFinishIfNeeded();
                        }
                    })
                    .setNegativeButton(R.string.tiku_cancel, null)
                    .create();
            deletePictureDialog.show();
        }
    }

    /**
     * Out-of-range positions are ignored. Items still waiting or uploading are subtracted here,
     * because their later success or failure is not counted once they are gone from the list.
     */
    private void removeItem(int position) {
        if (imageModels != null && imageModels.size() > position) {
            if (imageModels.get(position).getUploadStatus() == ImageModel.STATUS_UPLOADING
                    || imageModels.get(position).getUploadStatus() == ImageModel.STATUS_NOT_UPLOAD) {
                uploadFinishedCount--;
            }
            imageModels.remove(position);
            // A full refresh, since every later position shifts and the add tile may reappear.
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With five photos there are six positions and position 5 is the add tile; with six photos
        // all six positions are photos.
        if (imageModels != null && imageModels.size() < MAX_PIC && position == getItemCount() - 1) {
            return TYPE_ADD_PIC;
        } else {
            return TYPE_PIC;
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (imageModels != null && imageModels.size() > 0) {
            count = Math.min(imageModels.size() + 1, MAX_PIC);
        } else {
            uploadImageView.setNoImages();
        }
        return count;
    }

    /**
     * Returns the live list itself; changes made through it bypass the in-flight count and are not
     * notified.
     */
    public ArrayList<ImageModel> getImageModels() {
        return imageModels;
    }


    /**
     * Runs on a worker thread; both callers start a new Thread. The status change and the count
     * are posted to the UI thread, while the decode and upload stay on the calling thread. If the
     * local file does not exist, the item is marked failed and nothing is counted or uploaded.
     */
    public void addUpload(int position, final ImageModel imageModel) {
        // Existence is checked on this thread and passed into the UI task as a final flag.
        File f = new File(imageModel.getLocalNormalUrl());
        final boolean exists = f.exists();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (exists) {
                    imageModel.setUploadStatus(ImageModel.STATUS_UPLOADING);
                    uploadFinishedCount += 1;
                } else {
                    imageModel.setUploadStatus(ImageModel.STATUS_UPLOAD_FAILED);
                }
                ImageUploadAdapter.this.notifyDataSetChanged();
                if (!exists) {
                    // A missing file never started an upload, so this is the only place completion
                    // is checked at once; the other paths check it in the listener callbacks.
                    postFinishIfNeeded();
                }
            }
        });
        if (exists) {
            Log.d(toString(), "decoding");
            Bitmap b = null;
            // The bitmap is decoded from the local path and handed to PicUtils.upload2, whose
            // listener reports the outcome.
            b = PicUtils.getBitmapFromSDCard(imageModel.getLocalNormalUrl());
            PicUtils.upload2(mContext, b, new UploadToOImageUtil.Listener() {
                @Override
                public void onSuccess(String result) {
                    // The returned string becomes the model's remote image URL, which binding uses
                    // when no local path is set.
                    imageModel.setImgNormal(result);
                    imageModel.setUploadStatus(ImageModel.STATUS_UPLOADED);
                    ImageUploadAdapter.this.notifyDataSetChanged();
                    // Only an item still in the list is subtracted, since removeItem already
                    // subtracted for removed items and setData reset the count.
                    if (imageModels.contains(imageModel)) {
                        uploadFinishedCount -= 1;
                    }
                    // The shared log map is cloned so the success flag does not remain in it for
                    // later actions.
                    HashMap<String, String> logMapSucc = (HashMap<String, String>) logMap.clone();
                    logMapSucc.put("success", "true");
                    YDCommonLogManager.getInstance().logWithActionName(mContext, "PhotoUploading", logMapSucc);

                    postFinishIfNeeded();
                }

                @Override
                public void onFail(Throwable t) {
                    imageModel.setUploadStatus(ImageModel.STATUS_UPLOAD_FAILED);
                    if (imageModels.contains(imageModel)) {
                        uploadFinishedCount -= 1;
                    }
                    HashMap<String, String> logMapSucc = (HashMap<String, String>) logMap.clone();
                    logMapSucc.put("success", "false");
                    YDCommonLogManager.getInstance().logWithActionName(mContext, "PhotoUploading", logMapSucc);

                    ImageUploadAdapter.this.notifyDataSetChanged();

                    postFinishIfNeeded();
                }
            });
        }
    }

    /**
     * Reports completion whenever nothing is in flight, including when no upload was ever started.
     */
    public void postFinishIfNeeded() {
        if (uploadFinishedCount == 0) {
            uploadImageView.setUploadFinished();
        }
    }

    /**
     * Holder for the add tile; its click listener is set during binding.
     */
    class AddHolder extends RecyclerView.ViewHolder {
        AdapterImageUploadAddBinding binding;

        public AddHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Holder for a photo tile; its binding exposes the image, mask, spinner, retry label and
     * delete icon used in onBindViewHolder.
     */
    class ImageHolder extends RecyclerView.ViewHolder {
        AdapterImageUploadBinding binding;

        public ImageHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Replaces the contents with the given items. The argument must not be null, since addAll
     * throws on null. Glide's memory cache is cleared before the new images load. Uploads of the
     * replaced items are no longer counted.
     */
    public void setData(List<ImageModel> imageModels) {
        if (this.imageModels == null) {
            this.imageModels = new ArrayList<>();
        }
        Glide.get(mContext).clearMemory();
        uploadFinishedCount = 0;
        this.imageModels.clear();
        this.imageModels.addAll(imageModels);
    }

    /**
     * Each photo gets its own model and thread. The model is added and the list refreshed before
     * its thread starts, so the tile shows as waiting until addUpload marks it uploading. A null
     * or empty list does nothing.
     */
    public void addImagesToUpload(ArrayList<String> photos) {
        if (photos != null && photos.size() > 0) {
            for (String photo :
                    photos) {
                final ImageModel model = new ImageModel(null, null,
                        ImageModel.STATUS_NOT_UPLOAD, photo, 0);
                imageModels.add(model);
                ImageUploadAdapter.this.notifyDataSetChanged();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The view is told uploading has begun from the worker thread, before
                        // addUpload runs.
                        if (uploadImageView != null) {
                            uploadImageView.setUploading();
                        }
                        addUpload(imageModels.size() - 1, model);
                    }
                }).start();
            }
        }
    }

    /**
     * True if any item already has this local path; a null or empty name is never found.
     */
    public boolean inArray(String filename) {
        if (imageModels != null && !TextUtils.isEmpty(filename)) {
            for (ImageModel imageModel : imageModels) {
                if (imageModel != null && filename.equals(imageModel.getLocalNormalUrl())) {
                    return true;
                }
            }
        }
        return false;
    }


    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        Collections.swap(imageModels, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
    }

    public String getLessonId() {
        return lessonId;
    }

    /**
     * The id is also stored in the log parameters, so later logged actions carry it.
     */
    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
        logMap.put("lessonId", lessonId);
    }

    public String getQuizId() {
        return quizId;
    }

    /**
     * Like setLessonId, the id also goes into the log parameters.
     */
    public void setQuizId(String quizId) {
        this.quizId = quizId;
        logMap.put("quizId", quizId);
    }

    @Override
    public void onItemMoveFinish() {
        if (uploadImageView != null) {
            postFinishIfNeeded();
        }
    }
}
