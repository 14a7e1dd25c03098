/*
 * Sends the request that switches a fund's dividend type to its other code and reports the outcome
 * through PriDelegate. The caller sets fundCode, tAcco and dividendType before calling
 * publicFundWay. The model then calls back with a success flag and an error text.
 */
package com.pelranor.tianlang.mvvm.vm.mine.dividend

import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.mvvm.model.mine.dividend.PriDividendChangeTypeModel
import com.pelranor.tianlang.mvvm.view.mine.dividend.PriDividendChangeTypeActivity
import com.pelranor.tianlang.mvvm.vm.BasePresenter

class PriDividendChangeTypePresenter(val delegate: PriDelegate) : BasePresenter<PriDividendChangeTypeModel>() {

    var dividendType = ""
    var fundName = ""
    var effectDate = ""
    var fundCode = ""
    var tAcco = ""

    override fun fetchModel(): PriDividendChangeTypeModel {
        return PriDividendChangeTypeModel()
    }

    override fun http(loading: Boolean) {

    }


    interface PriDelegate{
        fun onSuccess()
        fun onFail(err:String)
    }

    fun publicFundWay(loading: Boolean,pwd:String){
        show(loading,PriDividendChangeTypeActivity::class.java)
        // request the opposite of the current dividend type
        val t = when{
            // "1" becomes "0" and "0" becomes "1"; any other value sends an empty type.
            dividendType =="1"->"0"
            dividendType =="0"->"1"
            else -> ""
        }
        tlModel.requestPublicFundWay(pwd,fundCode,tAcco,t){
            isSuc,err->
            handle2(isSuc,PriDividendChangeTypeActivity::class.java)
            if (isSuc){
                delegate.onSuccess()
            }else{
                LogUtils.log(tag, "request new ad fail=$err")
                delegate.onFail(err)
            }
        }.execute()
    }

}
