/*
 * Checks BookStorageUtils and BookRelocationUtils directly against the app context, with no screen
 * involved. The page helper builds a stored page whose compId comes from
 * BookStorageDaoModel.getId, so saving the same book and page twice replaces the earlier entry.
 * Relocation offsets are saved and read per book and page, and they are checked to survive the
 * removal of the book's pages.
 */
package com.youdao.robolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.youdao.robolibrary.database.BookRelocationUtils;
import com.youdao.robolibrary.database.BookStorageUtils;
import com.youdao.robolibrary.model.BookRelocateModel;
import com.youdao.robolibrary.model.BookStorageDaoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The answer board's local store: pages saved per book under "bookId-pageId", dropped per book
 * after a submit; the calibration offset of each page kept apart from it.
 */
@RunWith(RobolectricTestRunner.class)
public class BookStoreTest {

    private static BookStorageDaoModel page(int bookId, int pageId, String answers) {
        BookStorageDaoModel book = new BookStorageDaoModel();
        book.setBookId(String.valueOf(bookId));
        book.setPageId(String.valueOf(pageId));
        book.setCompId(BookStorageDaoModel.getId(bookId, pageId));
        book.setAnswerArray(answers);
        return book;
    }

    @Test
    public void pagesAreKeptPerBookAndRemovedPerBook() {
        Context context = RuntimeEnvironment.getApplication();
        BookStorageUtils.savePageInfo(context, page(12, 3, "[1]"));
        // Same book 12, page 3 as above, so "[2]" replaces "[1]" and book 12 keeps two pages, 3
        // and 4.
        BookStorageUtils.savePageInfo(context, page(12, 3, "[2]"));
        BookStorageUtils.savePageInfo(context, page(12, 4, "[3]"));
        BookStorageUtils.savePageInfo(context, page(7, 3, "[4]"));

        assertEquals("[2]", BookStorageUtils.getPageInfo(context, 12, 3).getAnswerArray());
        assertEquals(2, BookStorageUtils.getPageByBookId(context, 12).size());

        // Removes only book 12's pages; book 7's page 3, with the same page id, is left in place.
        BookStorageUtils.removePageByBookId(context, 12);
        assertEquals(0, BookStorageUtils.getPageByBookId(context, 12).size());
        assertNull(BookStorageUtils.getPageInfo(context, 12, 4));
        assertEquals("[4]", BookStorageUtils.getPageInfo(context, 7, 3).getAnswerArray());
    }

    @Test
    public void relocationIsPerPageAndOutlivesThePage() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(BookRelocationUtils.getPageRelocation(context, 12, 3));
        BookRelocationUtils.savePageRelocation(context, 12, 3, 5, -8);
        // A second save for the same page replaces the offset: 5, -8 becomes 6, -9.
        BookRelocationUtils.savePageRelocation(context, 12, 3, 6, -9);
        BookStorageUtils.removePageByBookId(context, 12);

        BookRelocateModel model = BookRelocationUtils.getPageRelocation(context, 12, 3);
        assertEquals(6, model.getDeltaX());
        assertEquals(-9, model.getDeltaY());
        // Page 4 of book 12 never had an offset, so it reads back null.
        assertNull(BookRelocationUtils.getPageRelocation(context, 12, 4));
    }
}
