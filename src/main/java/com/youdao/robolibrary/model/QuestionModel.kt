/*
 * Holds one question's content, answers, user answers and grading data as a Serializable data
 * class. Its pattern code drives both the display label in tag and the content-question check. The
 * companion function lets callers test a raw pattern code without building an instance, and the
 * property delegates to it.
 */
package com.youdao.robolibrary.model

import android.annotation.SuppressLint

import java.io.Serializable

@SuppressLint("ParcelCreator")
data class QuestionModel(
    var questionId: Long,
    var sectionId: Int,
    var pattern: Int,
    // 各种题型的具体内容描述
    var content: ContentBean?,
    // 更详细的解析
    var explain: String?,
    // 正确答案
    var rightAnswer: String?,
    // 视频url
    var videoUrl: String?,
    // 所属课程的名字
    var sectionTitle: String?,
    // 所属书本的名字
    var bookTitle: String?,
    var pageId: Int,
    // 难度
    var difficulty: Int,
    // 重要度
    var importance: Int,
    var collected: Boolean,
    var userAnswerResult: MutableList<String>?,
    var userAnswerView: MutableList<String>?,
    var pigaiResult: PigaiBin?,
    var needMathJax: Boolean,
    var correctPercent: Int,
    var errorPoint: String?
) : Serializable {

    val tag: String
        get() {
            // Codes 0, 1, 10 and 11 each map to a fixed label; any other code, such as 5, falls to
            // the default label.
            return when (pattern) {
                0 -> "\u5355\u9009\u9898"
                1 -> "\u591a\u9009\u9898"
                10 -> "\u89e3\u7b54\u9898"
                11 -> "\u586b\u7a7a\u9898"
                else -> "\u672a\u77e5\u9898\u578b"
            }
        }

    val isContentQuestion: Boolean
        get() {
            return isContentQuestion(pattern)
        }

    companion object {
        /**
         * Only codes 0 and 1 return false, so 10, 11 and unknown codes all count as content
         * questions.
         */
        fun isContentQuestion(pattern: Int): Boolean = pattern != 0 && pattern != 1
    }

    data class ContentBean(
        var description: String?,
        var choices: MutableList<String>?
    ): Serializable

    /**
     * A plain class rather than a data class, so equality and hashing are by reference.
     */
    class PigaiBin : Serializable {
        var audio: String? = null
        var images: ArrayList<String>? = null
        var text: String? = null
        var time: Long = 0
    }
}
