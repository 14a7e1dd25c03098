/*
 * Shows a private fund's basic details: net value lists with a history/open-day switch, fund
 * manager info with a tab bar when there are several managers, company info, a same-strategy fund
 * list and an entry to the product elements page. The bean is passed as a Serializable argument by
 * newInstance and read back in onCreate. initViews then gives it, or an empty bean, to the
 * presenter, and from then on every update method reads from the presenter's copy. The host can
 * push new lists later through updateHistoryAndOpenDayData and updatePolicyFundsList, which store
 * them in that bean and redraw only their own section.
 */
package com.pelranor.tianlang.mvvm.fragments.view.pri

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.bean.TabEntity
import com.pelranor.tianlang.mvvm.fragments.contract.pri.PriDetailBaseInfoFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.pri.PriDetailBaseInfoFragmentModel
import com.pelranor.tianlang.mvvm.fragments.model.pri.PriDetailBaseInfoFragmentModel.HistoryOrOpenDayValueCustom
import com.pelranor.tianlang.mvvm.fragments.model.pri.PriDetailBaseInfoFragmentModel.PriDetailBaseInfoCustomBean
import com.pelranor.tianlang.mvvm.fragments.model.pri.PriDetailBaseInfoFragmentModel.PrivateDetailManagerInfosCustom
import com.pelranor.tianlang.mvvm.fragments.model.pri.PriDetailBaseInfoFragmentModel.PrivateDetailProductElementsCustom
import com.pelranor.tianlang.mvvm.fragments.presenter.pri.PriDetailBaseInfoFragmentPresenter
import com.pelranor.tianlang.mvvm.model.CommonModel.ErrorMsg
import com.pelranor.tianlang.mvvm.model.pri.HomePrivateFragmentModel.PrivateChooseCustomBean
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseFragment2
import com.pelranor.tianlang.mvvm.view.pri.detail.PrivateDetailActivity
import com.pelranor.tianlang.utils.GlideImageLoader
import com.pelranor.tianlang.views.custom.minLines
import com.flyco.tablayout.listener.OnTabSelectListener
import com.flyco.tablayout.listener.CustomTabEntity
import java.io.Serializable
import kotlinx.android.synthetic.main.fragment_pri_detail_base_info.*

class PriDetailBaseInfoFragment : TLBaseFragment2<PriDetailBaseInfoFragmentPresenter, PriDetailBaseInfoFragmentModel>(), PriDetailBaseInfoFragmentContract.View {

    /** 私募基金基本信息 */
    var mPriDetailBaseInfoCustomBean: PriDetailBaseInfoCustomBean? = null

    /** 基金经理切换 */
    private val mTabEntities = ArrayList<CustomTabEntity>() //Tab控制器
    // Filled only from managers whose name is not empty, so it can hold fewer entries than
    // managerInfos.
    private val mTitles = ArrayList<String>() //tab标题列表

    // The synthetic view references used below all come from this layout.
    override fun setContent(): Int {
        return R.layout.fragment_pri_detail_base_info
    }

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun doHttp() {

    }

    override fun initDatas() {
    }

    override fun initViews() {
        // Falls back to an empty bean so the presenter's bean is not null when the update calls
        // below read it. It must be set before those calls.
        mPresenter?.priDetailBaseInfoCustomBean = mPriDetailBaseInfoCustomBean ?: PriDetailBaseInfoCustomBean()
        // History starts out selected. updateUIHistoryOrOpenDay switches the selection to open-day
        // when there is no history data.
        tvHistoryValueTitle.isSelected = true
        tvOpenDayValueTitle.isSelected = false
        // The three lists are set up here, before the update calls that fill them.
        mPresenter?.initRvHistory(rvHistoryValue)
        mPresenter?.initRvOpenDay(rvOpenDayValue)
        mPresenter?.initRv(rvSameStrategy)
        updateUIHistoryOrOpenDay()
        updateManagerInfo()
        updateComponyInfo()
        updateSameStrategy()
        val isNormal = mPresenter?.priDetailBaseInfoCustomBean?.isNormal
        // Only an explicit false hides the product elements. A true or null value, null when there
        // is no presenter, shows them.
        if(isNormal == false) {
            llProductElements.visibility = GONE
        } else {
            llProductElements.visibility = VISIBLE
        }
    }

