package com.youdao.ydtiku.ydk

import android.app.AlertDialog
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.youdao.dict.resourcemanager.core.utils.PreferenceUtil
import com.youdao.jssdk.common.util.JsonUtils
import com.youdao.jssdk.common.util.YDKMsgUtils
import com.youdao.jssdk.jsbridge.JsBridgeInterface
import com.youdao.jssdk.jsbridge.entity.Message
import com.youdao.jssdk.jsbridge.handler.BaseJsHandler
import com.youdao.ydtiku.activity.MultiPicPreviewActivity
import com.youdao.ydtiku.fragment.TikuFragment
import com.youdao.ydtiku.model.ConfirmDialogModel
import com.youdao.ydtiku.model.LoadingDialogModel
import com.youdao.ydtiku.model.PreviewJSModel
import com.youdao.ydtiku.model.StorageSetItemModel
import com.youdao.ydtiku.model.UploadModel
import com.youdao.ydtiku.util.IntentUtils
import java.lang.ref.WeakReference

class TikuExtraApi(fragment: TikuFragment) {
    /**
     * Held weakly so that the bridge does not keep a closed fragment alive. Once it is cleared,
     * every handler takes its elvis branch and answers with an error object without touching the
     * UI.
     */
    internal var mRef: WeakReference<TikuFragment> = WeakReference(fragment)

    companion object {
        // Request code that startNewPage passes when it opens the next page for a result.
        private var JUMP_CODE = 223
    }

    @JsBridgeInterface
    fun setTitle(): BaseJsHandler {
        return object : BaseJsHandler() {
            override fun handle(message: Message) {
                // The ok reply below is sent right after posting, so the page gets it before the
                // title is applied. If activity is null, the post is skipped but ok is still sent.
                mRef.get()?.let { fragment ->
                    fragment.activity?.runOnUiThread(Runnable {
                        val title = YDKMsgUtils.optString(message, "title", "")
                        val color = YDKMsgUtils.optString(message, "color", "")
                        // showLine defaults to true when the page leaves it out, while title and
                        // color default to empty strings.
                        val showLine = YDKMsgUtils.optBoolean(message, "showLine", true)
                        fragment.setTitle(title, color, showLine)
                    })
                    mYdkManager.response(message, JsonUtils.makeOkJsonObject())
                } ?: mYdkManager.response(message, JsonUtils.makeErrorJsonObject())
            }
        }
    }

    @JsBridgeInterface
    fun showAnswerCardEntry(): BaseJsHandler {
        return object : BaseJsHandler() {
            override fun handle(message: Message) {
                mRef.get()?.let {
                    // The call only posts to the UI thread; the reply on the following line does
                    // not wait for the entry to be shown.
                    it.activity?.runOnUiThread {
                        it.showAnswerCardEntry()
                    }
                    mYdkManager.response(message, JsonUtils.makeOkJsonObject())
                } ?: mYdkManager.response(message, JsonUtils.makeErrorJsonObject())
            }
        }
    }

    @JsBridgeInterface
    fun hideAnswerCardEntry(): BaseJsHandler {
        return object : BaseJsHandler() {
            override fun handle(message: Message) {
                mRef.get()?.let {
                    it.activity?.runOnUiThread {
                        it.hideAnswerCardEntry()
                    }
                    mYdkManager.response(message, JsonUtils.makeOkJsonObject())
                } ?: mYdkManager.response(message, JsonUtils.makeErrorJsonObject())
            }
        }
    }

    @JsBridgeInterface
    fun confirm(): BaseJsHandler {
        return object : BaseJsHandler() {
            override fun handle(message: Message) {
                mRef.get()?.let { fragment ->
                    fragment.activity?.runOnUiThread {
                        // fragment.confirm() runs before the payload is checked, so it runs even
                        // when the page sends no data.
                        fragment.confirm()

                        // Here the reply is deferred: nothing answers the message until the user
                        // taps one of the dialog buttons.
                        if (message.data != null) {
                            val gson = Gson()
                            val dialogModel = gson.fromJson(message.data, ConfirmDialogModel::class.java)

                            AlertDialog.Builder(fragment.activity)
                                    .setMessage(dialogModel.msg)
                                    .setPositiveButton(dialogModel.ok) { dialog, which ->
                                        val data = JsonObject()
                                        // The reply nests the choice one level down, so tapping ok
                                        // passes {"data":{"userResponse":true}} to
                                        // makeOkJsonObject.
                                        val param = JsonObject()
                                        param.addProperty("userResponse", true)
                                        data.add("data", param)
                                        mYdkManager.response(message, JsonUtils.makeOkJsonObject(data))
                                    }
                                    .setNegativeButton(dialogModel.cancel) { dialog, which ->
                                        val data = JsonObject()
                                        val param = JsonObject()
                                        // Cancel answers with the same shape, but userResponse is
                                        // false. This still counts as an ok reply, not an error.
                                        param.addProperty("userResponse", false)
                                        data.add("data", param)
                                        mYdkManager.response(message, JsonUtils.makeOkJsonObject(data))
                                    }.create()
                                    .show()
                        } else {
                            // Without a payload, no dialog is built and the page gets an error at
                            // once.
                            mYdkManager.response(message, JsonUtils.makeErrorJsonObject())
                        }
                    }

                } ?: mYdkManager.response(message, JsonUtils.makeErrorJsonObject())
            }
        }
    }

