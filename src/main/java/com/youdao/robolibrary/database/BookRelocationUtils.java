/*
 * Reads and writes each page's offset through the shared helper's DAO. The key is the same
 * book-page id string used for stored answers. RuntimeExceptionDao turns SQL errors into unchecked
 * exceptions.
 */
package com.youdao.robolibrary.database;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.youdao.robolibrary.model.BookRelocateModel;
import com.youdao.robolibrary.model.BookStorageDaoModel;

/**
 * 每页的校准偏移，交卷后仍保留，下次放入同一页时沿用
 */
public class BookRelocationUtils {

    private static RuntimeExceptionDao<BookRelocateModel, String> getDao(Context context) {
        return BookDBHelper.getHelper(context).getRuntimeExceptionDao(BookRelocateModel.class);
    }

    /**
     * 没有校准过的页返回 null
     */
    public static BookRelocateModel getPageRelocation(Context context, int bookId, int pageId) {
        return getDao(context).queryForId(BookStorageDaoModel.getId(bookId, pageId));
    }

    public static void savePageRelocation(Context context, int bookId, int pageId, int deltaX, int deltaY) {
        // createOrUpdate replaces any offset already saved for that page.
        getDao(context).createOrUpdate(new BookRelocateModel(BookStorageDaoModel.getId(bookId, pageId), deltaX, deltaY));
    }
}
