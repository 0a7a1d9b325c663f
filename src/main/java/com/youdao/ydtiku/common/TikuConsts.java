/*
 * Holds intent extra keys, a default user agent suffix and local quiz page templates, and fills
 * those templates with quiz, course and lesson ids.
 */
package com.youdao.ydtiku.common;

import com.youdao.dict.resourcemanager.core.ResourceManager;

public class TikuConsts {
    public static final String INTENT_TIKU_SHOW_TITLE = "intent_tiku_show_title";
    public static final String INTENT_TIKU_TITLE = "intent_tiku_title";
    public static final String INTENT_TIKU_URL = "intent_tiku_url";
    public static final String INTENT_TIKU_LESSON_ID = "intent_tiku_lesson_id";
    public static final String INTENT_TIKU_QUIZ_ID = "intent_tiku_quiz_id";
    public static final String INTENT_TIKU_SHOW_HOME_BTN = "intent_tiku_show_home_btn";
    public static final String INTENT_TIKU_JS_FULL_CONTROL = "intent_tiku_js_full_control";
    public static final String INTENT_TIKU_PIC_PREVIEW_POSITION = "intent_tiku_pic_preview_position";
    public static final String INTENT_TIKU_PIC_PREVIEW_LIST = "intent_tiku_pic_preview_list";
    public static final String INTENT_CORRECT_VOICE_URL = "correct_voice_url";

    public static final String DEFAULT_USER_AGENT = " demoCourse/4.3 (jsbridge/1.0)";

    /**
     * The resource directory is read once when the class loads, so both templates keep that path.
     */
    public static final String TIKU_INDEX = "file://" + ResourceManager.getInstance().getResourceDir() + "/tiku/index.html#/%s/1";

    public static final String TIKU_INDEX_WITH_PARAMS =
            "file://" + ResourceManager.getInstance().getResourceDir() + "/tiku/index.html#/%s/1?courseId=%s&lessonId=%s";

    /**
     * The argument fills the single placeholder, so q1 gives a local page ending in #/q1/1.
     */
    public static String buildTikuUrl(String urlWithParams) {
        return String.format(TIKU_INDEX, urlWithParams);
    }

    /**
     * Arguments fill the placeholders in order, so quiz 7, course 3 and lesson 9 give
     * #/7/1?courseId=3&lessonId=9.
     */
    public static String buildTikuUrlWithParams(String quizId, String courseId, String lessonId) {
        return String.format(TIKU_INDEX_WITH_PARAMS, quizId, courseId, lessonId);
    }

}
