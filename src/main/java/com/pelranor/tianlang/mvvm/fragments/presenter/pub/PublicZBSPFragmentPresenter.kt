package com.pelranor.tianlang.mvvm.fragments.presenter.pub

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.fragments.contract.pub.PublicZBSPFragmentContract
import com.pelranor.tianlang.mvvm.model.pri.HomePrivateFragmentModel
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.pelranor.tianlang.utils.GlideImageLoader
import io.reactivex.disposables.Disposable

/**
 * 公募首页 - 直播视频：直播与视频两个列表，点击打开播放页
 */
class PublicZBSPFragmentPresenter : PublicZBSPFragmentContract.Presenter() {

    private var mZBSPList: List<HomePrivateFragmentModel.SmHomeLiveOrVideoBean>? = null
    private var mZbspTotal: Int? = null

    private val listLive = ArrayList<HomePrivateFragmentModel.SmHomeLiveOrVideoBean>()
    private lateinit var adapterLive: AdapterPublicZBSP
    private val listVideo = ArrayList<HomePrivateFragmentModel.SmHomeLiveOrVideoBean>()
    private lateinit var adapterVideo: AdapterPublicZBSP

    fun setMZBSPList(list: List<HomePrivateFragmentModel.SmHomeLiveOrVideoBean>?) {
        mZBSPList = list
    }

    fun getMZBSPList(): List<HomePrivateFragmentModel.SmHomeLiveOrVideoBean>? = mZBSPList

    fun setMZbspTotal(total: Int?) {
        mZbspTotal = total
    }

    fun getMZbspTotal(): Int? = mZbspTotal

    fun initRVLive(rv: RecyclerView) {
        adapterLive = AdapterPublicZBSP(R.layout.item_private_home_live, listLive)
        initRV(rv, adapterLive)
        adapterLive.setOnItemClickListener { _, _, position -> toMedia(listLive.getOrNull(position)) }
    }

    fun initRVVideo(rv: RecyclerView) {
        adapterVideo = AdapterPublicZBSP(R.layout.item_private_home_video, listVideo)
        initRV(rv, adapterVideo)
        adapterVideo.setOnItemClickListener { _, _, position -> toMedia(listVideo.getOrNull(position)) }
    }

    private fun initRV(rv: RecyclerView, adapter: BaseQuickAdapter<*, *>) {
        rv.isNestedScrollingEnabled = false
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.adapter = adapter
    }

    private fun toMedia(media: HomePrivateFragmentModel.SmHomeLiveOrVideoBean?) {
        val link = media?.link_url ?: return
        if (link.isNotBlank() && ClickUtils.isValidClick()) {
            ActivityModel(mContext as TLBaseActivity).toWebView(link)
        }
    }

    fun updateLiveList(list: List<HomePrivateFragmentModel.SmHomeLiveOrVideoBean>) {
        listLive.clear()
        listLive.addAll(list)
        adapterLive.notifyDataSetChanged()
    }

    fun updateVideoList(list: List<HomePrivateFragmentModel.SmHomeLiveOrVideoBean>) {
        listVideo.clear()
        listVideo.addAll(list)
        adapterVideo.notifyDataSetChanged()
    }

    override fun requestPublicZBSP(showDialog: Boolean) {
        mModel.requestPublicZBSP()
            .subscribe(object : TLRxObserver<HomePrivateFragmentModel.SmHomeVideoReturn>(mContext, showDialog) {
                override fun _onSubscribe(d: Disposable?) {
                    mRxManage.add(d)
                }

                override fun _onNext(smHomeVideoReturn: HomePrivateFragmentModel.SmHomeVideoReturn) {
                    mView.returnPublicZBSP(smHomeVideoReturn)
                }

                override fun _onError(message: String, messageCode: String) {
                    mView.onMsg(message, messageCode)
                }

                override fun _onCompleted() {}
            })
    }

    /**
     * 直播 / 视频：封面与标题
     */
    class AdapterPublicZBSP(layoutResId: Int, data: MutableList<HomePrivateFragmentModel.SmHomeLiveOrVideoBean>) :
        BaseQuickAdapter<HomePrivateFragmentModel.SmHomeLiveOrVideoBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: HomePrivateFragmentModel.SmHomeLiveOrVideoBean) {
            helper.setText(R.id.tvMediaTitle, item.title ?: "")
            GlideImageLoader.loadImage(mContext, helper.getView<ImageView>(R.id.ivMediaCover), item.pic_url)
        }
    }
}
