/*
 * Shows a fund's dividend and split records as two tabbed lists. The presenter comes from
 * fetchPresenter with a delegate. It gets the fund code from the launching intent, and doHttp asks
 * it to load. Its onDivide and onSplit callbacks push results into the two backing lists and their
 * adapters. Plain messages open an info dialog, while errors open one whose confirm button closes
 * the screen.
 */
package com.pelranor.tianlang.mvvm.view.pub.detail

import android.view.LayoutInflater
import android.view.View
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dialog.CommonDialog
import com.pelranor.tianlang.manager.DialogManager
import com.pelranor.tianlang.mvvm.bean.TabEntity
import com.pelranor.tianlang.mvvm.model.pub.detail.DivideBean
import com.pelranor.tianlang.mvvm.model.pub.detail.SplitBean
import com.pelranor.tianlang.mvvm.view.TLBaseActivityP
import com.pelranor.tianlang.mvvm.vm.pub.detail.DivideProfitPresenter
import com.flyco.tablayout.listener.CustomTabEntity
import com.flyco.tablayout.listener.OnTabSelectListener
import kotlinx.android.synthetic.main.activity_divide_profit.*
import kotlinx.android.synthetic.main.fund_divide_item.view.*
import java.util.ArrayList

class DivideProfitActivity : TLBaseActivityP<DivideProfitPresenter>() {

    /**
     * Handed to the adapter and later to notifyUIWithRefresh, so both work on this one list
     * instance.
     */
    private val srcDataDivide = ArrayList<DivideBean>()
    /**
     * Built at field initialisation with the application context, not the activity.
     */
    private val adapterDivide = AdapterDivide(MainApplication.instance, srcDataDivide)

    private val srcDataSplit = ArrayList<SplitBean>()
    private val adapterSplit = AdapterSplit(MainApplication.instance, srcDataSplit)

    override fun doHttp() {
        tlPresenter?.http(true)
    }

    override fun initDatas() {
        // A missing extra or null intent yields an empty string, so the presenter's code is never
        // null.
        tlPresenter?.code = intent?.getStringExtra("code") ?: ""
    }

    override fun initViews() {
        fetchTlTitle?.setText("分红拆分")

        val mTitles = arrayOf("分红", "拆分")
        val mTabEntities: ArrayList<CustomTabEntity> = ArrayList()
        for (titlesData in mTitles) {
            mTabEntities.add(TabEntity(titlesData, R.mipmap.ic_launcher, R.mipmap.ic_launcher))
        }

        ctl.setTabData(mTabEntities)
        ctl.setOnTabSelectListener(object : OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // Both lists are hidden first, so exactly one is visible afterwards: position 0
                // shows the dividend list, any other position shows the split list.
                listView1.visibility = View.GONE
                listView2.visibility = View.GONE
                if (position == 0) {
                    listView1.visibility = View.VISIBLE
                } else {
                    listView2.visibility = View.VISIBLE
                }

                // Switching tabs resets the scroll, so the newly shown list starts at its top.
                scrollView.scrollToTop()
            }

            // Tapping the already selected tab does nothing.
            override fun onTabReselect(position: Int) {
            }
        })

        // The fund_divide_item layout is reused with fixed captions to act as the dividend list's
        // column titles.
        var headerView = LayoutInflater.from(this).inflate(R.layout.fund_divide_item, null)
        headerView.tvValue1.setText("权益登记日")
        headerView.tvValue2.setText("红利发放日")
        headerView.tvValue3.setText("每份分红")
        listView1.addViewWithLayoutHeader(headerView)
        listView1.adapter = adapterDivide

        // A fresh view is inflated because one view cannot be attached to two parents.
        headerView = LayoutInflater.from(this).inflate(R.layout.fund_divide_item, null)
        headerView.tvValue1.setText("拆分日期")
        headerView.tvValue2.setText("拆分比例")
        // INVISIBLE keeps the third column's space, unlike GONE.
        headerView.tvValue3.visibility = View.INVISIBLE
        listView2.addViewWithLayoutHeader(headerView)
        listView2.adapter = adapterSplit
    }

    override fun setListener() {
    }

    override fun getContentRes() = R.layout.activity_divide_profit
    override fun fetchPresenter() =
        DivideProfitPresenter(object : DivideProfitPresenter.Delegate {
            override fun onDivide(data: ArrayList<DivideBean>) {
                // Gets the backing list, the new data and the adapter.
                listView1.notifyUIWithRefresh(srcDataDivide, data, adapterDivide)
            }

            override fun onSplit(data: ArrayList<SplitBean>) {
                listView2.notifyUIWithRefresh(srcDataSplit, data, adapterSplit)
            }

            override fun onMsg(msg: String) {
                DialogManager.getInstance().showWarningDialog(this@DivideProfitActivity, "温馨提示", msg, false, false, object :
                    CommonDialog.OnClickListener {
                    override fun onSure() {
                    }

                    override fun onCancel() {
                    }
                }, "确定")
            }

            override fun onErr(msg: String) {
                // Unlike onMsg, confirming this dialog finishes the activity.
                DialogManager.getInstance().showWarningDialog(this@DivideProfitActivity, "温馨提示", msg, false, false, object :
                    CommonDialog.OnClickListener {
                    override fun onSure() {
                        finish()
                    }

                    override fun onCancel() {
                    }
                }, "确定")
            }
        })
}
