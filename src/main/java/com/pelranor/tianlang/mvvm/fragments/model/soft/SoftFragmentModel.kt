package com.pelranor.tianlang.mvvm.fragments.model.soft

import com.pelranor.tianlang.mvvm.fragments.contract.soft.SoftFragmentContract

/**
 * 软件页：商城网页由 WebView 自行加载，无接口请求
 */
class SoftFragmentModel : SoftFragmentContract.Model
