package com.pelranor.tianlang.mvvm.presenter.mine.pub

import com.pelranor.tianlang.mvvm.contract.mine.pub.PublicMoreBusinessContract

/**
 * 页面没有请求：只把 view 与 model 关联起来
 */
class PublicMoreBusinessPresenter : PublicMoreBusinessContract.Presenter()
