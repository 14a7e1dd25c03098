package com.pelranor.tianlang.mvvm.presenter.mine.safe

import com.pelranor.tianlang.mvvm.contract.mine.safe.SettingContract

/**
 * 页面没有请求：只把 view 与 model 关联起来
 */
class SettingPresenter : SettingContract.Presenter()
