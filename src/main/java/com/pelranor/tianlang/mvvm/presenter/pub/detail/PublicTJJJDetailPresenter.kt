/*
 * Shows a list of funds for a theme on a detail screen. initRVTJJJ binds a RecyclerView to an
 * adapter that shares the listTJJJ instance. requestPublicTJJJDetail fetches the detail through
 * the model and passes the result or error to the view. updatePriTJJJList rebuilds listTJJJ from
 * the returned beans and refreshes the adapter. initRVTJJJ must run before updatePriTJJJList,
 * because updatePriTJJJList uses the lateinit adapter.
 */
package com.pelranor.tianlang.mvvm.presenter.pub.detail

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pub.detail.PublicTJJJDetailContract
import com.pelranor.tianlang.mvvm.fragments.model.app.PublicFragmentModel.PublicTJJJCustomBean
import com.pelranor.tianlang.mvvm.fragments.presenter.app.PublicFragmentPresenter.AdapterPublicTJJJInner
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel.TagCustom
import com.pelranor.tianlang.mvvm.model.pub.detail.PublicTJJJDetailModel.PublicTJJJDetailBean
import com.pelranor.tianlang.mvvm.model.pub.detail.PublicTJJJDetailModel.PublicTJJJDetailReturn
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent
import io.reactivex.disposables.Disposable

class PublicTJJJDetailPresenter : PublicTJJJDetailContract.Presenter() {

    /**
     * Reading this before initRVTJJJ has run throws an UninitializedPropertyAccessException.
     */
    lateinit var rvTJJJ: RecyclerView
    private var emptyViewTJJJ: View? = null
    var themeId: String = ""

    var themeTitle: String = ""
    /**
     * The adapter holds this same list object, so rows change only when this list is mutated and
     * the adapter is then notified.
     */
    val listTJJJ = arrayListOf<PublicTJJJCustomBean>()
    lateinit var adapterTJJJ: AdapterPublicTJJJInner

    fun initRVTJJJ(rv: RecyclerView) {

        rvTJJJ = rv

        rvTJJJ.overScrollMode = View.OVER_SCROLL_NEVER
        rvTJJJ.isNestedScrollingEnabled = false
        val manager = LinearLayoutManager(MainApplication.getInstance())
        rvTJJJ.layoutManager = manager
        adapterTJJJ = AdapterPublicTJJJInner(listTJJJ)
        emptyViewTJJJ = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_common_height_100, null)
        adapterTJJJ.emptyView = emptyViewTJJJ
        adapterTJJJ.setHeaderFooterEmpty(true, true)
        rvTJJJ.adapter = adapterTJJJ
        adapterTJJJ.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemClickListener
            }
            // getOrNull keeps a stale position from throwing; a missing bean or code sends an
            // empty code to the detail screen.
            val bean = listTJJJ.getOrNull(position)
            val code = bean?.code ?: ""

            // This cast throws if the presenter's context is not a TLBaseActivity.
            ActivityModel(mContext as TLBaseActivity).toPublicDetail(code)

        }

    }


    override fun requestPublicTJJJDetail(themeId: String, showDialog: Boolean) {

        val mod = mModel as PublicTJJJDetailContract.Model
        mod.requestPublicTJJJDetail(themeId)
                .subscribe(object : TLRxObserver<PublicTJJJDetailReturn>(mContext, showDialog) {

                    override fun _onNext(t: PublicTJJJDetailReturn) {
                        mView.returnPublicTJJJDetail(t)
                    }

                    override fun _onError(msg: String, code: String) {
                        mView.onErr(msg, code)
                    }

                    override fun _onSubscribe(d: Disposable?) {
                        // The subscription is registered with mRxManage so it can be disposed with
                        // the presenter's other requests.
                        mRxManage.add(d)
                    }

                    override fun _onCompleted() {

                    }

                })

    }

    /**
     * 刷新推荐基金 列表的
     */
    fun updatePriTJJJList(list: List<PublicTJJJDetailBean>?) {
        // The list is cleared and the adapter notified at once, so a null or empty input leaves
        // the list empty and the empty view showing.
        listTJJJ.clear()

        adapterTJJJ.notifyDataSetChanged()
        if (list?.isNotEmpty() == true) {
            list.forEach {

                val bean = PublicTJJJCustomBean().apply {
                    // If rate is null, or any step of the formatting chain returns null, the rate
                    // shows "--".
                    this.rate = it.rate?.let { it1 -> it1.normal()?.formatToPositive()?.toPercent() } ?: "--"
                    this.rateDesc = it.rate_type_desc ?: "--"
                    this.name = it.fund_name ?: "--"
                    // Unlike the other fields, code falls back to an empty string; a row click
                    // passes that empty code on.
                    this.code = it.fund_code ?: ""

                    val fmLists = arrayListOf<String>()
                    // fm is split on single spaces, so runs of spaces leave blank pieces, which
                    // are dropped. For example, "A  B" gives ["A", "", "B"] and keeps ["A", "B"].
                    it.fm?.split(" ")?.let {
                        if (it.isNotEmpty()) {
                            it.forEach {
                                if (it.trim().isNotEmpty()) {
                                    fmLists.add(it.trim().toString())
                                }
                            }
                        }
                    }

                    this.fmName = fmLists
                    this.fundType = it.dx_ft ?: "--"

                    val listShone = arrayListOf<TagCustom>()
                    // tags is split on '#'. For example, "#x#y" gives ["", "x", "y"], and the
                    // empty first piece is dropped by the check below. Every kept tag gets the
                    // same fixed color.
                    it.tags?.split("#")?.let {
                        if (it.isNotEmpty()) {
                            it.forEach {
                                val tag = TagCustom().apply {
                                    this.color = "#E25C0A"

                                    this.name = it.trim().toString()
                                }


                                if (tag.name.isNotEmpty()) {
                                    listShone.add(tag)
                                }
                            }
                        }
                    }


                    this.tags = listShone
                }

                listTJJJ.add(bean)

            }
        }
        // A single full refresh runs after all rows are built, not one per row.
        adapterTJJJ.notifyDataSetChanged()

    }

}
