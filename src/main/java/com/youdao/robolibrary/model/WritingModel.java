/*
 * Holds a single integer page id for a writing record.
 */
package com.youdao.robolibrary.model;

/**
 * 书写实体
 */

public class WritingModel {

    private int pageId;

}
