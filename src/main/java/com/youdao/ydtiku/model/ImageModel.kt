/*
 * Serializable holder for one upload image: its normal and mark strings, a local URL, progress,
 * and an uploadStatus that defaults to 0, which equals STATUS_UPLOADED.
 */
package com.youdao.ydtiku.model

import java.io.Serializable

public class ImageModel(var imgNormal: String?,
                        var imgMark: String?,
                        var uploadStatus: Int = 0,
                        var localNormalUrl: String,
                        var progress: Int) : Serializable {

    companion object {
        const val STATUS_UPLOADED = 0
        const val STATUS_NOT_UPLOAD = 1
        const val STATUS_UPLOADING = 2
        const val STATUS_UPLOAD_FAILED = 3
    }
}
