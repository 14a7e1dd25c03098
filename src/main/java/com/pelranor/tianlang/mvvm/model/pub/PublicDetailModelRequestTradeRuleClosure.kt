/*
 * Turns a successful Response into three PublicTradeRuleBean objects, read from the "buy",
 * "ensure" and "earnings" objects under data.trad, and hands them to one callback.
 */
package com.pelranor.tianlang.mvvm.model.pub

import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.mvvm.model.Response
import com.pelranor.tianlang.utils.JsonUtils

internal class PublicDetailModelRequestTradeRuleClosure(private val cb: (PublicTradeRuleBean, PublicTradeRuleBean, PublicTradeRuleBean) -> Unit) : (Response) -> Unit {

    override fun invoke(it: Response) {
        if (it.isSuc) {
            val json = it.json
            val result = JsonManager.getInstance().optNestedString(json, arrayOf("data", "trad"))
            val beanBuy: PublicTradeRuleBean = JsonUtils.parseObject(
                            JsonManager.getInstance().optString2(result, "buy"),
                            PublicTradeRuleBean::class.java)

            val beanLock: PublicTradeRuleBean = JsonUtils.parseObject(
                            JsonManager.getInstance().optString2(result, "ensure"),
                            PublicTradeRuleBean::class.java)

            val beanRedemption: PublicTradeRuleBean = JsonUtils.parseObject(
                    JsonManager.getInstance().optString2(result, "earnings"),
                    PublicTradeRuleBean::class.java)

            // The callback receives the beans in a fixed order: buy, then ensure, then earnings.
            // When isSuc is false, this closure never invokes the callback, so the caller gets no
            // error text.
            cb(beanBuy, beanLock, beanRedemption)
        }
    }
}
