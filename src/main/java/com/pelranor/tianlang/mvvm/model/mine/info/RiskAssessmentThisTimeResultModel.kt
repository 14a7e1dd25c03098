package com.pelranor.tianlang.mvvm.model.mine.info

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.mine.info.RiskAssessmentThisTimeResultContract
import io.reactivex.Observable

class RiskAssessmentThisTimeResultModel : RiskAssessmentThisTimeResultContract.Model {

    override fun requestRiskCheckAns(riskLevel: String, score: String, qusAns: String, qusAnsExtra: String): Observable<RiskCheckAnsReturn> {
        return ApiClient.getService(11).requestRiskCheckAns(riskLevel, score, qusAns, qusAnsExtra).compose(RxSchedulers.io_main())
    }

    override fun requestRiskCommitAns(riskLevel: String, score: String, qusAns: String, qusAnsExtra: String): Observable<RiskCommitAnsReturn> {
        return ApiClient.getService(11).requestRiskCommitAns(riskLevel, score, qusAns, qusAnsExtra).compose(RxSchedulers.io_main())
    }

    class RiskCheckAnsReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }

    class RiskCommitAnsReturn {
        var status: String = ""
        var msg: String = ""
        var msg_code: String = ""
    }
}
