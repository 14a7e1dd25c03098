/*
 * Wraps one SharedPreferences store behind a singleton and uses each Type constant's name as the
 * key. Reads return a fallback instead of failing, and writes commit synchronously; any exception
 * is printed and swallowed.
 */
package com.pelranor.tianlang.dao;

import android.content.SharedPreferences;

public class UserInfo {
    /**
     * Adding a constant adds a key. Renaming one changes its key string, so values saved under the
     * old name are no longer read.
     */
    public enum Type {
        phone, idcard, pwd, version, tok, open_fund, avatar, if_qualified, income_info,
        accounts, nickname, name, card, mobile, email, bg_img, isRisk,
        riskStatus, riskType, riskabilitystr, lock_enable_time, isOpneNews,
        apkName, priAcrossRisk,isOpenFinger,isShowAsset,deviceTok,max_blog_id,wolfDenId,
        create_time,xgDeviceToken,cus_parent_id,new_id,account,deviceToken,msgLastTime,
        army_create_time,hasAuth,hasAuthNameAndCardNum,other_news_time,icard_status,id_expire_time,crs_info_status,
        hashpwd,
        homePublicAdvertJson,//公共广告
        homePublicFundJson,
        HomeGridJson,//grid
        homePublicFundJsonYx,//优选基金
        homePublicFundJsonYxNew,//优选基金2期
        homePublicFundJsonBk,
        homePrivateAdvertJson,//个人广告
        homePrivateFundJson //私募基金
    }
    private static SharedPreferences preferences;
    /**
     * Only the first call's preferences are kept and later arguments are ignored; for example,
     * passing a different store on the second call still reads the first one.
     */
    public static final UserInfo getInstance(SharedPreferences sharedPreferences) {
        if (preferences == null) {
            preferences = sharedPreferences;
        }
        return Holder.instance;
    }
    private static class Holder {
        private static final UserInfo instance = new UserInfo();

    }

    private UserInfo() {

    }
    public String getString(Type type) {
        String result = "";
        try {
            // Yields an empty string both for a missing key and when the call throws, such as when
            // the key holds a non-string value or no preferences were ever set.
            result = preferences.getString(type.toString(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getInt(Type type) {
        // -1 is the fallback, so a stored -1 cannot be told apart from a missing key.
        int result = -1;
        try {
            result = preferences.getInt(type.toString(), -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void putInt2(Type type, int value) {
        try {
            // commit writes before it returns, and its boolean result is not checked.
            preferences.edit().putInt(type.toString(), value).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void putString2(Type type, String value) {
        try {
            preferences.edit().putString(type.toString(), value).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
