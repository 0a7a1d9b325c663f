/*
 * Lets the user choose between at most two storage volumes and saves the choice as the boolean
 * "use_storage_external", the preference SettingActivity reads for its storage summary.
 * initControls fills up to two rows from StorageUtil.getValidVolumeList with name and free/total
 * size, restores an earlier external choice and applies it. After that, setBtnStatus is the single
 * place that moves selectedId, the rows' selected state and both preferences together, for the
 * first display and for every tap.
 */
package com.youdao.course.activity.setting;

import android.os.Bundle;
import android.view.View;

import com.youdao.commoninfo.info.YDCommonLogManager;
import com.youdao.course.R;
import com.youdao.course.activity.base.BaseActivity;
import com.youdao.course.annotation.ViewId;
import com.youdao.course.common.util.StorageUtil;
import com.youdao.course.view.setting.PreferenceLargeView;
import com.youdao.tools.PreferenceUtil;

import java.util.List;

public class StorageLocationActivity extends BaseActivity implements View.OnClickListener {


    @ViewId(R.id.setting_storage_0)
    private PreferenceLargeView btn0;

    @ViewId(R.id.setting_storage_1)
    private PreferenceLargeView btn1;
    List<StorageUtil.MyStorageVolume> storageVolumes;

    /**
     * Index of the selected row, 0 or 1; it starts at 0 and is changed by initControls and
     * setBtnStatus.
     */
    private int selectedId = 0;

    @Override protected int getLayoutId() {
        return R.layout.activity_storage_location;
    }

    @Override protected void readIntent() {

    }

    @Override protected void initControls(Bundle savedInstanceState) {
        YDCommonLogManager.getInstance().logOnlyName(this, "SDSetting");
        // Opening this screen already marks storage as chosen by the user, before any row is
        // tapped.
        PreferenceUtil.putBoolean("user_select_storage", true);
        btn0.setType(1);
        btn1.setType(1);
        storageVolumes = StorageUtil.getValidVolumeList(StorageLocationActivity.this);
        // With one volume only row 0 is shown; with more than two only the first two get rows;
        // with none both branches are skipped, the rows keep their layout text and selectedId
        // stays 0.
        if (storageVolumes.size() == 1) {
            btn0.setTitle(storageVolumes.get(0).mEmulated ? "内置存储" : "SD卡");
            String str0 = StorageUtil.getSizeStr(storageVolumes.get(0).getAvailableSize()) + "可用/" + StorageUtil.getSizeStr(storageVolumes.get(0).getTotalSize());
            btn0.setSummary(str0);
            btn1.setVisibility(View.GONE);
        } else if (storageVolumes.size() > 1) {
            btn0.setTitle(storageVolumes.get(0).mEmulated ? "内置存储" : "SD卡");
            String str0 = StorageUtil.getSizeStr(storageVolumes.get(0).getAvailableSize()) + "可用/" + StorageUtil.getSizeStr(storageVolumes.get(0).getTotalSize());
            btn0.setSummary(str0);

            btn1.setTitle(storageVolumes.get(1).mEmulated ? "内置存储" : "SD卡");
            String str1 = StorageUtil.getSizeStr(storageVolumes.get(1).getAvailableSize()) + "可用/" + StorageUtil.getSizeStr(storageVolumes.get(1).getTotalSize());
            btn1.setSummary(str1);
            // An earlier external choice is restored only when a second row exists; with one
            // volume selectedId stays 0 and setBtnStatus(0) below writes the preference back to
            // false.
            boolean useExternal = PreferenceUtil.getBoolean("use_storage_external", false);
            if (useExternal) {
                selectedId = 1;
            }
         }
        // Also persists the current choice. Example: two volumes with the preference true gives
        // selectedId 1, row 1 selected, and the preference rewritten as true.
        setBtnStatus(selectedId);
    }

    @Override protected void setListeners() {
        btn0.setOnClickListener(this);
        btn1.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_storage_0:
                setBtnStatus(0);
                // The action is logged with "Int" for row 0 and "Ext" for row 1.
                YDCommonLogManager.getInstance().logStrings(this, "SDSettingAction", "Int");
                break;

            case R.id.setting_storage_1:
                setBtnStatus(1);
                YDCommonLogManager.getInstance().logStrings(this, "SDSettingAction", "Ext");
                break;
        }
    }

    /**
     * Passing 1 stores external storage as true and 0 stores false; callers in this class pass
     * only 0 or 1, so exactly one row ends up selected.
     */
    private void setBtnStatus(int pos) {
        selectedId = pos;
        btn0.setSelected(pos == 0);
        btn1.setSelected(pos == 1);
        PreferenceUtil.putBoolean("use_storage_external", pos == 1);
        PreferenceUtil.putBoolean("user_select_storage", true);

    }

}
