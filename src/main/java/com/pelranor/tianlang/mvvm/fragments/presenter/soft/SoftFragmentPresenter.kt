package com.pelranor.tianlang.mvvm.fragments.presenter.soft

import com.pelranor.tianlang.api.ServerUrls
import com.pelranor.tianlang.mvvm.fragments.contract.soft.SoftFragmentContract

/**
 * 软件页：加载商城网页
 */
class SoftFragmentPresenter : SoftFragmentContract.Presenter() {

    /**
     * 商城页地址
     */
    val productUrl: String = ServerUrls.mallUrl

    /**
     * 带公共参数的商城页地址（网页内跳转后记下当前地址）
     */
    var productUrlWithCommonParams: String = ""

    var isFirst = true
}
