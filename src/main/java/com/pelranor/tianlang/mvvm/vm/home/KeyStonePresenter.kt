/*
 * Loads paged history for KeyStoneActivity and passes each page to the delegate. http and onSwitch
 * fetch the current page through requestHistory, while onLoad fetches the next page. pageHistory
 * is the cursor they share.
 */
package com.pelranor.tianlang.mvvm.vm.home

import com.pelranor.tianlang.mvvm.model.home.KeyStoneModel
import com.pelranor.tianlang.mvvm.model.pub.FundRankBean
import com.pelranor.tianlang.mvvm.view.home.KeyStoneActivity
import com.pelranor.tianlang.mvvm.vm.BasePresenter
import java.util.ArrayList

class KeyStonePresenter(val delegate: Delegate) : BasePresenter<KeyStoneModel>() {

    override fun fetchModel(): KeyStoneModel = KeyStoneModel()

    private var pageHistory = 1

    /**
     * Requests pageHistory as it stands, without resetting it.
     */
    override fun http(show: Boolean) {
        show(show, KeyStoneActivity::class.java)
        requestHistory()
    }

    private var isLoading = false

    /**
     * 加载下一页
     */
    fun onLoad() {
        // Skips a load while one is in flight. The flag clears only in the callback.
        if (isLoading) return
        isLoading = true
        pageHistory++
        tlModel.requestHistory(pageHistory) {
            this@KeyStonePresenter.handle(it, KeyStoneActivity::class.java)
            delegate.onLoad(it)
            isLoading = false
        }.execute()
    }

    /**
     * 切换，重新从第一页请求
     */
    fun onSwitch() {
        show(true, (KeyStoneActivity::class.java))
        // After two loads the page is 3. This resets it to 1, so the next onLoad asks for page 2.
        pageHistory = 1
        requestHistory()

    }

    private fun requestHistory() {
        tlModel.requestHistory(pageHistory) {
            handle(it, KeyStoneActivity::class.java)
            delegate.onHistory(it)
        }.execute()
    }

    interface Delegate {
        fun onHistory(data: ArrayList<FundRankBean>)
        fun onLoad(data: ArrayList<FundRankBean>)
    }
}
