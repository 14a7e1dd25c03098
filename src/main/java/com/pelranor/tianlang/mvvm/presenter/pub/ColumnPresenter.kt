/*
 * Fetches a paged list of column items from the model, maps each returned bean into a display
 * bean, and shows them in a RecyclerView through a BaseQuickAdapter with load-more paging. initRV
 * must run before requestColumnList or onLoadMoreRequested, because the lateinit adapter is used
 * on every load path. listData is shared by the adapter, the two list-filling methods and the item
 * click handler: a refresh clears and refills it, while load-more appends to it. The page counter
 * is reset on refresh, advanced on load-more, and rolled back when a load-more fails.
 */
package com.pelranor.tianlang.mvvm.presenter.pub

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.pub.ColumnContract
import com.pelranor.tianlang.mvvm.model.pub.ColumnModel
import com.pelranor.tianlang.mvvm.model.xiaoeweb.XETMyPurchasedModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.utils.GlideImageLoader
import com.pelranor.tianlang.views.CustomLoadMoreView
import com.dalvalio.ui.extension.normal

import io.reactivex.disposables.Disposable

class ColumnPresenter : ColumnContract.Presenter(), BaseQuickAdapter.RequestLoadMoreListener {

    var page = 1
    /**
     * With pageSize at Int.MAX_VALUE, any non-empty response is smaller than pageSize, so each
     * successful load reaches loadMoreEnd and no second page is requested by scrolling.
     */
    var pageSize = Int.MAX_VALUE

    /***专栏展示列表*/
    lateinit var adapter: AdapterColumn
    /**
     * This is the same list instance handed to AdapterColumn, so changing it and then calling
     * notifyDataSetChanged is how new rows reach the screen.
     */
    private val listData: ArrayList<ColumnModel.ColumnCustomBean> = ArrayList()

    private var emptyView: View? = null
    lateinit var footerView: View

    /**
     * Requires the adapter to exist already; the footer is inflated without a parent and appended
     * below the rows.
     */
    private fun initFooterView() {
        footerView = LayoutInflater.from(mContext).inflate(R.layout.rv_footer_dxyx, null)
        adapter.addFooterView(footerView)
    }

    /**
     * Appends mapped beans to the end of listData: null text fields become empty strings, an
     * unparsable or null price becomes 0f, a null price shows as "¥--", and is_charge equal to "0"
     * marks the item free. The adapter is notified even when the list is null or empty.
     */
    private fun onLoadMoreList(list: List<ColumnModel.ColumnBean>?) {
        if (!list.isNullOrEmpty()) {
            list!!.forEach { bean ->
                val bean1 = ColumnModel.ColumnCustomBean()
                bean1.imgUrl = bean.img_url ?: ""
                bean1.productId = bean.resource_id ?: ""
                bean1.purchaseName = bean.name ?: ""
                bean1.resourceType = bean.resource_type ?: ""
                bean1.price = bean.price?.toFloatOrNull() ?: 0f
                bean1.priceDesc = "¥" + (bean.price?.normal() ?: "--")
                bean1.isFree = bean.is_charge == "0"
                listData.add(bean1)
            }
        }
        adapter.notifyDataSetChanged()
    }

    /**
     * Clears and notifies before refilling, so the adapter never shows stale rows next to new
     * ones; the mapping is the same as in onLoadMoreList.
     */
    private fun onRefreshList(list: List<ColumnModel.ColumnBean>?) {
        listData.clear()
        adapter.notifyDataSetChanged()
        if (!list.isNullOrEmpty()) {
            list!!.forEach { bean ->
                val bean1 = ColumnModel.ColumnCustomBean()
                bean1.imgUrl = bean.img_url ?: ""
                bean1.productId = bean.resource_id ?: ""
                bean1.purchaseName = bean.name ?: ""
                bean1.resourceType = bean.resource_type ?: ""
                bean1.price = bean.price?.toFloatOrNull() ?: 0f
                bean1.priceDesc = "¥" + (bean.price?.normal() ?: "--")
                bean1.isFree = bean.is_charge == "0"
                listData.add(bean1)
            }
        }
        adapter.notifyDataSetChanged()
    }

