/*
 * Presents a paged fund list in a RecyclerView, with refresh and load-more, built on
 * BaseQuickAdapter. initRV must run before anything else because it creates the lateinit adapter
 * that the request and list-update methods all use. requestDxyxList sets the page number, requests
 * that page from the model and subscribes a DxyxListObserver that is told whether this is a
 * refresh. onRefreshList replaces the rows and onLoadMoreList appends rows, both mapping raw beans
 * into display beans in listData. The adapter is built over listData, and the item click handler
 * indexes listData by position, so the two are treated as one list.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.commonlibrary.commonwidget.flowlayout.FlowLayout
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagAdapter
import com.pelranor.commonlibrary.commonwidget.flowlayout.TagFlowLayout
import com.pelranor.tianlang.utils.ColorUtils2
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.color.getPriceColor
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pub.DxChooseMoreContract
import com.pelranor.tianlang.mvvm.model.mine.pub.PublicAssetsNewModel
import com.pelranor.tianlang.mvvm.model.pub.DxChooseMoreModel
import com.pelranor.tianlang.views.CustomLoadMoreView
import com.dalvalio.ui.extension.formatToPositive
import com.dalvalio.ui.extension.normal
import com.dalvalio.ui.extension.toPercent

class DxChooseMorePresenter : DxChooseMoreContract.Presenter(), BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Assigned only in initRV; calling requestDxyxList, onLoadMoreList or onRefreshList before
     * that throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: AdapterPublicDXYX
    /**
     * Backing rows for the adapter. Only onRefreshList and onLoadMoreList change it, and each
     * follows its change with notifyDataSetChanged.
     */
    private val listData = ArrayList<DxChooseMoreModel.PublicDXYXCustomBean>()

    /**
     * One-based page number. A refresh sets it to 1 and each load-more adds 1 before requesting,
     * so a refresh followed by two load-mores requests pages 1, 2 and 3.
     */
    var page = 1
    var pageSize = 20
    lateinit var footerView: View
    private var emptyView: View? = null

    private fun initFooterView() {
        footerView = LayoutInflater.from(mContext).inflate(R.layout.rv_footer_dxyx, null)
        adapter.addFooterView(footerView)
    }

    /**
     * Appends one display bean per incoming item and keeps the existing rows. A null or empty list
     * adds nothing but still notifies the adapter.
     */
    fun onLoadMoreList(list: List<DxChooseMoreModel.PublicDXYXBean>?) {
        if (!list.isNullOrEmpty()) {
            for (item in list) {
                val customBean = DxChooseMoreModel.PublicDXYXCustomBean().apply {
                    // The rate goes through normal, formatToPositive and toPercent, and a null at
                    // any step shows "--". The code falls back to an empty string rather than
                    // "--".
                    rate = item.cycle_rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                    rateDesc = item.rate_type_desc ?: "--"
                    name = item.fund_name ?: "--"
                    code = item.fund_code ?: ""
                    val list = ArrayList<String>()
                    // Splits on single spaces and keeps only non-blank trimmed parts, so "A  B "
                    // becomes ["A", "B"]. The number of parts decides the row layout in convert.
                    item.fm?.split(" ")?.apply {
                        if (this.isNotEmpty()) {
                            for (i in this) {
                                if (i.trim().isNotEmpty()) {
                                    list.add(i.trim())
                                }
                            }
                        }
                    }
                    fmName = list
                    fundType = item.dx_ft ?: "--"

                    val customBeans = ArrayList<PublicAssetsNewModel.TagCustom>()
                    // Splits on "#" and drops blank pieces, so "#x# y" gives tags "x" and "y".
                    // Every tag gets the same fixed color string.
                    item.fund_tags?.split("#")?.let {
                        if (it.isNotEmpty()) {
                            for (i in it) {
                                PublicAssetsNewModel.TagCustom().apply {
                                    color = "#E25C0A"
                                    name = i.trim()
                                }.let { customBean ->
                                    if (customBean.name.isNotEmpty()) {
                                        customBeans.add(customBean)
                                    }
                                }
                            }
                        }
                    }
                    tags = customBeans
                }
                listData.add(customBean)
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Same mapping as onLoadMoreList, but it clears the current rows first. The first notify makes
     * the adapter show the cleared list before the rows are rebuilt. Null or empty input leaves
     * the list empty, so the empty view is shown.
     */
    fun onRefreshList(list: List<DxChooseMoreModel.PublicDXYXBean>?) {
        listData.clear()
        adapter.notifyDataSetChanged()
        if (!list.isNullOrEmpty()) {
            for (item in list) {
                val customBean = DxChooseMoreModel.PublicDXYXCustomBean().apply {
                    rate = item.cycle_rate?.normal()?.formatToPositive()?.toPercent() ?: "--"
                    rateDesc = item.rate_type_desc ?: "--"
                    name = item.fund_name ?: "--"
                    code = item.fund_code ?: ""
                    val list = ArrayList<String>()
                    item.fm?.split(" ")?.apply {
                        if (this.isNotEmpty()) {
                            for (i in this) {
                                if (i.trim().isNotEmpty()) {
                                    list.add(i.trim())
                                }
                            }
                        }
                    }
                    fmName = list
                    fundType = item.dx_ft ?: "--"

                    val customBeans = ArrayList<PublicAssetsNewModel.TagCustom>()
                    item.fund_tags?.split("#")?.let {
                        if (it.isNotEmpty()) {
                            for (i in it) {
                                PublicAssetsNewModel.TagCustom().apply {
                                    color = "#E25C0A"
                                    name = i.trim()
                                }.let { customBean ->
                                    if (customBean.name.isNotEmpty()) {
                                        customBeans.add(customBean)
                                    }
                                }
                            }
                        }
                    }
                    tags = customBeans
                }
                listData.add(customBean)
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Must be called once before any request. It builds the adapter over listData, attaches the
     * empty view and enables load-more on this RecyclerView.
     */
    fun initRV(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(MainApplication.getInstance())
        adapter = AdapterPublicDXYX(listData)
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_common_height_100,null)
        adapter.emptyView = emptyView
        // Lets header and footer views show together with the empty view instead of being hidden
        // by it.
        adapter.setHeaderFooterEmpty(true,true)
        adapter.setEnableLoadMore(true)
        adapter.setLoadMoreView(CustomLoadMoreView())
        // Binds the load-more trigger to this RecyclerView, with this presenter as the listener,
        // so scrolling to the end calls onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, rv)
        rv.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) {
                return@setOnItemClickListener
            }
            // Casts mContext to TLBaseActivity, so the cast throws if the presenter holds any
            // other context. A null fund code is passed as "".
            val model = ActivityModel(mContext as TLBaseActivity)
            model.toPublicDetail(listData[position].code ?: "")
        }
    }

    override fun onLoadMoreRequested() {
        // The load-more path never shows a dialog and always advances the page.
        requestDxyxList(isRefresh = false, showDialog = false)
    }

    override fun requestDxyxList(isRefresh: Boolean, showDialog: Boolean) {
        // Load-more is switched off during a refresh so that onLoadMoreRequested cannot advance
        // page while page 1 is being fetched.
        if (isRefresh) {
            page = 1
            adapter.setEnableLoadMore(false)
        } else {
            // The page is advanced before the request is made, so the request uses the new number.
            page += 1
        }
        // Casts mModel to the contract's Model to reach requestDxyxList.
        val request = (mModel as DxChooseMoreContract.Model).requestDxyxList(page)
        request.subscribe(DxyxListObserver(showDialog, this, isRefresh, mContext))
    }

    class AdapterPublicDXYX(data: MutableList<DxChooseMoreModel.PublicDXYXCustomBean>) :
        BaseQuickAdapter<DxChooseMoreModel.PublicDXYXCustomBean, BaseViewHolder>(R.layout.item_home_wntj, (data)) {
        /**
         * Binds one display bean. Its text fields already hold "--" or "" fallbacks from the
         * mapping, so no null checks are needed here.
         */
        override fun convert(helper: BaseViewHolder, item: DxChooseMoreModel.PublicDXYXCustomBean) {
            helper.setText(R.id.tvRate, item.rate)
                .setText(R.id.tvRateDesc, item.rateDesc)
                .setText(R.id.tvName, item.name)
                .setText(R.id.tvCode, item.code)
                .setText(R.id.tvFundType, item.fundType)
                .setText(R.id.tvFundTypeNextLine, item.fundType)
            // The rate's text color comes from the getPriceColor extension applied to the
            // formatted rate string.
            helper.setTextColor(R.id.tvRate, item.rate.getPriceColor())

            // One manager name shows the fund type on its own line. Two or more names show only
            // the first two, joined by a space (["A", "B", "C"] shows "A B"), with the fund type
            // inline. No names shows "--" and the own-line fund type.
            when {
                item.fmName.size == 1 -> {
                    helper.setText(R.id.tvFmName, item.fmName.firstOrNull() ?: "--")
                    helper.setGone(R.id.tvFundType, true)
                    helper.setGone(R.id.tvFundTypeNextLine, false)
                }
                (item.fmName.size >= 2) -> {
                    helper.setText(R.id.tvFmName, (item.fmName.firstOrNull()
                        ?: "--") + " " + (item.fmName.getOrNull(1) ?: "--"))
                    helper.setGone(R.id.tvFundType, false)
                    helper.setGone(R.id.tvFundTypeNextLine, true)
                }
                else -> {
                    helper.setText(R.id.tvFmName, "--")
                    helper.setGone(R.id.tvFundType, true)
                    helper.setGone(R.id.tvFundTypeNextLine, false)
                }
            }

            val flowLayout = helper.getView<TagFlowLayout>(R.id.flowLayout)
            if (item.tags.isNullOrEmpty()){
                flowLayout.visibility = View.GONE
            }else{
                flowLayout.visibility = View.VISIBLE
                // A new TagAdapter is created on every bind, so recycled rows always show the
                // current item's tags.
                flowLayout.adapter = object : TagAdapter<PublicAssetsNewModel.TagCustom>(item.tags) {
                    override fun getView(parent: FlowLayout?, position: Int, itemName: PublicAssetsNewModel.TagCustom?): View {
                        val view = LayoutInflater.from(mContext).inflate(R.layout.item_for_flowlayout_public_fund_tag,
                            flowLayout, false) as TextView
                        when {
                            itemName?.name != null -> view.text = itemName.name
                            else -> view.text = ""
                        }
                        when {
                            itemName?.color != null -> view.setTextColor(ColorUtils2.parseColor(itemName.color))
                            else -> view.setTextColor(ColorUtils2.parseColor("#E25C0A"))
                        }

                        // mutate() gives this tag its own drawable, so the stroke change does not
                        // affect other views that share the background. The cast throws if the
                        // layout's background is not a GradientDrawable.
                        val background = view.background.mutate() as GradientDrawable
                        // Draws a 1-pixel border in the tag's color, or in the default color
                        // string when the tag's color is null.
                        background.setStroke(1, itemName?.color?.let { ColorUtils2.parseColor(it) } ?: ColorUtils2.parseColor("#E25C0A"))
                        return view
                    }

                }
                flowLayout.setOnTagClickListener(TagClickListener(item))
            }
            // Hides the vLine divider on the row whose position equals the last index of data, and
            // shows it on every other row.
            if (helper.adapterPosition == (data.size - 1)) {
                helper.setVisible(R.id.vLine, false)
            } else {
                helper.setVisible(R.id.vLine, true)
            }
        }
    }
}
