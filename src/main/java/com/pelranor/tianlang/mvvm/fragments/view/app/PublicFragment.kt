package com.pelranor.tianlang.mvvm.fragments.view.app

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.AlertModel
import com.pelranor.tianlang.mvvm.fragments.contract.app.PublicFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.app.PublicFragmentModel
import com.pelranor.tianlang.mvvm.fragments.presenter.app.PublicFragmentPresenter
import com.pelranor.tianlang.mvvm.fragments.view.pub.PublicDXYXFragment
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseFragment2
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * 首页第二个tab：公募（定向优选、主题基金）
 */
class PublicFragment : TLBaseFragment2<PublicFragmentPresenter, PublicFragmentModel>(), PublicFragmentContract.View {

    private val dxyxFragment = PublicDXYXFragment()

    override fun setContent(): Int = R.layout.fragment_public

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initDatas() {}

    override fun initViews() {
        childFragmentManager.beginTransaction().replace(R.id.flDXYX, dxyxFragment).commitAllowingStateLoss()
        rootView.findViewById<RecyclerView>(R.id.rvTJJJ)?.let { mPresenter?.initRVTJJJ(it) }
    }

    override fun doHttp() {
        mPresenter?.requestPublicTJJJTitle(false)
        mPresenter?.requestPublicTJJJList(TJJJ_PAGE_SIZE, false)
    }

    override fun setListener() {
        rootView.findViewById<SmartRefreshLayout>(R.id.srl)?.setOnRefreshListener {
            doHttp()
            if (dxyxFragment.isAdded) {
                dxyxFragment.doHttp()
            }
        }
        rootView.findViewById<RelativeLayout>(R.id.rlSearch)?.setOnClickListener(onDxClickListener)
        rootView.findViewById<ImageView>(R.id.ivService)?.setOnClickListener(onDxClickListener)
    }

    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.rlSearch -> ActivityModel(mActivity!!).toSearchFundActivity()
                R.id.ivService -> AlertModel().showCleverCallDialog(mActivity!!)
            }
        }
    }

    private fun finishRefresh(success: Boolean) {
        rootView.findViewById<SmartRefreshLayout>(R.id.srl)?.finishRefresh(success)
    }

    override fun returnPublicTJJJTitle(publicTJJJTitleReturn: PublicFragmentModel.PublicTJJJTitleReturn) {
        val title = publicTJJJTitleReturn.data?.title
        if (!title.isNullOrBlank()) {
            rootView.findViewById<TextView>(R.id.tvTJJJTitle)?.text = title
        }
    }

    override fun returnPublicTJJJList(publicTJJJListReturn: PublicFragmentModel.PublicTJJJListReturn) {
        finishRefresh(true)
        val themes = publicTJJJListReturn.data
        rootView.findViewById<LinearLayout>(R.id.llTJJJ)?.visibility = if (themes.isNullOrEmpty()) View.GONE else View.VISIBLE
        mPresenter?.updateTJJJList(themes)
    }

    override fun onErr(msg: String, msgCode: String) {
        finishRefresh(false)
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        finishRefresh(false)
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    companion object {
        private const val TJJJ_PAGE_SIZE = 5
    }
}
