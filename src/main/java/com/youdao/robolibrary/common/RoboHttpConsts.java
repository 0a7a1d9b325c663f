/*
 * Holds URL templates for backend endpoints, built once at class load from a host read from system
 * properties. Most take %d placeholders filled in by String.format. For example,
 * format(GET_PAGE_INFO, 3, 7) ends in page/get?bookId=3&pageId=7.
 */
package com.youdao.robolibrary.common;

public class RoboHttpConsts {

    /**
     * The app's API host setting (course.api.host), when set, stands for the written host.
     */
    public static String BASE_URL = System.getProperty("course.api.host", "https://ke.youdao.com") + "/";
    /**
     * Each value is concatenated once during class initialization, so reassigning BASE_URL later
     * does not change the templates below.
     */
    public static String GET_PAGE_INFO = BASE_URL + "tiku/pad/page/get?bookId=%d&pageId=%d";
    public static String SUBMIT_PAGE_URL = BASE_URL + "tiku/pad/submit?bookId=%d";
    public static String GET_BOOK_TITLE = BASE_URL + "tiku/pad/book/title?bookId=%d";
    public static String GET_BOOK_DETAIL = BASE_URL + "tiku/pad/book/section?bookId=%d";
    /**
     * Ends in ? so the caller appends its own query string.
     */
    public static String GET_MY_BOOK_LIST = BASE_URL + "tiku/pad/books/get?";
    public static String UPDATE_TRAIL_BLOCKS = BASE_URL + "tiku/pad/writing/update?bookId=%d&pageId=%d";
    public static String SUBMITTION_LIST_URL = BASE_URL + "tiku/pad/submits/section/get?bookId=%d&sectionId=%d";
    public static String CORRECTION_DETAIL_URL = BASE_URL + "tiku/pad/question/get?bookId=%d&questionId=%d";
    /**
     * These two read the property themselves instead of using BASE_URL, add their own slash, and
     * default to http.
     */
    public static String PREDICT_URL = System.getProperty("course.api.host", "http://ke.youdao.com") + "/recognition/predict?";
    public static String CHECK_FIRMWARE_URL = System.getProperty("course.api.host", "http://ke.youdao.com") + "/tiku/pad/update/check";

    /**
     * The page size is fixed at 10 in the string; only start is formatted in.
     */
    public static String COLLECTION_LIST_URL = BASE_URL + "tiku/pad/collections/section/get?bookId=%d&sectionId=%d&start=%d&size=10";
    public static String COLLECTION_ADD_URL = BASE_URL + "tiku/pad/collections/add?bookId=%d&sectionId=%d&questionId=%d";
    public static String COLLECTION_DELETE_URL = BASE_URL + "tiku/pad/collections/remove?bookId=%d&questionId=%d";
    public static String COLLECTION_BOOK_LIST_URL = BASE_URL + "tiku/pad/collections/book/get?bookId=%d&start=%d&size=10";
}
