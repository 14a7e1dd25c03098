package com.pelranor.tianlang;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dalvalio.tl_image.ImageManager;
import com.dalvalio.tl_image.TLManager;
import com.dalvalio.ui.UIMainApplication;
import com.pelranor.commonlibrary.utils.ContextUtils;
import com.pelranor.commonlibrary.utils.SpUtils;
import com.pelranor.tianlang.bean.DaoMaster;
import com.pelranor.tianlang.bean.DaoSession;
import com.pelranor.tianlang.dao.UserInfo;
import com.pelranor.tianlang.manager.AppManager;
import com.pelranor.tianlang.model.UserInfoModel;
import com.pelranor.tianlang.mvvm.model.share.ShareDetailModel;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.UUID;

/**
 * The Application: holds the logged-in user's state (kept in SharedPreferences through
 * {@link UserInfo}), the database session and the app-wide flags the screens share.
 */
public class MainApplication extends UIMainApplication {
    private static final String PREFS_USER = "user_info";
    private static final String PREFS_APP = "app_settings";
    private static final int DB_VERSION = 14;

    public static MainApplication instance;

    public boolean isLogined;
    public boolean isTokenChanged;
    public String oldToken;
    public String tempLoginPwd;
    public boolean isServerMaintenance;
    public boolean gAssetsIsOpen = true;
    public boolean hasAssets;
    public boolean hasRequestPriSignOnlineUnreadCount;
    public int priSignOnlineUnreadCount;
    public ShareDetailModel.ShareDetailCustomBean shareDetailCustomBean;
    /** WeChat's API: the share dialog asks it whether WeChat is installed. */
    public IWXAPI api;

