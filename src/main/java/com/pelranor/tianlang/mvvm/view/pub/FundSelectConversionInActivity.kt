/*
 * Screen for choosing the fund to convert into. It stores the fund code and account from the
 * launching intent on the presenter. It gives the three lists to the presenter and builds three
 * tabs: held, watchlist and all convertible. Each tab shows one container and reports the choice
 * to the presenter. The presenter owns the list data and answers through the contract callbacks
 * below, which end a pull-to-refresh as success or failure.
 */
package com.pelranor.tianlang.mvvm.view.pub

import android.view.View
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.bean.TabEntity
import com.pelranor.tianlang.mvvm.contract.pub.FundSelectConversionInContract
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.FundSelectConversionInModel
import com.pelranor.tianlang.mvvm.presenter.pub.FundSelectConversionInPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import kotlinx.android.synthetic.main.activity_fund_select_conversion_in.*

/**
 *
 * 选择转入基金页面
 */
class FundSelectConversionInActivity : TLBaseActivity2<FundSelectConversionInPresenter,FundSelectConversionInModel>(),FundSelectConversionInContract.View {
    // Received type list is ignored; nothing on screen changes.
    override fun returnTypes(types: List<String>) {

    }
    private val onDxClickListener=object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.ivSearch->{

                    // Opens the search screen with the fund code and account that initDatas stored
                    // on the presenter.
                    ActivityModel(this@FundSelectConversionInActivity)
                            .toFundSelectConversionInSearchActivity(mPresenter?.fundCode!! ,mPresenter?.tAcco!!)
                }
                R.id.rlFundType->{
                    // The dialog shown here is built by initFundTypeDialog during initViews.
                    mPresenter?.showFundTypeDialog()
                }
            }
        }
    }

    override fun getContentRes(): Int  =R.layout.activity_fund_select_conversion_in;

    override fun initDatas() {
        // Missing extras become empty strings, so the presenter fields hold a non-null value.
        mPresenter?.fundCode=intent?.getStringExtra("f_code")?:""
        mPresenter?.tAcco=intent?.getStringExtra("t_acco")?:""
    }

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }
    fun initRvs(){
        // The presenter keeps each list's data, which showRvHeads later checks to decide whether a
        // header row is visible.
        mPresenter?.initRvHold(rvHold)
        mPresenter?.initRvOptional(rvOptional)
        mPresenter?.initRvAll(rvAll)
    }
    override fun initViews() {
        fetchTlTitle?.setText("请选择转入基金")
        initRvs()
        initTabs()
        mPresenter?.initFundTypeDialog()
    }
    private fun initTabs() {
        // Array order fixes the tab indices: 0, 1 and 2 map to llHold, llOptional and llAll below.
        val tabOptions = arrayOf("已持有","自选","全部可转换")
        val tabEntity: ArrayList<CustomTabEntity> = ArrayList()
        for (i in tabOptions.indices) {
            tabEntity.add(TabEntity(tabOptions[i], R.mipmap.ic_launcher,R.mipmap.ic_launcher))
        }
        ctl.setTabData(tabEntity)
        ctl.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // showRvHeads counts from 1, so tab 0 (held) checks case 1 and tab 2 (all) checks
                // case 3.
                showRvHeads(position + 1)
                when (position) {
                    //已持有基金
                    0 ->{
                        llHold.visibility=View.VISIBLE
                        llOptional.visibility=View.GONE
                        llAll.visibility=View.GONE
                    }
                    //自选基金
                    1 ->{
                        llHold.visibility=View.GONE
                        llOptional.visibility=View.VISIBLE
                        llAll.visibility=View.GONE
                    }
                    //全部可转换
                    2->{
                        llHold.visibility=View.GONE
                        llOptional.visibility=View.GONE
                        llAll.visibility=View.VISIBLE
                    }
                }
                // The presenter is told of the tab only after the matching container is made
                // visible.
                mPresenter?.onSelectedTab(position)
            }

            override fun onTabReselect(position: Int) {

            }
        })
    }
    override fun doHttp() {
        // Loads the held list with the code, account and fund type kept on the presenter, plus an
        // empty string and two true flags.
        mPresenter?.let { it.requesHoldFundList(it.fundCode,it.tAcco,it.fundType,"",true,true) }
        // Loads the fund type list, passing false.
        mPresenter?.requesAllFundTypeList(false)
    }

    override fun setListener() {
        ivSearch.setOnClickListener(onDxClickListener)
        rlFundType.setOnClickListener(onDxClickListener)
        srl.setOnRefreshListener {
            // Refresh is delegated to the presenter; the spinner is closed later by
            // returnConvertTarFundList, onErr or onMsg.
            mPresenter?.clearAllListDataAndRefresh()
        }
    }

    override fun returnConvertTarFundList(convertTarFundReture: FundSelectConversionInModel.ConvertTarFundListReturn) {
        // Only ends a refresh that is in progress; the returned data is not read here.
        if(srl.isRefreshing){
            srl.finishRefresh(true)
        }
    }
    override fun onErr(msg: String, msgCode: String) {
        if(srl.isRefreshing){
            // A failed refresh is closed before the error is handled, so the spinner does not stay
            // open.
            srl.finishRefresh(false)
        }
        handleErrorMsg(CommonModel.ErrorMsg(msg,msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        if(srl.isRefreshing){
            srl.finishRefresh(false)
        }
        handleMsg(CommonModel.ErrorMsg(msg,msgCode))
    }

    override fun upDateUiFundType(fundType: String) {
        tvAllOfType.setText(fundType)
    }
    // Shows a tab's header only when that tab's list is non-null and non-empty; values outside 1
    // to 3 change nothing.
    override fun showRvHeads(position: Int) {
        when(position){
            1->{
                llRvHeadHold.visibility=if(mPresenter?.listDataHold!=null&&!mPresenter?.listDataHold!!.isEmpty()){
                    View.VISIBLE
                }else{
                    View.GONE
                }
            }
            2->{
                llRvHeadOptional.visibility=if(mPresenter?.listDataOptional!=null&&!mPresenter?.listDataOptional!!.isEmpty()){
                    View.VISIBLE
                }else{
                    View.GONE
                }
            }
            3->{
                llRvHeadAll.visibility=if(mPresenter?.listDataAll!=null&&!mPresenter?.listDataAll!!.isEmpty()){
                    View.VISIBLE
                }else{
                    View.GONE
                }
            }
        }
    }
}
