/*
 * Fetches fund transaction records over HTTP and turns them into display rows. requestSure and
 * requestTodayOrUnsure post a form, read the "data" field of the reply and map each
 * FundRecordSureSucBeanNew or FundRecordToDayBeanNew into the older bean types, filling defaults
 * for missing fields. Each then hands the list to its callback, or null when the request fails.
 * parseSureSuc and putUnsureOrTodayData then build FundRecordBean rows, choosing an amount or
 * share string from the operation type.
 */
package com.pelranor.tianlang.model.pub

import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.FundRecordBean
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.bean.FundRecordSureSucBean
import com.pelranor.tianlang.bean.FundRecordSureSucBeanNew
import com.pelranor.tianlang.bean.FundRecordToDayBean
import com.pelranor.tianlang.bean.FundRecordToDayBeanNew
import com.pelranor.tianlang.manager.HttpManager
import com.pelranor.tianlang.manager.JsonManager
import com.pelranor.tianlang.utils.JsonUtils
import com.pelranor.tianlang.utils.LogUtils
import com.pelranor.tianlang.utils.StringUtils2
import com.dalvalio.ui.extension.formatToPoint
import com.dalvalio.ui.extension.normal

import java.util.ArrayList
import java.util.HashMap

class PublicFundModel {

    /**
     * Builds one row from a confirmed record. name, op_type, confirmdate, op_stat and applyserial
     * are asserted non-null, so a null in any of them throws. requestSure defaults name, op_stat
     * and applyserial, but it copies op_type and confirmdate as they come.
     */
    fun parseSureSuc(map: FundRecordSureSucBean): FundRecordBean {
        val share = when {
            // Checks are substring matches and the first match wins, so redemptions show the
            // confirmed amount in yuan and the other three types show confirmed shares.
            map.op_type!!.contains("赎回") -> {
                "${map.tc_sum.normal()}(元)"
            }
            map.op_type!!.contains("申购") -> {
                "${map.tc_share.normal()}(份)"
            }
            map.op_type!!.contains("认购") -> {
                "${map.tc_share.normal()}(份)"
            }
            map.op_type!!.contains("基金转换") -> {
                "${map.tc_share.normal()}(份)"
            }
            else -> {
                ""
            }
        }
        // The fourth argument is always false here, where putUnsureOrTodayData passes the record's
        // can_draw.
        return FundRecordBean(
            map.name!!,
            map.op_type!!,
            map.confirmdate!!,
            false,
            share,
            map.op_stat!!,
            map.applyserial!!,
            map.trade_acco ?: ""
        )
    }

    fun putUnsureOrTodayData(listdata: List<FundRecordToDayBean>): ArrayList<FundRecordBean> {
        val result = ArrayList<FundRecordBean>()
        for (data in listdata) {
            val bFlag = data.b_flag_str
            val status = data.kkstatStr
            // The status suffix is added in full-width brackets only when it is non-empty and
            // differs from the app's null_data string. For example, "申购" with status "成功" gives
            // "申购（成功）".
            val kkstatStr = if (!StringUtils2.isEmpty(status) && status != MainApplication.getInstance()
                    .getString(R.string.null_data)
            ) "（$status）" else ""
            val share = when {
                // Unlike parseSureSuc, purchases show the applied amount in yuan and redemptions
                // show applied shares. Conversion needs an exact match here rather than a
                // substring.
                bFlag!!.contains("申购") || bFlag.contains("认购") -> {
                    "${data.applysum.normal()}(元)"
                }
                bFlag == "基金转换" || bFlag.contains("赎回") -> {
                    "${data.applyshare.normal()}(份)"
                }
                else -> {
                    ""
                }
            }
            result.add(
                FundRecordBean(
                    data.f_tl_name!!,
                    "$bFlag$kkstatStr",
                    data.r_date!!,
                    data.can_draw,
                    share,
                    data.confirmstat!!,
                    data.a_serial!!,
                    data.trade_acco ?: ""
                )
            )
        }
        return result
    }

