package com.pelranor.tianlang.mvvm.model

import com.pelranor.tianlang.manager.HttpManager

val initDataFai: String = "数据初始化失败"

/**
 * 旧式数据模型基类：push 以表单 POST 请求 url，结果包装成 Response 交给回调，返回模型本身以便链式调用
 */
open class BaseModel {

    protected val tag: String = javaClass.simpleName

    protected fun <T : BaseModel> T.push(url: String, params: Map<String, String?> = HashMap(), cb: (Response) -> Unit): T {
        val form = HashMap<String, String>()
        params.forEach { (key, value) -> form[key] = value ?: "" }
        HttpManager.getInstance(null).postForm(url, form)
                .onSuccess { cb(Response(true, it, "")) }
                .onFailure { cb(Response(false, "", it.message ?: HttpManager.networkErrorMessage)) }
        return this
    }

    companion object {
        const val TAG = "BaseModel"
    }
}
