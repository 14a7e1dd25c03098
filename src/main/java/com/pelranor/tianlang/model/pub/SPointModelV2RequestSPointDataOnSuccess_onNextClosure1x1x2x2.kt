package com.pelranor.tianlang.model.pub

import com.pelranor.commonlibrary.utils.ThreadUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.bean.SPointBeanV2Java
import com.pelranor.tianlang.utils.LogUtils

/**
 * 无新散点数据时，把刷新了时间戳与基准点的缓存重新存回数据库
 */
class SPointModelV2RequestSPointDataOnSuccess_onNextClosure1x1x2x2(private val cacheBean: SPointBeanV2Java?) :
    ThreadUtils.SimpleTask<SPointBeanV2Java?>() {

    override fun doInBackground(): SPointBeanV2Java? {
        cacheBean ?: return null
        MainApplication.getInstance().daoSession.sPointBeanV2JavaDao.insertOrReplace(cacheBean)
        return cacheBean
    }

    override fun onSuccess(result: SPointBeanV2Java?) {
        LogUtils.log("测试", "insertOrReplace成功,key:" + result?.key)
    }
}