    @JsBridgeInterface
    fun storageSetItem(): BaseJsHandler {
        return object : BaseJsHandler() {
            override fun handle(message: Message) {
                mRef.get()?.let { fragment ->
                    fragment.activity?.runOnUiThread(object : Runnable{
                        override fun run() {
                            // As in confirm, fragment.confirm() is called first on the UI thread,
                            // before the storage request is read.
                            fragment.confirm()

                            if (message.data != null) {
                                val gson = Gson()
                                val itemModel = gson.fromJson(message.data, StorageSetItemModel::class.java)
                                // Both key and value must be non-empty. For example,
                                // {"key":"a","value":""} is refused with an error, so this call
                                // cannot store an empty string.
                                if (itemModel == null || TextUtils.isEmpty(itemModel.key) || TextUtils.isEmpty(itemModel.value)) {
                                    mYdkManager.response(message, JsonUtils.makeErrorJsonObject())
                                } else {
                                    // The value is written only after validation passes, and ok is
                                    // sent after the write.
                                    PreferenceUtil.putString(itemModel.key, itemModel.value)
                                    mYdkManager.response(message, JsonUtils.makeOkJsonObject())
                                }
                            } else {
                                mYdkManager.response(message, JsonUtils.makeErrorJsonObject())
                            }
                        }
                    })

                } ?: mYdkManager.response(message, JsonUtils.makeErrorJsonObject())
            }
        }
    }

    @JsBridgeInterface
    fun storageGetItem(): BaseJsHandler {
        return object : BaseJsHandler() {
            override fun handle(message: Message) {
                mRef.get()?.let { fragment ->
                    fragment.activity?.runOnUiThread(object : Runnable{
                        override fun run() {
                            fragment.confirm()

                            if (message.data != null) {
                                val gson = Gson()
                                // The set-item model is reused here, and only its key is read.
                                val itemModel = gson.fromJson(message.data, StorageSetItemModel::class.java)
                                // Only the key is checked here; a missing or empty key gets an
                                // error reply.
                                if (itemModel == null || TextUtils.isEmpty(itemModel.key)) {
                                    mYdkManager.response(message, JsonUtils.makeErrorJsonObject())
                                } else {
                                    // A key that was never stored reads back as an empty string
                                    // rather than an error. After storing "a" as "1", the reply is
                                    // built from {"data":"1"}.
                                    val data = PreferenceUtil.getString(itemModel.key, "")

                                    val param = JsonObject()
                                    // Unlike confirm, the value is a flat "data" property, not a
                                    // nested object.
                                    param.addProperty("data", data)
                                    mYdkManager.response(message, JsonUtils.makeOkJsonObject(param))
                                }
                            } else {
                                mYdkManager.response(message, JsonUtils.makeErrorJsonObject())
                            }
                        }
                    })

                } ?: mYdkManager.response(message, JsonUtils.makeErrorJsonObject())
            }
        }
    }

    @JsBridgeInterface
    fun showLoading(): BaseJsHandler {
        return object : BaseJsHandler() {
            override fun handle(message: Message) {
                mRef.get()?.let { fragment ->
                    fragment.activity?.runOnUiThread {
                        // With null data or a payload that parses to null, no dialog appears, yet
                        // the ok reply below is still sent.
                        if (message.data != null) {
                            val gson = Gson()
                            val dialogModel = gson.fromJson(message.data, LoadingDialogModel::class.java)
                            if (dialogModel != null) {
                                fragment.showLoadingDialog(dialogModel.msg)
                            }
                        }

                    }
                    // Ok is sent as soon as the work is posted, whether or not a loading dialog is
                    // later shown.
                    mYdkManager.response(message, JsonUtils.makeOkJsonObject())
                } ?: mYdkManager.response(message, JsonUtils.makeErrorJsonObject())
            }
        }
    }

    @JsBridgeInterface
    fun hideLoading(): BaseJsHandler {
        return object : BaseJsHandler() {
            override fun handle(message: Message) {
                mRef.get()?.let {
                    it.activity?.runOnUiThread {
                        // Hides whatever loading dialog showLoading opened; ok is sent regardless.
                        it.hideLoadingDialog()
                    }
                    mYdkManager.response(message, JsonUtils.makeOkJsonObject())
                } ?: mYdkManager.response(message, JsonUtils.makeErrorJsonObject())
            }
        }
    }

    @JsBridgeInterface
    fun close(): BaseJsHandler {
        return object : BaseJsHandler() {
            override fun handle(message: Message) {
                mRef.get()?.let {
                    it.activity?.runOnUiThread {
                        // The activity is finished on the UI thread after ok has already been sent
                        // back to the page.
                        it.activity?.finish()
                    }
                    mYdkManager.response(message, JsonUtils.makeOkJsonObject())
                } ?: mYdkManager.response(message, JsonUtils.makeErrorJsonObject())
            }
        }
    }

