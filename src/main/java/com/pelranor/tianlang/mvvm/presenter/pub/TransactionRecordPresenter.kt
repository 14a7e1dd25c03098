package com.pelranor.tianlang.mvvm.presenter.pub

import com.pelranor.tianlang.mvvm.contract.pub.TransactionRecordContract

/**
 * 页面没有请求：只把 view 与 model 关联起来
 */
class TransactionRecordPresenter : TransactionRecordContract.Presenter()
