/*
 * Loads a region hierarchy (id, name, level, parent id) from the bundled region.xls asset into the
 * SQLite address table once, then answers lookups against it. initAddressInfosFromExcel calls
 * isInitFromExcel first, so the import runs only when the preference flag is unset or the table is
 * empty, and it sets the flag only after a committed import. The query methods open the shared
 * database from DBBaseManager and run parameterized selects on parent id, or on name and level.
 * They map rows to DBAddressModel through getModel.
 */
package com.youdao.course.common.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.youdao.course.common.util.ExcelUtil;
import com.youdao.course.common.util.Logcat;
import com.youdao.course.model.DBAddressModel;
import com.youdao.tools.PreferenceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class DBAddressManager extends DBBaseManager {

    private static final String TAG = DBAddressManager.class.getSimpleName();
    /**
     * Reassigned from open() by each method before use, so it refers to the database of whichever
     * shared helper is current.
     */
    private SQLiteDatabase mDatabase;
    /**
     * Minimum cell count a data row must span to be imported: region id, name, level and parent
     * id, read in that order from the row's first cell.
     */
    private static int EXCEL_COLUMNS = 4;
    private Context mContext;

    public DBAddressManager(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void close() {
        super.close();
    }

    /**
     * 将省市区信息从excel中读取，并存到sqlite中
     * @return
     */
    public boolean initAddressInfosFromExcel() {
        // When the flag is set and the table already has rows, this returns true without reading
        // the workbook.
        if (isInitFromExcel()) {
            return true;
        }

        HSSFWorkbook excel = ExcelUtil.readExcelFromAssets(mContext, "region.xls");
        boolean flag = false;
        // A missing or unreadable asset returns false before any database work, so no transaction
        // is opened.
        if (excel == null) {
            Logcat.d(TAG, "excel is null");
            return false;
        }
        HSSFSheet sheet = excel.getSheetAt(0);

        mDatabase = open();
        // All inserts share one transaction and commit together only if setTransactionSuccessful
        // is reached. Any exception leaves the transaction to roll back in endTransaction, so a
        // partial import is not kept.
        mDatabase.beginTransaction();
        try {
            int rowNum = sheet.getLastRowNum();
            int colStartPos = 0;
            int colEndPos = 0;
            String cityName = "";
            // Starts at 1 to skip the header row; getLastRowNum is the last row's index, so the
            // bound is inclusive.
            for (int i = 1; i <= rowNum; i++) {
                HSSFRow row = sheet.getRow(i);
                colStartPos = row.getFirstCellNum(); //列的起始值
                colEndPos = row.getLastCellNum(); //列的结束值


                // getLastCellNum is one past the last cell index, so the difference is the cell
                // count. For example, cells 0..3 give 4 - 0 = 4 and the row is imported, while a
                // row with three cells is skipped.
                if (colEndPos - colStartPos >= EXCEL_COLUMNS) { //列数不足的行跳过
                    ContentValues cv = new ContentValues();
                    // Numeric cells come back as double and are truncated to int, e.g. 110000.0
                    // becomes 110000.
                    cv.put(DBContract.AddressEntry.REGION_ID,
                            (int)row.getCell(colStartPos).getNumericCellValue());
                    cityName =  row.getCell(colStartPos + 1).getStringCellValue();
                    // A trailing 市 is removed, e.g. 北京市 is stored as 北京, so
                    // getAddressByNameAndLevel must be given the name without it.
                    if (!TextUtils.isEmpty(cityName)
                            && cityName.endsWith("市")) {
                        cityName = cityName.substring(0, cityName.length() - 1);
                    }
                    cv.put(DBContract.AddressEntry.REGION_NAME, cityName);
                    cv.put(DBContract.AddressEntry.LEVEL, (int)row.getCell(colStartPos + 2).getNumericCellValue());
                    cv.put(DBContract.AddressEntry.PARENT_ID, (int)row.getCell(colStartPos + 3).getNumericCellValue());
                    mDatabase.insert(DBContract.AddressEntry.TABLE_NAME, null, cv);
                }
            }
            mDatabase.setTransactionSuccessful();
            flag = true;
        } catch (Exception e) {
            Logcat.d(TAG, "load excel data into SQLiteDatabase has failed.");
            e.printStackTrace();
        } finally {
            try {
                excel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs whether or not the loop finished. Without the success mark, ending the
            // transaction discards the inserts.
            mDatabase.endTransaction();
        }
        // The flag is set only after a committed import, so a failed run is attempted again on the
        // next call.
        if (flag) {
            PreferenceUtil.putBoolean("address_init", true);
        }
        return flag;
    }

    /**
     * 判断数据已经从excel中读取到DB中
     * @return
     */
    public boolean isInitFromExcel() {
        boolean flag = PreferenceUtil.getBoolean("address_init",
                false);
        // The flag alone does not decide the result; the table is also queried. A version upgrade
        // in DBBaseManager recreates the address table empty while the preference survives, and an
        // empty table makes this return false so the import reruns.
        if (flag) {
            mDatabase = open();
            String sql = "select * from " + DBContract.AddressEntry.TABLE_NAME;
            Cursor cursor = mDatabase.rawQuery(sql, null);
            try {
                return (cursor != null && cursor.getCount() != 0);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return false;
    }

    /**
     * 根据父级地址id查询所有地址信息列表游标
     * @param parentId
     * @return
     */
    public Cursor getCursorByParentId(String parentId) {
        // The returned cursor stays open and the caller must close it, unlike
        // getAddressByParentId, which reads and closes its cursor.
        mDatabase = open();
        String sql = "select * from " + DBContract.AddressEntry.TABLE_NAME
                + " where " + DBContract.AddressEntry.PARENT_ID + " = ?"
                + " order by _id asc";
        return mDatabase.rawQuery(sql,
                new String[]{parentId});
    }

    /**
     * 根据名字和level查地址
     * @param name
     * @param level
     * @return
     */
    public DBAddressModel getAddressByNameAndLevel(String name, String level) {
        mDatabase = open();
        String sql = "select * from " + DBContract.AddressEntry.TABLE_NAME
                + " where " + DBContract.AddressEntry.REGION_NAME + " = ?"
                + " and " + DBContract.AddressEntry.LEVEL + " = ?";
        Cursor cursor = mDatabase.rawQuery(sql, new String[]{name, level});
        try {
            // When no row matches, moveToFirst returns false and reading columns throws; the
            // exception is caught and logged and null is returned. With several matches only the
            // first row is used.
            cursor.moveToFirst();
            return getModel(cursor);
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.e(TAG, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 根据父级地址id查询所有地址信息列表
     * @param parentId
     * @return
     */
    public List<DBAddressModel> getAddressByParentId(String parentId) {
        mDatabase = open();
        String sql = "select * from " + DBContract.AddressEntry.TABLE_NAME
                + " where " + DBContract.AddressEntry.PARENT_ID + " = ?"
                + " order by _id asc";
        Cursor cursor = mDatabase.rawQuery(sql,
                new String[]{parentId});
        return getAddressModels(cursor);
    }

    /**
     * 解析Cursor
     * @param cursor
     * @return
     */
    private List<DBAddressModel> getAddressModels(Cursor cursor) {
        List<DBAddressModel> resultList = new ArrayList<DBAddressModel>();
        try {
            // Starts from before the first row. If mapping a row throws, the rows read so far are
            // still returned and the cursor is closed.
            while (cursor.moveToNext()) {
                DBAddressModel model = getModel(cursor);
                resultList.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logcat.e(TAG, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resultList;
    }


    /**
     * Reads every column as a string, including the INTEGER level column, which SQLite converts to
     * text. Columns are looked up by name, so their position in the table does not matter.
     */
    public DBAddressModel getModel(Cursor cursor) {
        DBAddressModel model = new DBAddressModel();
        model.setRegionId(cursor.getString(cursor.getColumnIndex(DBContract.AddressEntry.REGION_ID)));
        model.setRegionName(cursor.getString(cursor.getColumnIndex(DBContract.AddressEntry.REGION_NAME)));
        model.setLevel(cursor.getString(cursor.getColumnIndex(DBContract.AddressEntry.LEVEL)));
        model.setParentId(cursor.getString(cursor.getColumnIndex(DBContract.AddressEntry.PARENT_ID)));
        return model;
    }
}
