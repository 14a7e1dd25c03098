/*
 * Hands a successful notice response to NoticeAsyncRunnable through the current activity's
 * onAsync. If there is no current activity or the response failed, nothing happens and the
 * callback is not called.
 */
package com.pelranor.tianlang.mvvm.model.home

import com.pelranor.tianlang.bean.HomeNoticeBean
import com.pelranor.tianlang.manager.AppManager
import com.pelranor.tianlang.mvvm.model.Response

class HomeModelRequestNoticeClosure(private val callback: (ArrayList<HomeNoticeBean>) -> Unit) :
    (Response) -> Unit {
    override fun invoke(response: Response) {
        val top = AppManager.getInstance().getCurrentTLActivity()
        if (top != null) {
            if (response.isSuc) {
                top.onAsync(NoticeAsyncRunnable(response, top, callback))
            }
        }
    }
}
