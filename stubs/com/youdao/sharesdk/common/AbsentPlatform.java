// Stand-in for the maker's share library (com.youdao.sharesdk).
// The outside share platforms (QQ, QZone, Weibo, YiXin) have no client app or SDK here, as on a
// device without them: a share to one of them tells the user so and sends nothing.
package com.youdao.sharesdk.common;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.youdao.course.R;

public class AbsentPlatform {

    private static final String TAG = "ShareSDK";

    public static void notifyAbsent(Context context, String platform, String what) {
        Log.i(TAG, platform + " not installed, not shared: " + what);
        Toast.makeText(context, context.getString(R.string.sharesdk_platform_absent, platform),
                Toast.LENGTH_SHORT).show();
    }
}