    fun requestSure(
        activity: TLBaseActivity,
        url: String,
        map: HashMap<String, String>?,
        callback: (List<FundRecordSureSucBean>?) -> Unit
    ) {
        // The dialog is shown before posting. The success branch dismisses it and the error branch
        // marks it failed.
        activity.loadingDialog.show()
        HttpManager.getInstance(activity).postForm(url, map).onSuccess {
            activity.loadingDialog.dismiss()
            LogUtils.d(this.javaClass.name,"request history succ=$it")
            // If parseArray yields null or an empty list, the callback still gets an empty list.
            // Null is passed only from onError.
            val data: String = JsonManager.getInstance().optString2(it, "data")
            val result = ArrayList<FundRecordSureSucBean>()
            JsonUtils.parseArray(data, FundRecordSureSucBeanNew::class.java)?.run {
                if (isNotEmpty()) {
                    for (d in this) {
                        d.run {
                            val l = FundRecordSureSucBean()
                            // For example, fund_name "A" with no fund_code gives "A(--)".
                            l.name = (fund_name ?: "--") + "(" + (fund_code ?: "--") + ")"
                            l.op_type = businname
                            l.op_stat = confirmstr ?: "--"
                            l.applydate = applydate
                            l.confirmdate = confirmdate
                            l.poundage =
                                poundage?.normal()?.toFloat() ?: 0F
                            l.tc_sum = tc_bala ?: 0F
                            // The net value is formatted to four decimal places, or "0" when
                            // absent.
                            l.netvalue = nv?.formatToPoint(4) ?: "0"
                            l.tc_share = tc_share ?: 0F
                            // These fields are blanked because the new response does not supply
                            // them. The blank applyserial becomes the row's serial in
                            // parseSureSuc.
                            l.secu_code = ""
                            l.applyserial = ""
                            l.capitalmodeStr = ""
                            l.bankname = bank_name ?: "--"
                            l.bankacco = ""
                            result.add(l)
                        }
                    }
                }
            }
            callback.invoke(result)
        }.onError {
            // On failure the dialog switches to its failure state instead of closing.
            activity.loadingDialog.loadingFail()
            callback.invoke(null)
        }
    }

    fun requestTodayOrUnsure(activity: TLBaseActivity, url: String, map: HashMap<String, String>?, callBack: (List<FundRecordToDayBean>?) -> Unit
    ) {
        activity.loadingDialog.show()
        HttpManager.getInstance(activity).postForm(url, map).onSuccess {
            activity.loadingDialog.dismiss()
            LogUtils.d(this.javaClass.name,"request today succ=$it")
            val data: String = JsonManager.getInstance().optString2(it, "data")
            val result = ArrayList<FundRecordToDayBean>()
            JsonUtils.parseArray(data, FundRecordToDayBeanNew::class.java)?.run {
                if (isNotEmpty()) {
                    for (d in this) {
                        val l = FundRecordToDayBean()
                        l.a_serial = d.applyserial ?: ""
                        l.b_flag_str = d.businflagStr ?: ""
                        l.applyshare = d.applyshare
                        l.applysum = d.applysum
                        l.targetfundname = ""
                        l.confirmstat = d.confirmstat ?: ""
                        l.r_date = d.oriapplydate ?: ""
                        l.bankname = ""
                        l.bankacco = ""
                        l.kkstatStr = d.kkstatStr ?: ""
                        l.f_tl_name = d.fund_name ?: ""
                        // Only an is_draw of exactly 1 marks the record drawable. Any other value,
                        // null included, gives false.
                        l.can_draw = d.is_draw == 1
                        // trade_acco is copied as it is and may be null. Both row builders replace
                        // a null with an empty string.
                        l.trade_acco = d.trade_acco
                        result.add(l)
                    }
                }
            }
            callBack.invoke(result)
        }.onError {
            activity.loadingDialog.loadingFail()
            callBack.invoke(null)
        }
    }
}
