/*
 * Shows a three-level region picker (province, city, area) built from a local address database. On
 * start, a background task prepares the database and loads the top-level rows, the cities of the
 * default province and the areas of the default city, then shows the province list. Each click
 * records the chosen name, advances levelFlag and runs a task that reloads the child cursors and
 * shows the next list. After the third pick the three names are returned as the result. onResume
 * returns to the province list, and onDestroy closes the database and cursors.
 */
package com.youdao.course.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.youdao.course.R;
import com.youdao.course.activity.base.BaseActivity;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.db.DBAddressManager;
import com.youdao.course.model.DBAddressModel;
import com.youdao.tools.Toaster;

/**
 * 地址选择
 */
public class SelectRegionActivity extends BaseActivity {

    private Context mContext;

    @ViewId(R.id.region_list)
    ListView mListView;

    /**
     * Defaults only choose which city and area lists are loaded at start; each pick overwrites
     * them, so the result holds the chosen names.
     */
    private String mProvince = "北京";
    private String mCity = "北京";
    private String mArea = "东城区";

    /**
     * Owned by this activity and closed in onDestroy along with the three cursors.
     */
    private DBAddressManager mDBAddressManager;
    private Cursor mCursorProvince;
    private Cursor mCursorCity;
    private Cursor mCursorArea;

    private SimpleCursorAdapter mAdapterProvince;
    private SimpleCursorAdapter mAdapterCity;
    private SimpleCursorAdapter mAdapterArea;

    /**
     * 标识当前的显示的列表地址
     * 0：省会列表
     * 1：城市列表
     * 2：区、县列表
     * 3：完成
     */
    private int levelFlag = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_region;
    }

    @Override
    protected void readIntent() {

    }

    @Override
    protected void initControls(Bundle savedInstanceState) {
        mContext = this;

        mDBAddressManager = new DBAddressManager(mContext);

        new AddressInitAsyncTask().execute();
    }

    @Override
    protected void setListeners() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A cursor adapter returns its cursor moved to the clicked row, so getModel reads
                // that row.
                Object obj = parent.getItemAtPosition(position);
                if(obj!=null&&obj instanceof Cursor) {
                    DBAddressModel model = mDBAddressManager.getModel((Cursor) obj);
                    switch (levelFlag) {
                        case 0:
                            mProvince = model.getRegionName();
                            // The level string tells AddressChangeAsyncTask which child cursors to
                            // reload.
                            new AddressChangeAsyncTask(String.valueOf("1"))
                            .execute(model.getRegionId());
                            break;
                        case 1:
                            mCity = model.getRegionName();
                            new AddressChangeAsyncTask(String.valueOf("2"))
                                    .execute(model.getRegionId());
                            break;
                        case 2:
                            mArea = model.getRegionName();
                            /**
                             * 第三级不添加显示，在显示第三级的时候返回结果
                             */
                            new AddressChangeAsyncTask(String.valueOf("3"))
                                    .execute(model.getRegionId());
                            break;
                        default:
                            break;
                    }
                    // The increment runs before the task's onPostExecute, which executes later on
                    // the UI thread. For example, a province click moves levelFlag from 0 to 1,
                    // and the task then shows the city list.
                    levelFlag++;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * levelFlag置零
         */
        levelFlag = 0;
        if (mAdapterProvince != null) {
            mListView.setAdapter(mAdapterProvince);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mDBAddressManager.close();
        if (mCursorProvince!=null) mCursorProvince.close();
        if (mCursorCity!=null) mCursorCity.close();
        if (mCursorArea!=null) mCursorArea.close();
    }

    /**
     * Binds the regionName column to text1 of each row; the same layout serves all three levels.
     */
    private SimpleCursorAdapter getAdapter(Cursor cursor){
        SimpleCursorAdapter adapterProvince = new SimpleCursorAdapter(mContext,
                R.layout.view_spinner_item, cursor,
                new String[]{"regionName"}, new int[]{R.id.text1},
                SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        return adapterProvince;
    }

    private class AddressInitAsyncTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            onShowLoadingDialog();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // If this returns false, onPostExecute shows an error toast and finishes the
                // activity.
                boolean isInit = mDBAddressManager.initAddressInfosFromExcel();
                if(isInit) {
                    // Parent id "0" selects the top-level provinces.
                    mCursorProvince = mDBAddressManager.getCursorByParentId("0");
                    DBAddressModel province = mDBAddressManager.getAddressByNameAndLevel(mProvince,"1");
                    // If the default province name is not found, the first row of the province
                    // list is used instead.
                    if (province == null) {
                        mCursorProvince.moveToFirst();
                        province = mDBAddressManager.getModel(mCursorProvince);
                    }
                    mCursorCity = mDBAddressManager.getCursorByParentId(province.getRegionId());
                    DBAddressModel city = mDBAddressManager.getAddressByNameAndLevel(mCity, "2");
                    // The named city is used only if it belongs to the chosen province; otherwise
                    // the province's first city is used.
                    if (city==null||!city.getParentId().equals(province.getRegionId())) {
                        mCursorCity.moveToFirst();
                        city = mDBAddressManager.getModel(mCursorCity);
                    }
                    mCursorArea = mDBAddressManager.getCursorByParentId(city.getRegionId());
                    if (mCursorProvince!=null&&mCursorCity!=null&&mCursorArea!=null)
                        return true;
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                // The adapters are built once here; later picks only swap their cursors with
                // changeCursor.
                mAdapterProvince = getAdapter(mCursorProvince);
                mAdapterCity = getAdapter(mCursorCity);
                mAdapterArea = getAdapter(mCursorArea);
                mListView.setAdapter(mAdapterProvince);
            } else {
                Toaster.show(mContext, R.string.address_init_error);
                finish();
            }
            onDismissLoadingDialog();
        }
    }

    private class AddressChangeAsyncTask extends AsyncTask<String,Integer,Boolean> {

        private String level;

        public AddressChangeAsyncTask(String level){
            this.level = level;
        }

        @Override
        protected void onPreExecute() {
            onShowLoadingDialog();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                if (level.equals("1")){
                    // A province pick also reloads areas for its first city so the area adapter
                    // does not keep the previous province's areas.
                    mCursorCity = mDBAddressManager.getCursorByParentId(params[0]);
                    mCursorCity.moveToFirst();
                    DBAddressModel city = mDBAddressManager.getModel(mCursorCity);
                    mCursorArea = mDBAddressManager.getCursorByParentId(city.getRegionId());
                }else if (level.equals("2")){
                    mCursorArea = mDBAddressManager.getCursorByParentId(params[0]);
                }else if (level.equals("3")){

                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                mAdapterCity.changeCursor(mCursorCity);
                mAdapterArea.changeCursor(mCursorArea);
                // The adapter is chosen from levelFlag, which the click handler has already
                // advanced.
                if (levelFlag == 1){
                    mListView.setAdapter(mAdapterCity);
                }else if (levelFlag == 2){
                    mListView.setAdapter(mAdapterArea);
                }else if(levelFlag==3){
                    // The result carries the three chosen names, one per key.
                    Intent data = new Intent();
                    data.putExtra("province", mProvince);
                    data.putExtra("city", mCity);
                    data.putExtra("area", mArea);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
            // On failure the current list stays and only the dialog is dismissed.
            onDismissLoadingDialog();
        }
    }
}
