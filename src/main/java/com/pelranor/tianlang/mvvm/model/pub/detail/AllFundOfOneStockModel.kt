package com.pelranor.tianlang.mvvm.model.pub.detail

import com.pelranor.tianlang.mvvm.contract.pub.detail.AllFundOfOneStockContract
import java.io.Serializable

/**
 * 单只股票下的全部基金
 */
class AllFundOfOneStockModel : AllFundOfOneStockContract.Model {

    class AllFundOfOneStockCustomBean : Serializable {
        var fundName: String = ""
        var fundCode: String = ""
        /** 占股票持股比例 */
        var shareHoldingPercentage: String = ""
        /** 占基金持仓比例 */
        var positionPercentage: String = ""
    }
}