    // Shows or hides the net value section, fills both lists through the presenter, and makes only
    // one list visible, chosen by presenter.currentIsHistoryValue.
    private fun updateUIHistoryOrOpenDay() {
        try {
            val listDataHistory = mPresenter?.priDetailBaseInfoCustomBean?.listDataHistory
            val listDataOpenDay = mPresenter?.priDetailBaseInfoCustomBean?.listDataOpenDay
            // Null and empty lists are treated the same way, so the whole section is hidden when
            // neither list has any rows.
            if (listDataHistory.isNullOrEmpty() && listDataOpenDay.isNullOrEmpty()) {
                llHistoryOrOpenDay.visibility = GONE
            } else {
                val isNormal = mPresenter?.priDetailBaseInfoCustomBean?.isNormal
                // A non-normal product hides the section even when it has data. It returns before
                // the presenter's lists are updated.
                if(isNormal == false) {
                    llHistoryOrOpenDay.visibility = GONE
                    return
                }
                llHistoryOrOpenDay.visibility = VISIBLE

                // With no history rows the view switches to open-day and clears the flag. The flag
                // is not set back to true here, so open-day stays shown until the history title is
                // tapped.
                if (listDataHistory.isNullOrEmpty()) {
                    tvHistoryValueTitle.visibility = GONE
                    rvHistoryValue.visibility = GONE
                    mPresenter?.currentIsHistoryValue = false
                    tvHistoryValueTitle.isSelected = false
                    tvOpenDayValueTitle.isSelected = true
                } else {
                    tvHistoryValueTitle.visibility = VISIBLE
                }

                if (listDataOpenDay.isNullOrEmpty()) {
                    tvOpenDayValueTitle.visibility = GONE
                    rvOpenDayValue.visibility = GONE
                } else {
                    tvOpenDayValueTitle.visibility = VISIBLE
                }

                //更新历史净值和开放日净值
                mPresenter?.updateHistoryRv(listDataHistory)
                mPresenter?.updateOpenDayRv(listDataOpenDay)
                // Example: history empty and open-day with 3 rows gives a visible section, a
                // hidden history title, a false flag, and the open-day list shown. If the
                // presenter is null, the exception is caught below and the views keep their
                // current state.
                if (mPresenter!!.currentIsHistoryValue) {
                    rvHistoryValue.visibility = VISIBLE
                    rvOpenDayValue.visibility = GONE
                } else {
                    rvOpenDayValue.visibility = VISIBLE
                    rvHistoryValue.visibility = GONE
                }
            }
        } catch (e: Exception) {
        }
    }

