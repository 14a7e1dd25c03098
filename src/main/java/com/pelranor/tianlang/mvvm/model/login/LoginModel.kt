package com.pelranor.tianlang.mvvm.model.login

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.login.ForgotPwdPhoneContract
import com.pelranor.tianlang.mvvm.contract.login.LoginContract
import com.pelranor.tianlang.mvvm.contract.login.RegisterContract
import io.reactivex.Observable

/**
 * 登录、注册、验证码、忘记密码的手机号
 */
class LoginModel : LoginContract.Model, RegisterContract.Model, ForgotPwdPhoneContract.Model {

    override fun requesAccountExist(mobile: String, card: String): Observable<AccountExistBean> {
        return ApiClient.getService(5).requesAccountExist(mobile, card)
                .map { it.data }
                .compose(RxSchedulers.io_main())
    }

    override fun requesLogin(userName: String, pwd: String, code: String): Observable<LoginBean> {
        return ApiClient.getService(5).requesLogin(userName, pwd, code)
                .map { it.data }
                .compose(RxSchedulers.io_main())
    }

    override fun requesLoginCode(mobile: String, card: String, action: String): Observable<Any> {
        return ApiClient.getService(5).requesLoginCode(mobile, card, action)
                .map { it.data }
                .compose(RxSchedulers.io_main())
    }

    override fun requesLoginCodeAuth(mobile: String, card: String, action: String, sign: String): Observable<Any> {
        return ApiClient.getService(5).requesLoginCodeAuth(mobile, card, action, sign)
                .map { it.data }
                .compose(RxSchedulers.io_main())
    }

    override fun requesRegisterOrLogin(mobile: String, vCode: String, pwd: String, autoLogin: Boolean): Observable<LoginReturn> {
        return ApiClient.getService(5).registerUser(mobile, vCode, pwd, autoLogin)
                .map { it }
                .compose(RxSchedulers.io_main())
    }

    class AccountExistReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: AccountExistBean = AccountExistBean()
    }

    class AccountExistBean {
        var cus_parent_id: String? = null
        var msg: String = ""
        var card_tail: String = ""
    }

    class LoginReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var tok: String = ""
        var data: LoginBean = LoginBean()
    }

    class LoginBean {
        var user_info: UserInfo? = null
        var token: TokenBean? = null
    }

    class TokenBean {
        var token: String? = null
    }

    class UserInfo {
        var valid_mobile: String? = null
        var sm_fund: String? = null
        var gm_fund: String? = null
        var avatar_url: String? = null
        var icard: String? = null
        var bg_image: String? = null
        var cus_parent_id: String? = null
        var hashed_password: String? = null
    }

    class LoginCodeReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
        var data: Any = ""
    }
}
