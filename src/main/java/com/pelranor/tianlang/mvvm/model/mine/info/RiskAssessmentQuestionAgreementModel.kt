package com.pelranor.tianlang.mvvm.model.mine.info

import com.pelranor.tianlang.mvvm.contract.mine.info.RiskAssessmentQuestionAgreementContract

class RiskAssessmentQuestionAgreementModel : RiskAssessmentQuestionAgreementContract.Model
