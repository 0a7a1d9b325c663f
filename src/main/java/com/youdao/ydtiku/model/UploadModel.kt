/*
 * Plain holder that ties a list of ImageModel items to an id, a store id and an essay flag.
 */
package com.youdao.ydtiku.model

class UploadModel(var id: Int,
                  var storeId: Int,
                  var imgList: ArrayList<ImageModel>,
                  var isEssay: Boolean)
