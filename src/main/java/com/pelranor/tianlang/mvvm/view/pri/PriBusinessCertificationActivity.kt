package com.pelranor.tianlang.mvvm.view.pri

import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.model.pri.CustomerInfomationBean
import kotlinx.android.synthetic.main.activity_pri_business_certification.*

/**
 * 私募业务认证：查看私募产品前须完成合格投资者认证，由此进入该产品的认证
 */
class PriBusinessCertificationActivity : TLBaseActivity() {

    private var fundCode = ""

    override fun getContentRes(): Int = R.layout.activity_pri_business_certification

    override fun initDatas() {
        val data = intent?.getSerializableExtra("data") as? CustomerInfomationBean
        fundCode = data?.fundCode ?: ""
    }

    override fun initViews() {
        fetchTlTitle?.text = getString(R.string.pri_business_certification_title)
    }

    override fun setListener() {
        tvCertify.setOnClickListener {
            ActivityModel(this).toQualifiedInvestorIdentificationOneActivity(fundCode)
            finish()
        }
    }
}
