/*
 * Holds the update data that parseUpdateResponse maps from JSON; size defaults to empty.
 */
package com.youdao.course.common.updater;

import java.util.ArrayList;

public class AppInfo {

    public String downloadUrl;

    public String versioName;

    public String versionCode;

    public String size = "";

    public ArrayList<String> updateTxt;

    public boolean newVersion;
}
