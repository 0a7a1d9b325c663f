/*
 * Holds private fields with zero or false defaults and a nested type; no member exposes them.
 */
package com.youdao.robolibrary.model

class TestGsonFormat {

    private var bookId: Int = 0
    private var hasWriting: Boolean = false
    private var pageId: Int = 0

    class AnswerAreasBean {

        private var id: Int = 0
        private var pattern: Int = 0
    }
}
