/*
 * Holds the list of fund items behind a RecyclerView and turns server beans into display rows.
 * initRv must run first: it creates the adapter over the shared `list`, adds an empty view and
 * opens a fund detail when an item is clicked. requestPublicDXYX fetches the data and passes a
 * successful result to the view. updateList rebuilds `list` from the beans and refreshes the
 * adapter.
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
import com.pelranor.tianlang.mvvm.fragments.contract.pub.PublicDXYXFragmentContract
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import com.pelranor.tianlang.mvvm.model.pub.DxChooseMoreModel
import com.pelranor.tianlang.mvvm.presenter.pub.DxChooseMorePresenter
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent

import io.reactivex.disposables.Disposable

class PublicDXYXFragmentPresenter : PublicDXYXFragmentContract.Presenter() {
    /**
     * The adapter gets this same instance in initRv, so updateList changes it in place and then
     * notifies the adapter instead of replacing it.
     */
    val list = ArrayList<DxChooseMoreModel.PublicDXYXCustomBean>()
    lateinit var adapter: DxChooseMorePresenter.AdapterPublicDXYX
    private var emptyView: View? = null
    lateinit var rv: RecyclerView
    /**
     * Must be called before updateList, which uses the lateinit adapter.
     */
    fun initRv(rvSameStrategy: RecyclerView) {
        rv = rvSameStrategy
        rv.isNestedScrollingEnabled = false
        val manager = LinearLayoutManager(MainApplication.getInstance())
        rv.layoutManager = manager
        adapter = DxChooseMorePresenter.AdapterPublicDXYX(this.list)

        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_common_height_100, null,)
        adapter.setEmptyView(emptyView)
        adapter.setHeaderFooterEmpty(true, true)

        rv.adapter = adapter

        adapter.setOnItemClickListener { adapter, view, position ->
            // ignore rapid repeated clicks
            if (!ClickUtils.isValidClick()) {
                return@setOnItemClickListener
            }
            // getOrNull covers a position past the end of the list; a missing item or a null code
            // opens the detail with an empty code.
            val item = this.list.getOrNull(position)
            val code = item?.code ?: ""
            ActivityModel(mContext as TLBaseActivity).toPublicDetail(code)
        }

    }


    /**
     * Errors and completion are ignored; the subscription is added to mRxManage.
     */
    override fun requestPublicDXYX(showDialog: Boolean) {
        mModel.requestPublicDXYX().subscribe(object : TLRxObserver<DxChooseMoreModel.PublicDXYXReturn>(mContext, showDialog) {
            override fun _onError(message: String, messageCode: String) {
            }

            override fun _onNext(publicDXYXReturn: DxChooseMoreModel.PublicDXYXReturn) {
                mView.returnPublicDXYX(publicDXYXReturn)
            }

            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }

            override fun _onCompleted() {
            }
        })
    }

    fun updateList(list: List<DxChooseMoreModel.PublicDXYXBean>?) {
        this.list.clear()
        // Notifying right after clearing means the adapter shows the empty view when the input is
        // null or empty.
        adapter.notifyDataSetChanged()
        if (!list.isNullOrEmpty()) {
            list.forEach {
                val bean = DxChooseMoreModel.PublicDXYXCustomBean()
                // A null at any step of the rate chain gives "--".
                bean.rate = it.cycle_rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                bean.rateDesc = it.rate_type_desc ?: "--"
                bean.name = it.fund_name ?: "--"
                bean.code = it.fund_code ?: ""
                val fmName = ArrayList<String>()
                // Splitting on single spaces leaves blanks where spaces repeat: "A  B" gives ["A",
                // "", "B"], and only "A" and "B" are kept, trimmed.
                it.fm?.split(" ")?.let { fmNamess ->
                    if (fmNamess.isNotEmpty()) {
                        fmNamess.forEach { fm ->
                            if (fm.trim() != "") {
                                fmName.add(fm.trim())
                            }
                        }
                    }
                }
                bean.fmName = fmName
                bean.fundType = it.dx_ft ?: "--"
                val tags = ArrayList<PublicAssetsNewModel.TagCustom>()
                // Tags are separated by "#" and all get one fixed color; "x# #y" gives tags x and
                // y, and blank names are dropped.
                val fundTags = it.fund_tags?.split("#")
                fundTags?.apply {
                    if (isNotEmpty()) {
                        forEach { s ->
                            val temp = PublicAssetsNewModel.TagCustom()
                            temp.color = "#E25C0A"
                            temp.name = s.trim()
                            if (temp.name.isNotEmpty()) {
                                tags.add(temp)
                            }
                        }
                    }
                }
                bean.tags = tags
                this.list.add(bean)
            }
        }
        adapter.notifyDataSetChanged()
    }

}