    // One listener serves all four clickable views registered in setListener.
    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.rlProductElements -> {
                    // A missing productElements value is replaced by an empty object, so the
                    // elements page always gets a value.
                    ActivityModel(mActivity as TLBaseActivity2<*, *>).toPrivateDetailProductElementsActivity(mPresenter?.priDetailBaseInfoCustomBean?.productElements ?: PrivateDetailProductElementsCustom())
                }
                // The two title taps mirror each other. Each updates the selection, the presenter
                // flag and the visible list, and the flag is later passed to the "more" page.
                R.id.tvHistoryValueTitle -> {
                    tvHistoryValueTitle.isSelected = true
                    tvOpenDayValueTitle.isSelected = false
                    mPresenter?.currentIsHistoryValue = true
                    rvHistoryValue.visibility = VISIBLE
                    rvOpenDayValue.visibility = GONE
                }
                R.id.tvOpenDayValueTitle -> {
                    tvHistoryValueTitle.isSelected = false
                    tvOpenDayValueTitle.isSelected = true
                    mPresenter?.currentIsHistoryValue = false
                    rvOpenDayValue.visibility = VISIBLE
                    rvHistoryValue.visibility = GONE
                }
                // Passes the current flag so the host opens the matching full list. This relies on
                // the host activity being a PrivateDetailActivity.
                R.id.tvMoreHistoryOrOpenDayValue -> {
                    (mActivity as PrivateDetailActivity).toMoreHistoryOrOpenDayValue(mPresenter!!.currentIsHistoryValue)
                }
            }
        }
    }

    // Wraps the message and code in ErrorMsg for the base class handler.
    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(ErrorMsg(msg, msgCode))
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(ErrorMsg(msg, msgCode))
    }

    override fun setListener() {
        //产品要素
        rlProductElements.setOnClickListener(onDxClickListener)
        //历史净值
        tvHistoryValueTitle.setOnClickListener(onDxClickListener)
        //开放日净值
        tvOpenDayValueTitle.setOnClickListener(onDxClickListener)
        //更多历史或者开放日净值
        tvMoreHistoryOrOpenDayValue.setOnClickListener(onDxClickListener)
    }

    /** 更新公司信息 */
    fun updateComponyInfo() {
        val companyInfo = mPresenter?.priDetailBaseInfoCustomBean?.companyInfo
        // TextUtils.isEmpty counts null as empty, so the company block is hidden only when all six
        // fields are null or empty.
        if (TextUtils.isEmpty(companyInfo?.name) && TextUtils.isEmpty(companyInfo?.short_name) && TextUtils.isEmpty(companyInfo?.logo_url) && TextUtils.isEmpty(companyInfo?.fund_amount) && TextUtils.isEmpty(companyInfo?.registered_capital) && TextUtils.isEmpty(companyInfo?.founded_at)) {
            llCompony.visibility = GONE
        } else {
            llCompony.visibility = VISIBLE
            // Uses the bundled rectangle logo when there is no logo URL.
            if (TextUtils.isEmpty(companyInfo?.logo_url)) {
                GlideImageLoader.loadResourceTransformed(mActivity, ivComponyAvatar, R.mipmap.logo_rectangle)
            } else {
                GlideImageLoader.loadUrlTransformed(mActivity, ivComponyAvatar, companyInfo?.logo_url ?: "")
            }
            tvCompony.text = companyInfo?.name ?: ""
            val stringBuilder = StringBuilder()
            // The Elvis operator only replaces null with "--". An empty string from the server is
            // shown as empty.
            stringBuilder.append("成立时间：").append(companyInfo?.founded_at ?: "--").append("  注册资本：").append(companyInfo?.registered_capital ?: "--").append("\n管理规模：").append(companyInfo?.fund_amount ?: "--")
            tvCompanyDesc.text = stringBuilder.toString()
        }
    }

    /**
     * 更新列表历史和开放日净值
     */
    fun updateHistoryAndOpenDayData(listDataHistory: ArrayList<HistoryOrOpenDayValueCustom>, listDataOpenDayTemp: ArrayList<HistoryOrOpenDayValueCustom>) {
        // Overwrites the lists in the presenter's bean and then redraws. Nothing changes if the
        // presenter or its bean is null.
        mPresenter?.priDetailBaseInfoCustomBean?.listDataHistory = listDataHistory
        mPresenter?.priDetailBaseInfoCustomBean?.listDataOpenDay = listDataOpenDayTemp
        updateUIHistoryOrOpenDay()
    }

    /**
     * 更新经理信息
     */
    fun updateManagerInfo() {
        val managerInfos = mPresenter?.priDetailBaseInfoCustomBean?.managerInfos

        // With no managers, both the tab bar and the manager block are hidden.
        if (managerInfos.isNullOrEmpty()) {
            ctl.visibility = GONE
            llManager.visibility = GONE
        } else {
            llManager.visibility = VISIBLE
            // The tab bar appears only for two or more managers. In every case the first manager
            // is shown at the start.
            if (managerInfos.size > 1) {
                //初始化基金经理切换
                initTabManager(managerInfos)
            } else {
                ctl.visibility = GONE
            }
            updateUIManager(managerInfos.firstOrNull())
        }
    }

    /**
     * 展示基金经理信息
     */
    private fun updateUIManager(privateDetailManagerInfosCustom: PrivateDetailManagerInfosCustom?) {
        // A null manager leaves the current views unchanged.
        privateDetailManagerInfosCustom ?: return
        if (TextUtils.isEmpty(privateDetailManagerInfosCustom.logo_url)) {
            GlideImageLoader.loadResourceTransformed(mActivity, ivManagerAvatar, R.mipmap.icon_default_avatar)
        } else {
            GlideImageLoader.loadUrlTransformed(mActivity, ivManagerAvatar, privateDetailManagerInfosCustom.logo_url)
        }
        // Null or empty name and position are shown as "--".
        tvManagerName.text = if (TextUtils.isEmpty(privateDetailManagerInfosCustom.name)) "--" else privateDetailManagerInfosCustom.name
        tvManagerPosition.text = if (TextUtils.isEmpty(privateDetailManagerInfosCustom.position)) "--" else privateDetailManagerInfosCustom.position
        val minLines = com.pelranor.tianlang.views.custom.minLines
        // The text goes to caeTv with the shared minLines value and an empty callback.
        caeTv.setData(privateDetailManagerInfosCustom.info, minLines) {
        }
    }

    /**
     * 初始化基金经理切换
     */
    private fun initTabManager(managerInfos: ArrayList<PrivateDetailManagerInfosCustom>) {
        ctl.visibility = VISIBLE
        // Both lists are cleared first, so calling this again rebuilds the tabs instead of adding
        // more.
        mTitles.clear()
        for (managerInfosCustom in managerInfos) {
            if (!TextUtils.isEmpty(managerInfosCustom.name)) {
                mTitles.add(managerInfosCustom.name)
            }
        }
        mTabEntities.clear()
        for (title in mTitles) {
            // Every tab uses the same launcher icon for its selected and unselected states.
            mTabEntities.add(TabEntity(title, R.mipmap.ic_launcher, R.mipmap.ic_launcher))
        }
        ctl.setTabData(mTabEntities)
        ctl.setOnTabSelectListener(object : OnTabSelectListener {

            override fun onTabSelect(position: Int) {
                // The tab position is used directly as an index into managerInfos. getOrNull
                // returns null for an out-of-range index, and updateUIManager then returns without
                // changes.
                updateUIManager(managerInfos.getOrNull(position))
            }

            override fun onTabReselect(position: Int) {
            }
        })
    }

    /**
     * 更新同策略基金数据
     */
    fun updatePolicyFundsList(list: ArrayList<PrivateChooseCustomBean>) {
        // Replaces the same-strategy list in the presenter's bean and then redraws that section.
        mPresenter?.priDetailBaseInfoCustomBean?.policyFunds = list
        updateSameStrategy()
    }

    /**
     * 更新同策略基金列表
     */
    fun updateSameStrategy() {
        val policyFunds = mPresenter?.priDetailBaseInfoCustomBean?.policyFunds
        // An empty or null list hides the section. Otherwise the presenter fills the list that was
        // set up in initViews.
        if (policyFunds.isNullOrEmpty()) {
            llSameStrategy.visibility = GONE
        } else {
            llSameStrategy.visibility = VISIBLE
            mPresenter?.updateSameStrategyList(policyFunds)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(priDetailBaseInfoCustomBean: PriDetailBaseInfoCustomBean): PriDetailBaseInfoFragment {
            val fragment = PriDetailBaseInfoFragment()
            val bundle = Bundle()
            // If the bean is not Serializable, as? gives null. onCreate then reads null, and
            // initViews falls back to an empty bean.
            bundle.putSerializable("priDetailBaseInfoCustomBean", priDetailBaseInfoCustomBean as? Serializable)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the same key as newInstance. It runs before initViews, which passes this value to
        // the presenter.
        mPriDetailBaseInfoCustomBean = arguments?.getSerializable("priDetailBaseInfoCustomBean") as? PriDetailBaseInfoCustomBean
    }
}
