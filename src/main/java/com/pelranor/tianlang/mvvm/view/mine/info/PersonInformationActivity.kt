package com.pelranor.tianlang.mvvm.view.mine.info

import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.TextView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.activity.user_info.ChangeMobileEmailActivity
import com.pelranor.tianlang.activity.user_info.ChooseJobActivity
import com.pelranor.tianlang.activity.user_info.OperatorBySelfActivity
import com.pelranor.tianlang.activity.user_info.TLAcountActivity
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.mine.InfoModel
import com.pelranor.tianlang.model.mine.RequestInfo

/**
 * 个人资料：InfoModel.fetchInfos 的各项，每项进入其修改页；回到本页时重新获取
 */
class PersonInformationActivity : TLBaseActivity() {

    private var info: RequestInfo? = null

    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            val info = info ?: return
            when (v.id) {
                R.id.tvNickName -> toActivity(Intent(applicationContext, ModifyNickNameActivity::class.java))
                R.id.tvAuthentication -> ActivityModel(this@PersonInformationActivity).toRealNameVerifiedActivity()
                R.id.tvMobile -> toActivity(Intent(applicationContext, ChangeMobileEmailActivity::class.java).putExtra("type", "phone"))
                R.id.tvEmail -> toActivity(Intent(applicationContext, ChangeMobileEmailActivity::class.java).putExtra("type", "mail"))
                R.id.tvJob -> toActivity(Intent(applicationContext, ChooseJobActivity::class.java).putExtra("check", info.job.takeIf { it != REMIND } ?: ""))
                R.id.tvAddress -> ActivityModel(this@PersonInformationActivity).toAddressManagerActivity()
                R.id.tvIdentityType, R.id.tvRisk -> ActivityModel(this@PersonInformationActivity).toPersonInfoMoreActivity(false)
                R.id.tvIncome -> toActivity(Intent(applicationContext, OperatorBySelfActivity::class.java).putExtra("value", info.income))
                R.id.tvReserved -> toActivity(Intent(applicationContext, ModifyReservedActivity::class.java).putExtra("data", info.reservedText))
                R.id.tvAccount -> toActivity(Intent(applicationContext, TLAcountActivity::class.java))
            }
        }
    }

    override fun getContentRes(): Int = R.layout.activity_person_information

    override fun initDatas() {
    }

    override fun initViews() {
        setJTitle("个人资料")
    }

    override fun setListener() {
        for (id in ROWS.keys) {
            findViewById<View>(id).setOnClickListener(onDxClickListener)
        }
    }

    override fun onResume() {
        super.onResume()
        InfoModel().fetchInfos(REMIND) {
            info = it
            val values = listOf(it.nickName, it.authentication, it.mobile, it.email, it.job, it.address, it.identityType,
                    it.income, it.risk, it.reservedText)
            ROWS.entries.zip(values).forEach { (row, value) ->
                findViewById<TextView>(row.key).text = Html.fromHtml("${row.value}    $value")
            }
        }
    }

    companion object {
        private const val REMIND = "未填写"
        private val ROWS = linkedMapOf(R.id.tvNickName to "昵称", R.id.tvAuthentication to "实名认证", R.id.tvMobile to "手机号",
                R.id.tvEmail to "邮箱", R.id.tvJob to "职业", R.id.tvAddress to "联系地址", R.id.tvIdentityType to "税收居民身份",
                R.id.tvIncome to "本人为交易的实际受益人", R.id.tvRisk to "不良诚信记录", R.id.tvReserved to "预留信息", R.id.tvAccount to "天狼账号")
    }
}
