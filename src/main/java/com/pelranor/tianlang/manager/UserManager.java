package com.pelranor.tianlang.manager;

import com.pelranor.tianlang.MainApplication;

/**
 * 当前用户的状态
 */
public class UserManager {

    private static final class InstanceHolder {
        private static final UserManager instance = new UserManager();
    }

    public static UserManager getInstance() {
        return InstanceHolder.instance;
    }

    private UserManager() {
    }

    /**
     * 是否已开通公募基金账户
     */
    public boolean isOpenFund() {
        return MainApplication.getInstance().isOpenFund();
    }
}
