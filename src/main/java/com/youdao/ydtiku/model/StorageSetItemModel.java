package com.youdao.ydtiku.model;

/**
 * A key and value the page stores in (or reads from) the app's preferences.
 */
public class StorageSetItemModel {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
