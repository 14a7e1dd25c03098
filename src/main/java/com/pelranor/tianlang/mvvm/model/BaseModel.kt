/*
 * Queues form-POST and GET requests as closures, sends them together on execute, and passes each
 * result to its callback as a Response unless destroy was called first.
 */
package com.pelranor.tianlang.mvvm.model

import com.pelranor.tianlang.manager.HttpManager

val initDataFai: String = "数据初始化失败"

/**
 * 旧式数据模型基类：push/pushWithGet 把请求排入队列并返回模型本身以便链式调用，
 * execute 发出队列中的请求，结果包装成 Response 交给回调；destroy 之后不再回调
 */
open class BaseModel {

    protected val tag: String = javaClass.simpleName

    /**
     * Each entry performs one HTTP call when invoked; nothing is sent until execute runs it.
     */
    private val requests = ArrayList<() -> Unit>()

    private var destroyed = false

    /**
     * 以表单 POST 请求 url
     */
    protected fun <T : BaseModel> T.push(url: String, params: Map<String, String?>, cb: (Response) -> Unit): T {
        requests.add {
            val form = HashMap<String, String>()
            // Null parameter values are sent as empty strings, because the form map holds only
            // non-null values.
            params.forEach { (key, value) -> form[key] = value ?: "" }
            HttpManager.getInstance(null).postForm(url, form)
                    .onSuccess { reply(cb, Response(true, it, "")) }
                    .onFailure { reply(cb, Response(false, "", it.message ?: HttpManager.networkErrorMessage)) }
        }
        // Returning the receiver as its own subtype T lets calls chain without casts.
        return this
    }

    protected fun <T : BaseModel> T.push(url: String, cb: (Response) -> Unit): T = push(url, HashMap(), cb)

    /**
     * 以 GET 请求 url（静态 json，无需登录）
     */
    protected fun <T : BaseModel> T.pushWithGet(url: String, cb: (Response) -> Unit): T {
        requests.add {
            HttpManager.getInstance(null).getText(url, false)
                    .onSuccess { reply(cb, Response(true, it, "")) }
                    .onFailure { reply(cb, Response(false, "", it.message ?: HttpManager.networkErrorMessage)) }
        }
        return this
    }

    private fun reply(cb: (Response) -> Unit, response: Response) {
        if (!destroyed) {
            cb(response)
        }
    }

    /**
     * 发出已排入的请求
     */
    fun execute() {
        // The queue is copied and cleared before running, so each request is sent once and
        // requests pushed meanwhile wait for the next execute.
        val pending = ArrayList(requests)
        requests.clear()
        pending.forEach { it() }
    }

    fun destroy() {
        // Results of requests already sent are then dropped by reply.
        destroyed = true
        requests.clear()
    }
}
