/*
 * An ORMLite table row keyed by compId that holds two integer offsets. ORMLite builds rows it
 * reads through the no-argument constructor, and the three-argument one creates a row to save.
 */
package com.youdao.robolibrary.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 本地保存的某一页的校准偏移（答题板坐标）
 */
@DatabaseTable(tableName = "BookRelocation")
public class BookRelocateModel {
    // 与 BookStorageDaoModel 相同的 "bookId-pageId"
    @DatabaseField(id = true)
    private String compId;
    @DatabaseField
    private int deltaX;
    @DatabaseField
    private int deltaY;

    public BookRelocateModel() {
    }

    public BookRelocateModel(String compId, int deltaX, int deltaY) {
        this.compId = compId;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
    }

    public int getDeltaX() {
        return deltaX;
    }

    public int getDeltaY() {
        return deltaY;
    }
}
