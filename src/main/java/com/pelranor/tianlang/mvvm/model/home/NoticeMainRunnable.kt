/*
 * Delivers the finished notice list to the callback; NoticeAsyncRunnable posts it through onMain.
 */
package com.pelranor.tianlang.mvvm.model.home

import com.pelranor.tianlang.bean.HomeNoticeBean

class NoticeMainRunnable(
    private val callback: (ArrayList<HomeNoticeBean>) -> Unit,
    private val noticeDatas: ArrayList<HomeNoticeBean>
) : () -> Unit {
    override fun invoke() {
        callback.invoke(noticeDatas)
    }

}
