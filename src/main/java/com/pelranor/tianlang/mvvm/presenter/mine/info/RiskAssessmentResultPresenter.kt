package com.pelranor.tianlang.mvvm.presenter.mine.info

import com.pelranor.tianlang.mvvm.contract.mine.info.RiskAssessmentResultContract

/**
 * 页面没有请求：只把 view 与 model 关联起来
 */
class RiskAssessmentResultPresenter : RiskAssessmentResultContract.Presenter()
