/*
 * Shows a three-column grid of images to upload. The user adds images through a photo picker and
 * reorders them by dragging. Each constructor inflates the layout, lowers Glide's memory category,
 * wires an ImageUploadAdapter into the grid and attaches an ItemTouchHelper built on that adapter.
 * setLessonId and setQuizId feed both the adapter and the click log map. setUploading and
 * setUploadFinished only reach the host once setTikufragment has been called.
 */
package com.youdao.ydtiku.view

import android.app.Activity
import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.MemoryCategory
import com.youdao.commoninfo.info.YDCommonLogManager
import com.youdao.ydtiku.R
import com.youdao.ydtiku.adapter.ImageUploadAdapter
import com.youdao.ydtiku.fragment.TikuFragment
import com.youdao.ydtiku.helper.OnStartDragListener
import com.youdao.ydtiku.helper.SimpleItemTouchHelperCallback
import com.youdao.ydtiku.model.ImageModel

import kotlinx.android.synthetic.main.view_img_upload.view.*

import me.iwf.photopicker.PhotoPicker

class UploadImageView : RelativeLayout, OnStartDragListener {
    /**
     * Null until setTikufragment runs; the upload-status methods check it and skip the call while
     * it is null.
     */
    private var tikuFragment: TikuFragment? = null

    private var lessonId: String? = null
    private var quizId: String? = null


    private var picListFront = ArrayList<ImageModel>()
    private var picListBack = ArrayList<ImageModel>()
    /**
     * Sent with every camera click log. A click made before setLessonId or setQuizId logs without
     * that key.
     */
    internal var logmap = HashMap<String, String>()
    val REQUEST_IMAGE = 1099
    internal lateinit var imageAdapter: ImageUploadAdapter
    /**
     * Assigned in every constructor, so onStartDrag can use it once construction has finished.
     */
    private lateinit var mItemTouchHelper: ItemTouchHelper


