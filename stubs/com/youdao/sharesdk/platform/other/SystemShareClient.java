// Stand-in for the maker's share library (com.youdao.sharesdk).
// The system share: sends the share intent to the apps that take it, through the chooser.
package com.youdao.sharesdk.platform.other;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class SystemShareClient {

    private static SystemShareClient sInstance;

    public static synchronized SystemShareClient getInstance() {
        if (sInstance == null) {
            sInstance = new SystemShareClient();
        }
        return sInstance;
    }

    /**
     * Shares the text with the image at imageUri (text only when it is null).
     */
    public void sharePublic(Activity activity, String title, String description, Uri imageUri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, description);
        if (imageUri != null) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