    /***初始化RV*/
    fun initRV(rv: RecyclerView) {
        rv.layoutManager = LinearLayoutManager(MainApplication.instance)
        adapter = AdapterColumn(listData)
        adapter.setEnableLoadMore(true)
        val customLoadMoreView = CustomLoadMoreView()
        adapter.setLoadMoreView(customLoadMoreView)
        adapter.setOnLoadMoreListener(this, rv)
        // The empty view appears while listData is empty; setHeaderFooterEmpty(true, true) keeps
        // any header and footer visible alongside it.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_common_height_100, null)
        adapter.emptyView = emptyView
        adapter.setHeaderFooterEmpty(true, true)
        rv.adapter = adapter
        adapter.setOnItemClickListener { apt, view, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            val bean = listData.getOrNull(position)
            val resource_type = bean?.resourceType ?: ""
            val resource_id = bean?.productId ?: ""
            // getOrNull tolerates an out-of-range position, and a tap with a blank id or type does
            // nothing.
            if (resource_id.isNullOrBlank() || resource_type.isBlank()) return@setOnItemClickListener
            // Each known resource type opens its own detail screen with the same type and id; the
            // community-service type and any unmatched type stay on this screen.
            when (resource_type) {
                XETMyPurchasedModel.RESOURCE_TYPE_COLUMN -> {
                    //  专栏
                    val activity = mContext as TLBaseActivity
                    ActivityModel(activity)
                        .toXETColumnDetailsActivity(true, resource_type, resource_id!!)
                }
                XETMyPurchasedModel.RESOURCE_TYPE_BIG_COLUMN -> {
                    //  大专栏
                    val activity = mContext as TLBaseActivity
                    ActivityModel(activity)
                        .toXETBigColumnDetailsActivity(true, resource_type, resource_id!!)
                }
                XETMyPurchasedModel.RESOURCE_TYPE_MEMBER -> {
                    //  会员
                    val activity = mContext as TLBaseActivity
                    ActivityModel(activity)
                        .toXETMemberDetailsActivity(true, resource_type, resource_id!!)
                }
                XETMyPurchasedModel.RESOURCE_TYPE_CAMP -> {
                    //  营、集训
                    val activity = mContext as TLBaseActivity
                    ActivityModel(activity)
                        .toXETCampDetailsActivity(true, resource_type, resource_id!!)
                }
                XETMyPurchasedModel.RESOURCE_TYPE_COMMUNITY_SERVICE -> {
                    //  社区服务，不跳转
                }
            }
        }
    }

    /**
     * Scrolling to the end asks for the next page without a loading dialog.
     */
    override fun onLoadMoreRequested() {
        requestColumnList(false, false)
    }

    override fun requestColumnList(isRefresh: Boolean, showDialog: Boolean) {
        // A refresh resets to page 1 and disables load-more while in flight, so scrolling cannot
        // start a concurrent page request; both callbacks re-enable it.
        if (isRefresh) {
            page = 1
            adapter.setEnableLoadMore(false)
        } else {
            ++page
        }
        val observable = (mModel as ColumnContract.Model).requestColumnList(page, pageSize)
        observable.subscribe(object : TLRxObserver<ColumnModel.ColumnReturn>(mContext, showDialog) {
            override fun _onError(message: String, messageCode: String) {
                mView.onErr(message, messageCode)
                adapter.setEnableLoadMore(true)
                // A failed load-more undoes its increment, so the retry asks for the same page:
                // page 2 fails, page returns to 1, and the next load-more requests 2 again. A
                // failed refresh keeps page at 1.
                if (!isRefresh) {
                    if (page > 1) --page
                    adapter.loadMoreFail()
                }
            }

            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }

            override fun _onNext(columnReturn: ColumnModel.ColumnReturn) {
                mView.returnColumnList(columnReturn)
                adapter.setEnableLoadMore(true)
                val list = columnReturn.data
                // Null or empty data ends paging without touching listData, so an empty refresh
                // leaves the previous rows displayed.
                if (list.isNullOrEmpty()) {
                    adapter.loadMoreEnd(false)
                } else {
                    if (isRefresh) {
                        onRefreshList(list)
                        // A page shorter than pageSize is taken as the last one; otherwise
                        // load-more stays available.
                        if (list.size < pageSize) {
                            adapter.loadMoreEnd(false)
                        } else {
                            adapter.loadMoreComplete()
                        }
                    } else {
                        onLoadMoreList(list)
                        if (list.size < pageSize) {
                            adapter.loadMoreEnd(false)
                        } else {
                            adapter.loadMoreComplete()
                        }
                    }
                }
            }

            override fun _onCompleted() {
            }
        })
    }


    /**专栏展示列表适配器*/
    class AdapterColumn(data: List<ColumnModel.ColumnCustomBean>) :
        BaseQuickAdapter<ColumnModel.ColumnCustomBean, BaseViewHolder>(R.layout.item_column, data) {
        /**
         * A blank image URL loads the placeholder directly instead of a network request, and free
         * items show "免费" in place of the formatted price.
         */
        override fun convert(helper: BaseViewHolder, item: ColumnModel.ColumnCustomBean) {
            val ivImg = helper.getView<ImageView>(R.id.ivImg)
            if (item.imgUrl.isNullOrBlank()) {
                GlideImageLoader.loadResource(mContext, ivImg, R.mipmap.placeholder_logo)
            } else {
                GlideImageLoader.loadUrlWithPlaceholder(
                    mContext, ivImg, item.imgUrl,
                    R.mipmap.placeholder_logo, R.mipmap.placeholder_logo
                )
            }
            helper.setText(R.id.tvName, item.purchaseName)
                .setText(R.id.tvExpireTimeOrPrice, if (item.isFree) "免费" else item.priceDesc)
        }
    }

}
