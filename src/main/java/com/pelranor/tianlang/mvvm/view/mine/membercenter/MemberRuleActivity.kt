package com.pelranor.tianlang.mvvm.view.mine.membercenter

import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity

/**
 * 会员规则：会员等级（铜牌、银牌、金牌客户）的说明
 */
class MemberRuleActivity : TLBaseActivity() {

    override fun getContentRes(): Int = R.layout.activity_member_rule

    override fun initDatas() {}

    override fun initViews() {
        fetchTlTitle?.text = getString(R.string.member_rule_title)
    }

    override fun setListener() {}
}
