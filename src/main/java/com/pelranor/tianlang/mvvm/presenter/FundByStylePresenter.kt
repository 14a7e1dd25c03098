/*
 * Loads a paged, sortable indicator list for the chosen dxRiskLevel and passes each page to the
 * view. onSelectedType and onSort change the query and then request a fresh first page.
 * requesIndicatorList keeps page, hasMore and isLoading, so load-more calls move one page at a
 * time. Loading stops once a page comes back empty or shorter than pageSize. The column titles and
 * codes switch on whether dxFt isCurrency.
 */
package com.pelranor.tianlang.mvvm.presenter

import com.pelranor.tianlang.mvvm.contract.pub.FundByStyleContract
import com.pelranor.tianlang.mvvm.model.pub.FundByStyleModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.dalvalio.ui.extension.isCurrency
import io.reactivex.disposables.Disposable

class FundByStylePresenter : FundByStyleContract.Presenter() {

    /**
     * Set only for load-more requests and cleared in _onCompleted, so a second load-more is
     * ignored while one is in flight.
     */
    private var isLoading = false
    /**
     * Becomes false once a page comes back empty or shorter than pageSize; only a refresh sets it
     * back to true.
     */
    private var hasMore = true
    private val tagAll = "全部"
    private var dxFt = tagAll

    /**
     * Joins the items with tag between them, e.g. ["PN_1M","1"] with "," gives "PN_1M,1"; an empty
     * list gives an empty string.
     */
    private fun arr2String(data: ArrayList<String> ,tag : String) : String{
        var sb = ""
        data.forEachIndexed { index , str ->
            if (sb.isNotEmpty()){
                sb += tag
            }
            sb += str
        }
        return sb
    }

    /**
     * Holds the sort code and then the sort status, as filled by onSort.
     */
    val order = arrayListOf<String>()

    var dxRiskLevel = "1" //风格
    var page = 1
    /**
     * Replaced by the response's size field whenever that field is present, and used to decide
     * whether a page was the last one.
     */
    var pageSize = 20
    val rowTitles : Array<String> = arrayOf("最新净值","风险等级","P/N值-近一月","P/N值-近三月","P/N值-近六月","P/N值-近一年","P/N值-近两年","P/N值-近三年","P/N值-近五年","P/N值-今年以来","P/N值-成立以来","操作","")
    /**
     * Matches rowTitles by index; the last two columns have no code.
     */
    val rowTitleCodes : Array<String> = arrayOf("unitNv","dxRisk","PN_1M","PN_3M","PN_6M","PN_1Y","PN_2Y","PN_3Y","PN_5Y","PN_TY","PN_SY","","")

    val rowTitlesCurrency : Array<String> = arrayOf("万份收益","风险等级","P/N值-近一月","P/N值-近三月","P/N值-近六月","P/N值-近一年","P/N值-近两年","P/N值-近三年","P/N值-近五年","P/N值-今年以来","P/N值-成立以来","操作","")
    val rowTitleCodesCurrency : Array<String> = arrayOf("unitNv","dxRisk","PN_1M","PN_3M","PN_6M","PN_1Y","PN_2Y","PN_3Y","PN_5Y","PN_TY","PN_SY","","")

    fun currentIsCurrency() = dxFt.isCurrency()
    fun fetchCodes() : Array<String> = if (currentIsCurrency()) rowTitleCodesCurrency else rowTitleCodes

    fun fetchTitles() : Array<String> = if (currentIsCurrency()) rowTitlesCurrency else rowTitles

    /**
     * Index 0 maps to level "1"; picking the level already selected does nothing, and any other
     * choice reloads from page 1.
     */
    fun onSelectedType(index: Int,title: String) {
        if (dxRiskLevel.equals((index+1).toString())){
            return
        }
        dxRiskLevel = (index+1).toString()
        currentIsCurrency()
        requesIndicatorList(order, dxRiskLevel,true,true)
    }

    fun onSort(status: String,code: String) {
        order.clear()
        order.add(code)
        order.add(status)
        requesIndicatorList(order, dxRiskLevel,true,true)
    }


    override fun requesIndicatorList(
        sort: ArrayList<String>,dxRiskLevel: String, isRefresh: Boolean,showDialog:Boolean
    ) {
        val _current : Int

        if(isRefresh){
            page = 1
            hasMore = true
            _current = page
        }else{
            if(isLoading)return
            if (!hasMore){
                return
            }
            isLoading = true
            // The page number goes up before the request is sent; _onError steps it back, so a
            // retry asks for the same page.
            page++
            _current = page
        }

        // The sort list is sent as one comma-joined string.
        mModel!!.requesIndicatorList(arr2String(sort,","),dxRiskLevel,_current)
            .subscribe(object : TLRxObserver<FundByStyleModel.IndicatorListReturn>(mContext,showDialog) {
                override fun _onSubscribe(d: Disposable?) {
                    mRxManage!!.add(d)
                }

                override fun _onNext(t: FundByStyleModel.IndicatorListReturn) {
                    // The view gets the page before hasMore is worked out again.
                    mView!!.returnIndicatorList(t,isRefresh)
                   t.size?.let { pageSize  = it}
                    if(t.list.isNullOrEmpty()){
                        hasMore = false
                    }else if (t.list!!.size < pageSize){
                        hasMore = false
                    }
                }

                override fun _onError(error: String, messageCode: String) {
                    mView!!.onMsg(error,messageCode)
                    if (!isRefresh){
                        if (page > 1){
                            page--
                        }

                    }
                }

                override fun _onCompleted() {
                    isLoading = false
                }
            })
    }


}
