/*
 * Reads, saves and deletes page records through the shared helper's runtime DAO. Single pages are
 * looked up by the id from BookStorageDaoModel.getId, and whole books by the bookId column.
 */
package com.youdao.robolibrary.database;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.youdao.robolibrary.model.BookStorageDaoModel;

import java.util.List;

/**
 * 本地保存的每页作答，按 "bookId-pageId" 存取，交卷成功后按书删除
 */
public class BookStorageUtils {

    private static RuntimeExceptionDao<BookStorageDaoModel, String> getDao(Context context) {
        return BookDBHelper.getHelper(context).getRuntimeExceptionDao(BookStorageDaoModel.class);
    }

    public static BookStorageDaoModel getPageInfo(Context context, int bookId, int pageId) {
        return getDao(context).queryForId(BookStorageDaoModel.getId(bookId, pageId));
    }

    public static List<BookStorageDaoModel> getPageByBookId(Context context, int bookId) {
        return getDao(context).queryForEq("bookId", String.valueOf(bookId));
    }

    /**
     * 同一页再次保存时覆盖原记录
     */
    public static void savePageInfo(Context context, BookStorageDaoModel model) {
        getDao(context).createOrUpdate(model);
    }

    public static void removePageByBookId(Context context, int bookId) {
        // Deletes the rows from a fresh query by book, so a book with no stored pages passes an
        // empty list.
        getDao(context).delete(getPageByBookId(context, bookId));
    }
}
