package com.pelranor.tianlang.mvvm.model.mine.info

import com.pelranor.tianlang.mvvm.contract.mine.info.RiskAssessmentResultContract

class RiskAssessmentResultModel : RiskAssessmentResultContract.Model