    private DaoSession daoSession;
    private String apkName = "";
    /** the lock (when set) is shown before Mine until unlocked in this run */
    private int showLock = 1;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ContextUtils.init(this);
        ImageManager.INSTANCE.init(this);
        TLManager.INSTANCE.init(this);
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "tianlang.db").getWritableDb()).newSession();
        isLogined = !TextUtils.isEmpty(loadTok());
        gAssetsIsOpen = SpUtils.getInstance("app").getBoolean("assets_is_open", true);
        setApkName();
        api = WXAPIFactory.createWXAPI(this, null);
    }

    private SharedPreferences appPrefs() {
        return getSharedPreferences(PREFS_APP, Context.MODE_PRIVATE);
    }

    public UserInfo getUserInfo() {
        return UserInfo.getInstance(getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE));
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public int getDbVersion() {
        return DB_VERSION;
    }

    /** Formal (production) hosts, or the test hosts: see ServerUrls. */
    public boolean isFromalHost() {
        return true;
    }

    public void saveToken(String tok) {
        String old = loadTok();
        isTokenChanged = !TextUtils.equals(old, tok);
        getUserInfo().putString2(UserInfo.Type.tok, tok);
    }

    public String loadTok() {
        return getUserInfo().getString(UserInfo.Type.tok);
    }

    public void savePwd(String pwd) {
        getUserInfo().putString2(UserInfo.Type.pwd, pwd);
    }

    public String getPwd() {
        return getUserInfo().getString(UserInfo.Type.pwd);
    }

    public String getMobile() {
        return getUserInfo().getString(UserInfo.Type.phone);
    }

    public String getIdCard() {
        return getUserInfo().getString(UserInfo.Type.idcard);
    }

    public String getDeviceToken() {
        String token = getUserInfo().getString(UserInfo.Type.deviceToken);
        if (TextUtils.isEmpty(token)) {
            token = UUID.randomUUID().toString();
            getUserInfo().putString2(UserInfo.Type.deviceToken, token);
        }
        return token;
    }

    private boolean isOne(UserInfo.Type type) {
        return "1".equals(getUserInfo().getString(type));
    }

    /** The public-fund account is opened. */
    public boolean isOpenFund() {
        return isOne(UserInfo.Type.open_fund);
    }

    /** Real-name verified. */
    public boolean isHasAuth() {
        return isOne(UserInfo.Type.hasAuth);
    }

    /** Name and id-card number verified. */
    public boolean isHasAuthNameAndCardNum() {
        return isOne(UserInfo.Type.hasAuthNameAndCardNum);
    }

    /** A qualified investor of private funds: the statement made and an assessment in force, as the certification screens save them. */
    public boolean isCheck() {
        return hasDoneIncomeInfo() && isRiskValid();
    }

    public boolean hasDoneRisk() {
        return isOne(UserInfo.Type.isRisk);
    }

    public boolean hasDoneIncomeInfo() {
        return isOne(UserInfo.Type.income_info);
    }

    /** "-1" none, "0" valid, "1" about to expire, "2" expired (as the server sends risk_status). */
    public String getRiskStatus() {
        return getUserInfo().getString(UserInfo.Type.riskStatus);
    }

    public boolean isRiskValid() {
        String status = getRiskStatus();
        return "0".equals(status) || "1".equals(status);
    }

    /** id_expire_time is yyyy-MM-dd or yyyyMMdd; an empty one never expires. */
    public boolean isIdCardExpired() {
        String expire = getUserInfo().getString(UserInfo.Type.id_expire_time).replace("-", "");
        if (expire.length() < 8) return false;
        String today = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.CHINA).format(new java.util.Date());
        return expire.substring(0, 8).compareTo(today) < 0;
    }

    /** The gesture pad takes input unless too many wrong patterns froze it (lock_enable_time) less than 10 minutes ago. */
    public boolean isLockEnable() {
        String frozenAt = getUserInfo().getString(UserInfo.Type.lock_enable_time);
        return TextUtils.isEmpty(frozenAt) || System.currentTimeMillis() - Long.parseLong(frozenAt) >= 10 * 60 * 1000L;
    }

    /** A gesture or fingerprint lock is set */
    public boolean isOpenLock() {
        return UserInfoModel.INSTANCE.getGestureStatus() || isOne(UserInfo.Type.isOpenFinger);
    }

    public boolean isShowLock() {
        return showLock != 0 && isOpenLock();
    }

    public void setShowLock(int showLock) {
        this.showLock = showLock;
    }

    public boolean isAcceptPrivacy() {
        return appPrefs().getBoolean("accept_privacy", false);
    }

    public String getXjzMaxTime() {
        return appPrefs().getString("xjz_max_time", "");
    }

    public void saveXjzMaxTime(String time) {
        appPrefs().edit().putString("xjz_max_time", time).apply();
    }

    public String fetchFifthArmy() {
        return appPrefs().getString("fifth_army", "");
    }

    public void saveFifthArmy(String time) {
        appPrefs().edit().putString("fifth_army", time).apply();
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName() {
        apkName = getPackageName() + ".apk";
    }

    /** Forced, the unread counts (private e-signing list) are asked for again on the next screen. */
    public void extRequestMsg(boolean force) {
        if (force) {
            hasRequestPriSignOnlineUnreadCount = false;
        }
    }

    /** Logs the user out: token, password, login state and what Mine shows of the user (real name, risk level) go; the mobile stays for the log-in. */
    public void clearApp() {
        isLogined = false;
        saveToken("");
        savePwd("");
        for (UserInfo.Type type : new UserInfo.Type[]{UserInfo.Type.hasAuth, UserInfo.Type.riskStatus, UserInfo.Type.riskabilitystr}) {
            getUserInfo().putString2(type, "");
        }
        gAssetsIsOpen = true;
        priSignOnlineUnreadCount = 0;
        hasRequestPriSignOnlineUnreadCount = false;
    }

    /** Another account logs in: the stored user info goes. */
    public void clearInfo() {
        getSharedPreferences(PREFS_USER, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public void closeApp() {
        AppManager.getInstance().finishAllActivity();
    }
}