    @JsBridgeInterface
    fun startNewPage(): BaseJsHandler {
        return object : BaseJsHandler() {
            override fun handle(message: Message) {
                mRef.get()?.let { fragment ->
                    fragment.activity?.runOnUiThread(object : Runnable{
                        override fun run() {
                            // A null payload skips navigation and answers with an error. Otherwise
                            // the reply is ok once the activity start has been requested.
                            message.data?.let {
                                // The log tag is the string form of the enclosing anonymous
                                // Runnable.
                                Log.d(toString(), it.toString())
                                // The target address is read from the payload's "url" field as a
                                // string.
                                val url = it["url"].asString
                                // The new page opens for a result under JUMP_CODE with two empty
                                // string arguments. It inherits this fragment's isJsFullControl
                                // flag.
                                IntentUtils.startTikuActivityForResult(fragment.activity, JUMP_CODE, url, "", "", fragment.isJsFullControl)
                                mYdkManager.response(message, JsonUtils.makeOkJsonObject())
                            } ?: mYdkManager.response(message, JsonUtils.makeErrorJsonObject())
                        }
                    })
                } ?: mYdkManager.response(message, JsonUtils.makeErrorJsonObject())
            }
        }
    }

    @JsBridgeInterface
    fun playVideo(): BaseJsHandler {
        return object : BaseJsHandler() {
            override fun handle(message: Message) {
                mRef.get()?.let { fragment ->
                    fragment.activity?.runOnUiThread(object : Runnable{
                        override fun run() {
                            message.data?.let {
                                // If no interface is registered, playback is skipped silently and
                                // the page still receives ok.
                                if (TikuYDKManager.getRegisterInterface() != null) {
                                    Log.d(toString(), it.toString())
                                    // url and title are read from the payload only once an
                                    // interface exists to play them.
                                    val url = it["url"].asString
                                    val title = it["title"].asString
                                    TikuYDKManager.getRegisterInterface().playVideo(fragment.activity, url, title)
                                }
                                mYdkManager.response(message, JsonUtils.makeOkJsonObject())
                            } ?: mYdkManager.response(message, JsonUtils.makeErrorJsonObject())
                        }
                    })
                } ?: mYdkManager.response(message, JsonUtils.makeErrorJsonObject())
            }
        }
    }

    /**
     * 接入图片上传的方式
     */
    @JsBridgeInterface
    fun configImgUpload(): BaseJsHandler {
        return object : BaseJsHandler() {
            override fun handle(message: Message) {
                mRef.get()?.let { fragment ->
                    fragment.activity?.runOnUiThread(object : Runnable {
                        override fun run() {
                            val data = message.data
                            // isEssay must be present and true; a missing flag or
                            // {"isEssay":false} takes the else branch and hides the upload view.
                            val isEssay = data?.get("isEssay")
                            if (data != null && isEssay != null && isEssay.asBoolean) {
                                val gson = Gson()
                                val uploadModel = gson.fromJson(message.data, UploadModel::class.java)
                                // The parsed id, storeId and imgList are handed to the fragment as
                                // they arrive.
                                fragment.showUploadView(uploadModel.id, uploadModel.storeId, uploadModel.imgList)
                            } else {
                                fragment.dismissUploadView()
                            }
                            // Ok is sent whether the upload view was shown or hidden.
                            mYdkManager.response(message, JsonUtils.makeOkJsonObject())
                        }
                    })
                } ?: mYdkManager.response(message, JsonUtils.makeErrorJsonObject())
            }
        }
    }

    /**
     * 多图预览
     */
    @JsBridgeInterface
    fun multiPreviewImage(): BaseJsHandler {
        return object : BaseJsHandler() {
            override fun handle(message: Message) {
                mRef.get()?.let { fragment ->
                    fragment.activity?.runOnUiThread(object : Runnable{
                        override fun run() {
                            // A null payload does not open a preview; it dismisses the upload view
                            // instead, as configImgUpload does.
                            if (message.data != null) {
                                val gson = Gson()
                                val previewModel = gson.fromJson(message.data, PreviewJSModel::class.java)
                                // The preview is opened only while the fragment still has a
                                // context. Otherwise nothing opens, but ok is still sent.
                                fragment.context?.let {
                                    // The preview is logged before the activity starts, so each
                                    // opened preview is logged once.
                                    fragment.logPreview()
                                    // imgClickIndex picks which entry of imgList the preview opens
                                    // on.
                                    MultiPicPreviewActivity.startMultiPicPreviewActivity(it, previewModel.imgList, previewModel.imgClickIndex)
                                }
                            } else {
                                fragment.dismissUploadView()
                            }
                            // The reply does not report whether a preview actually opened; it is
                            // ok in every case that reaches here.
                            mYdkManager.response(message, JsonUtils.makeOkJsonObject())
                        }
                    })
                } ?: mYdkManager.response(message, JsonUtils.makeErrorJsonObject())
            }
        }
    }
}
