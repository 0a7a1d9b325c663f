// Stand-in for the QQ SDK (see Tencent): the QQ user-info request, which needs the absent QQ
// service and so ends in onError.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        Tencent.answerClientAbsent(listener);
    }
}
