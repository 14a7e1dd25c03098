/*
 * Static helpers that read the token from the application's user info under UserInfo.Type.tok and
 * save a new one through MainApplication. Saving is synchronized on the class, so concurrent saves
 * run one at a time.
 */
package com.pelranor.tianlang.token;

import com.pelranor.tianlang.MainApplication;
import com.pelranor.tianlang.dao.UserInfo;

public class TokenStore {
    public static String getToken(){
        return MainApplication.getInstance().getUserInfo().getString(UserInfo.Type.tok);
    }

    public synchronized static void saveToken2(String token) {
        MainApplication.getInstance().saveToken(token);
    }
}
