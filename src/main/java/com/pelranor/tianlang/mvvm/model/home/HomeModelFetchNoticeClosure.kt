/*
 * Forwards a notice list straight to the wrapped callback, without copying or filtering it.
 */
package com.pelranor.tianlang.mvvm.model.home

import com.pelranor.tianlang.bean.HomeNoticeBean

class HomeModelFetchNoticeClosure(private val callback: (ArrayList<HomeNoticeBean>) -> Unit) : (ArrayList<HomeNoticeBean>) -> Unit {
    override fun invoke(it: ArrayList<HomeNoticeBean>) {
        callback.invoke(it)
    }
}
