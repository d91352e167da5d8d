/*
 * Process-wide static state: myDB is the helper that the database services shown here copy at
 * construction, and loginInfo caches the logged-in user's record. getLoginInfo always reloads it
 * from LoginService, while isCurrentLoginUserId loads it only when the cache is empty.
 */
package com.telletro.showvide.db.util;

import android.content.Context;
import android.text.TextUtils;

import com.telletro.showvide.db.MyDbHelper;
import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.LoginService;

public class DB_CommonData {
    public static MyDbHelper myDB = null;
    public static LoginEntity loginInfo = null;

    public static LoginEntity getLoginInfo(Context cotext) {
        loginInfo = new LoginService().findLoginInfo();
        return loginInfo;
    }

    public static boolean isCurrentLoginUserId(String forContrastUserId) {
        if (loginInfo == null)
            loginInfo = new LoginService().findLoginInfo();
        // A missing or empty stored userid never matches, and a null argument gives false because
        // equals(null) is false.
        if (loginInfo != null && !TextUtils.isEmpty(loginInfo.userid)
                && loginInfo.userid.equals(forContrastUserId))
            return true;
        return false;
    }

}
