package com.pelranor.tianlang.mvvm.view.mine.membercenter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.contract.membercenter.MemberCenterContractV1
import com.pelranor.tianlang.mvvm.fragments.MemberCenterCardFragment
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterModelV2
import com.pelranor.tianlang.mvvm.presenter.membercenter.MemberCenterPresenterV1
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseActivity2
import com.dalvalio.ui.extension.normal
import kotlinx.android.synthetic.main.activity_member_center.*

/**
 * 会员中心：铜牌、银牌、金牌三张会员卡（按公募资产定级，可左右滑动查看），下方为各等级可用的会员权益
 */
class MemberCenterActivity : TLBaseActivity2<MemberCenterPresenterV1, MemberCenterModelV2>(), MemberCenterContractV1.View {

    private val levelTitles = arrayOf(
        MemberCenterPresenterV1.TITLE_LEVEL_BRONZE,
        MemberCenterPresenterV1.TITLE_LEVEL_SILVER,
        MemberCenterPresenterV1.TITLE_LEVEL_GOLD
    )
    private val cardFragments = ArrayList<MemberCenterCardFragment>()

    override fun getContentRes(): Int = R.layout.activity_member_center

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {}

    override fun initViews() {
        setJTitle(getString(R.string.screens_title_member_center))
        levelTitles.forEach { _ -> cardFragments.add(MemberCenterCardFragment()) }
        vpCard.offscreenPageLimit = levelTitles.size
        vpCard.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment = cardFragments[position]
            override fun getCount(): Int = cardFragments.size
        }
        mPresenter?.initRVFunction(rvFunction)
        mPresenter?.initFcl()
    }

    override fun setListener() {
        vpCard.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val presenter = mPresenter ?: return
                presenter.currentScanLevel = position
                presenter.updateFunctionImgByLevel(presenter.currentLevel, position)
            }
        })
    }

    override fun doHttp() {
        mPresenter?.requestGetAssets(true)
        mPresenter?.requestGetOfflineUrl(false)
    }

    override fun selectedFunc(title: String, b: Boolean) {
        tvFuncTitle.text = title
    }

    override fun returnGetAssets(memberAssetsBean: MemberCenterModelV2.MemberAssetsBean) {
        val presenter = mPresenter ?: return
        val assets = memberAssetsBean.total?.normal()?.toDoubleOrNull() ?: 0.0
        presenter.currentAssets = assets
        presenter.currentLevel = presenter.getLeverByAssets(assets)
        presenter.distanceToNextLevel = presenter.getLeverDistanceToNextLevel(assets)
        cardFragments.forEachIndexed { index, fragment ->
            fragment.setData(MemberCenterModelV2.MemberCard(levelTitles[index], presenter.currentLevel,
                assets.toString(), presenter.distanceToNextLevel.toString()))
        }
        presenter.currentScanLevel = presenter.currentLevel
        vpCard.currentItem = presenter.currentLevel
        presenter.updateFunctionImgByLevel(presenter.currentLevel, presenter.currentScanLevel)
    }

    override fun returnGetOfflineUrl(offlineUrlBean: MemberCenterModelV2.OfflineUrlBean) {
        mPresenter?.highendOfflineUrl = offlineUrlBean.url
    }

    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }
}
