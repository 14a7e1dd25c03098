/*
 * Implements the contract's data calls for the qualified-investor questionnaire. One call fetches
 * the questions and answer options for a fund code, and the other submits one answer for an
 * evaluation and question. Both go through ApiClient.getService(11), pass results through
 * unchanged and apply RxSchedulers.io_main before returning the Observable.
 */
package com.pelranor.tianlang.mvvm.model.mine.info

import com.pelranor.commonlibrary.baserx.RxSchedulers
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.mvvm.contract.mine.info.QualifiedInvestorIdentificationOneContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import io.reactivex.Observable

class QualifiedInvestorIdentificationOneModel : QualifiedInvestorIdentificationOneContract.Model {
    
    /**
     * 问卷问题
     * @param fundCode   基金代码
     * @return  问卷问题和答案返回数据
     */
    override fun requestStatementQues(fundCode: String): Observable<QualifiedInvestorIdentificationModel.StatementQuesReturn> {
        return ApiClient.getService(11).requestStatementQues(fundCode)
                .map { it }
                .compose(RxSchedulers.io_main())  // thread切换
    }
    
    /**
     * 更新问卷问题
     * @param evaNo   评测CODE
     * @param quesNo   题目ID
     * @param ans      答案内容
     * @return  通用返回数据
     */
    override fun requestStatementModify(evaNo: String, quesNo: String, ans: String): Observable<CommonModel.CommonReturn> {
        // Each call carries a single answer, so several answers need one request each.
        return ApiClient.getService(11).requestStatementModify(evaNo, quesNo, ans)
                .map { it }
                .compose(RxSchedulers.io_main())  // thread切换
    }
}
