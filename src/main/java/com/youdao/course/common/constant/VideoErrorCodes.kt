/*
 * Integer codes 3000 to 3005 reporting video playback outcomes: unknown or network errors, local
 * reads, normal playback.
 */
package com.youdao.course.common.constant

/**
 * 视频播放相关错误码定义
 */

const val VIEDO_UNKOWN = 3000               // 未知错误
const val VIDEO_NET_ERROR = 3001            // 网络错误
const val VIDEO_LOCAL_NORMAL = 3002         // 本地读取正常
const val VIDEO_LOCAL_ENCRYPTED = 3003      // 本地读取加密数据
const val VIDEO_LOCAL_DECRYPTED = 3004
const val VIDEO_NORMAL = 3005               // 正常播放
