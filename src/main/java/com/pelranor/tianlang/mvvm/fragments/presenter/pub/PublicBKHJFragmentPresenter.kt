/*
 * Shows a vertical fund list backed by a mutable list that the adapter shares, and requests the
 * list data through the model. initRv must run before updateList, because updateList uses the
 * lateinit adapter. updateList turns raw beans into display beans and notifies the adapter. A row
 * tap opens a detail page for that row's code.
 */
package com.pelranor.tianlang.mvvm.fragments.presenter.pub

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.fragments.contract.pub.PublicBKHJFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.app.PublicFragmentModel
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import com.pelranor.tianlang.mvvm.model.pub.DxChooseMoreModel
import com.pelranor.tianlang.mvvm.presenter.pub.DxChooseMorePresenter
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent
import io.reactivex.disposables.Disposable

class PublicBKHJFragmentPresenter : PublicBKHJFragmentContract.Presenter() {
    lateinit var rv: RecyclerView
    lateinit var adapter: DxChooseMorePresenter.AdapterPublicDXYX
    private var emptyView: View? = null
    /**
     * The adapter is given this same instance, so updates change it in place instead of replacing
     * it.
     */
    val list = arrayListOf<DxChooseMoreModel.PublicDXYXCustomBean>()
    /**
     * This is appended to every built name, so set it before calling updateList.
     */
    var title = ""

    fun initRv(rvSameStrategy: RecyclerView) {
        rv = rvSameStrategy
        rv.isNestedScrollingEnabled = false
        val manager = LinearLayoutManager(MainApplication.getInstance())
        rv.layoutManager = manager
        adapter = DxChooseMorePresenter.AdapterPublicDXYX(list)
        // The inflated view is shown by the adapter whenever the list is empty.
        emptyView =
            LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_common_height_100, null)
        adapter.emptyView = emptyView
        adapter.setHeaderFooterEmpty(true, true)
        rv.adapter = adapter
        // Taps rejected by ClickUtils.isValidClick are ignored. An out-of-range index yields an
        // empty code. mContext must be a TLBaseActivity.
        adapter.setOnItemClickListener { adapter, view, i ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            val code = list.getOrNull(i)?.code ?: ""
            ActivityModel(mContext as TLBaseActivity).toPublicDetail(code)
        }
    }

    override fun requestPublicBKHJ(showDialog: Boolean) {
        mModel.requestPublicBKHJ()
            .subscribe(object :
                TLRxObserver<PublicFragmentModel.PublicBKHJReturn>(mContext, showDialog) {
                override fun _onError(message: String, messageCode: String) {
                }

                // Adding the subscription to mRxManage ties its lifetime to the presenter.
                override fun _onSubscribe(d: Disposable?) {
                    mRxManage.add(d)
                }

                override fun _onNext(publicBKHJReturn: PublicFragmentModel.PublicBKHJReturn) {
                    mView.returnPublicBKHJ(publicBKHJReturn)
                }

                override fun _onCompleted() {

                }

            })
    }

    fun updateList(list: List<DxChooseMoreModel.PublicDXYXBean>?) {
        // Clearing and notifying first means null or empty input leaves an empty list, so the
        // empty view shows.
        this.list.clear()
        adapter.notifyDataSetChanged()
        if (!list.isNullOrEmpty()) {
            list.forEach {
                val customBean = DxChooseMoreModel.PublicDXYXCustomBean()
                // If any step in the chain gives null, the text falls back to "--".
                customBean.rate = it.cycle_rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                customBean.rateDesc = it.rate_type_desc ?: "--"
                // For example, fund_name "A" with title "B" gives "A--B", and a null name gives
                // "----B".
                customBean.name = "${it.fund_name ?: "--"}--${title}"
                customBean.code = it.fund_code ?: ""
                // fm is split on single spaces, then pieces are trimmed and blanks dropped, so "X
                // Y" gives ["X","","Y"] and then ["X","Y"].
                val fms = it.fm?.split(" ")
                val fmsCustom = ArrayList<String>()
                if (!fms.isNullOrEmpty()) {
                    fms.forEach { fm ->
                        if (fm.trim().isNotEmpty()) {
                            fmsCustom.add(fm.trim())
                        }
                    }
                }
                customBean.fmName = fmsCustom
                customBean.fundType = it.dx_ft ?: "--"
                val tags =
                    ArrayList<PublicAssetsNewModel.TagCustom>()
                // Tags are split on "#", and each one is trimmed and given the same fixed colour.
                // Empty pieces, as from "a#b#", are skipped.
                val tagsS = it.fund_tags?.split("#")
                if (!tagsS.isNullOrEmpty()) {
                    tagsS.forEach { s ->
                        val tagCustom = PublicAssetsNewModel.TagCustom()
                        tagCustom.color = "#E25C0A"
                        tagCustom.name = s.trim()
                        if (tagCustom.name.isNotEmpty()) {
                            tags.add(tagCustom)
                        }
                    }
                }
                customBean.tags = tags
                this.list.add(customBean)
            }
        }
        // This second notify shows the rebuilt rows.
        adapter.notifyDataSetChanged()
    }

}
