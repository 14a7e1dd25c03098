package com.pelranor.tianlang.mvvm.view.pub

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.pub.TransactionRecordContract
import com.pelranor.tianlang.mvvm.fragments.view.pub.PubTRCompletedFragment
import com.pelranor.tianlang.mvvm.fragments.view.pub.PubTRProcessFragment
import com.pelranor.tianlang.mvvm.fragments.view.pub.PubTRSpecialFragment
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.TransactionRecordModel
import com.pelranor.tianlang.mvvm.presenter.pub.TransactionRecordPresenter
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2

/**
 * 交易记录（公募）：处理中、已完成、特殊业务三个标签；intent 里 "code" 为基金代码（空串为全部）
 */
class TransactionRecordActivity : TLBaseActivity2<TransactionRecordPresenter, TransactionRecordModel>(), TransactionRecordContract.View {

    override fun getContentRes(): Int = R.layout.activity_transaction_record

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {}

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_transaction_record))
        val code = intent?.getStringExtra("code") ?: ""
        val tabs = findViewById<TabLayout>(R.id.tabLayout)
        // a page the system restored (the screen recreated) is taken again, not added beside a new one
        val pages = listOf<Pair<Int, () -> Fragment>>(R.string.tr_tab_process to { PubTRProcessFragment.newInstance(code) },
                R.string.tr_tab_completed to { PubTRCompletedFragment.newInstance(code) }, R.string.tr_tab_special to { PubTRSpecialFragment.newInstance(code) })
                .map { (title, create) -> title to (supportFragmentManager.findFragmentByTag("tr_$title") ?: create()) }
        val transaction = supportFragmentManager.beginTransaction()
        pages.forEach { (title, page) ->
            tabs.addTab(tabs.newTab().setText(title))
            if (!page.isAdded) transaction.add(R.id.flContent, page, "tr_$title")
            if (page !is PubTRProcessFragment) transaction.hide(page) else transaction.show(page)
        }
        transaction.commitNow()
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                supportFragmentManager.beginTransaction().apply {
                    pages.forEachIndexed { i, (_, page) -> if (i == tab.position) show(page) else hide(page) }
                }.commit()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun setListener() {}

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