    /**
     * Glide's LOW category shrinks caches for the whole app's Glide instance, not only for this
     * view.
     */
    constructor(context: Context?) : super(context) {

        LayoutInflater.from(getContext()).inflate(R.layout.view_img_upload, this)

        Glide.get(getContext()).setMemoryCategory(MemoryCategory.LOW)

        this.recycler_view_img.setLayoutManager(GridLayoutManager(getContext(), 3))


        // The adapter gets this view, so it can call back into onStartDrag and the public
        // upload-status methods.
        imageAdapter = ImageUploadAdapter(getContext(), this, this)
        this.recycler_view_img.setAdapter(imageAdapter)

        this.iv_upload.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                YDCommonLogManager.getInstance().logWithActionName(this@UploadImageView.getContext(), "QuizCameraClick", logmap)
                // The picker's limit is six minus the images already listed: with two present,
                // four more can be picked. The cast requires the view's context to be an Activity,
                // which receives the picker result.
                val builder = PhotoPicker.builder()
                        .setPhotoCount(6 - imageAdapter.getItemCount()).setShowCamera(true).setShowGif(true).setPreviewEnabled(false)
                builder.start(this@UploadImageView.getContext() as Activity, 233)

            }
        })

        // The ItemTouchHelper consults this callback for drag handling; a drag begins through
        // onStartDrag.
        val callback = SimpleItemTouchHelperCallback(imageAdapter)
        mItemTouchHelper = ItemTouchHelper(callback)
        mItemTouchHelper.attachToRecyclerView(this.recycler_view_img)


    }

    /**
     * Used when the view is inflated from XML; it repeats the setup of the code-only constructor.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {

        LayoutInflater.from(getContext()).inflate(R.layout.view_img_upload, this)


        Glide.get(getContext()).setMemoryCategory(MemoryCategory.LOW)


        this.recycler_view_img.setLayoutManager(GridLayoutManager(getContext(), 3))
        imageAdapter = ImageUploadAdapter(getContext(), this, this)
        this.recycler_view_img.setAdapter(imageAdapter)

        this.iv_upload.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                YDCommonLogManager.getInstance().logWithActionName(this@UploadImageView.getContext(), "QuizCameraClick", logmap)
                val builder = PhotoPicker.builder()
                        .setPhotoCount(6 - imageAdapter.getItemCount()).setShowCamera(true).setShowGif(true).setPreviewEnabled(false)
                builder.start(this@UploadImageView.getContext() as Activity, 233)

            }
        })

        val callback = SimpleItemTouchHelperCallback(imageAdapter)
        mItemTouchHelper = ItemTouchHelper(callback)
        mItemTouchHelper.attachToRecyclerView(this.recycler_view_img)


    }

    /**
     * The same setup again, for callers that pass a default style attribute.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        LayoutInflater.from(getContext()).inflate(R.layout.view_img_upload, this)



        Glide.get(getContext()).setMemoryCategory(MemoryCategory.LOW)


        this.recycler_view_img.setLayoutManager(GridLayoutManager(getContext(), 3))

        imageAdapter = ImageUploadAdapter(getContext(), this, this)
        this.recycler_view_img.setAdapter(imageAdapter)

        this.iv_upload.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                YDCommonLogManager.getInstance().logWithActionName(this@UploadImageView.getContext(), "QuizCameraClick", logmap)
                val builder = PhotoPicker.builder()
                        .setPhotoCount(6 - imageAdapter.getItemCount()).setShowCamera(true).setShowGif(true).setPreviewEnabled(false)
                builder.start(this@UploadImageView.getContext() as Activity, 233)

            }
        })

        val callback = SimpleItemTouchHelperCallback(imageAdapter)
        mItemTouchHelper = ItemTouchHelper(callback)
        mItemTouchHelper.attachToRecyclerView(this.recycler_view_img)


    }

    /**
     * Shows the list group, replaces the adapter's data with imgList and redraws the whole grid.
     */
    fun setImages(imgList: ArrayList<ImageModel>) {
        this.upload_list_group.visibility = View.VISIBLE
        this.upload_new_group.visibility = View.GONE
        imageAdapter.setData(imgList)
        imageAdapter.notifyDataSetChanged()

    }

    /**
     * Only switches the groups and leaves the adapter's data untouched.
     */
    fun setImages() {
        this.upload_list_group.visibility = View.VISIBLE
        this.upload_new_group.visibility = View.GONE
    }

    fun setNoImages() {
        this.upload_list_group.visibility = View.GONE
        this.upload_new_group.visibility = View.VISIBLE
    }

    fun chooseUpload() {

    }

    public fun setUploading() {
        if (tikuFragment != null) {
            tikuFragment!!.startUploading()
        }
    }

    public fun setUploadFinished() {
        if (tikuFragment != null) {
            // Hands over the adapter's imageModels as they stand when this is called.
            tikuFragment!!.setFinishUpload(imageAdapter.imageModels)
        }
    }

    public fun setTikufragment(tikuFragment: TikuFragment) {
        this.tikuFragment = tikuFragment
    }

    /**
     * The list group is shown once the adapter holds at least one item. If the adapter is still
     * empty, the visible group stays as it was, because this method never calls setNoImages.
     */
    fun addImages(photos: ArrayList<String>?) {
        imageAdapter.addImagesToUpload(photos)
        if (imageAdapter.getItemCount() > 0) {
            setImages()
        }
    }

    /**
     * Calling this again overwrites the stored id, the log entry and the adapter's copy.
     */
    public fun setLessonId(lessonId: String) {
        this.lessonId = lessonId
        logmap.put("lessonId", lessonId)
        imageAdapter.setLessonId(lessonId)
    }

    public fun setQuizId(quizId: String) {
        this.quizId = quizId
        logmap.put("quizId", quizId)
        imageAdapter.setQuizId(quizId)
    }

    /**
     * The !! means a null holder throws a NullPointerException instead of starting a drag.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder?) {
        mItemTouchHelper.startDrag(viewHolder!!)
    }

}
