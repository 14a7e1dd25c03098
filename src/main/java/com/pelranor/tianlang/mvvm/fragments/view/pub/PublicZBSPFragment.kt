/*
 * Shows a list of live and video items passed in through the fragment's arguments. onCreate copies
 * the arguments into the two fields, and initViews hands them to the presenter, sets up both
 * RecyclerViews and renders. Each later presenter result from returnPublicZBSP renders again.
 * Rendering sorts the items by media type into a live list and a video list for the presenter, and
 * shows the "more" row only when the total is above five.
 */
package com.pelranor.tianlang.mvvm.fragments.view.pub

import android.os.Bundle
import android.view.View
import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.fragments.contract.pub.PublicZBSPFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.pub.PublicZBSPFragmentModel
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PublicZBSPFragmentPresenter
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pri.HomePrivateFragmentModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseFragment2
import kotlinx.android.synthetic.main.fragment_public_zbsp.*
import java.io.Serializable

//public 直播视频
class PublicZBSPFragment : TLBaseFragment2<PublicZBSPFragmentPresenter ,  PublicZBSPFragmentModel>() , PublicZBSPFragmentContract.View  {

    //<editor-fold desc="属性">
    var mZbspList: List<HomePrivateFragmentModel.SmHomeLiveOrVideoBean>? = null
    /**
     * Holds the total item count, which decides whether the "more" row shows; it stays null until
     * onCreate, which stores 0 when the argument is absent.
     */
    var mZbspTotal: Int? = null
    //</editor-fold>

    //<editor-fold desc="静态">
    companion object {
        @JvmStatic
        fun newInstance(zbspList: List<HomePrivateFragmentModel.SmHomeLiveOrVideoBean>, integer: Int?): PublicZBSPFragment {
            val instance = PublicZBSPFragment()
            val bundle = Bundle()
            // If the list is not Serializable, the cast gives null, so the fragment later reads a
            // null list and renders no items.
            bundle.putSerializable("zbspList", zbspList as? Serializable)
            bundle.putInt("zbspTotal", integer ?: 0)
            instance.arguments = bundle
            return instance
        }
    }
    //</editor-fold>



    //<editor-fold desc="回调">
    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg, msgCode))
    }

    //public 直播视频
    override fun returnPublicZBSP(smHomeVideoReturn: HomePrivateFragmentModel.SmHomeVideoReturn) {
        // Each result replaces the visible lists and recomputes the "more" row from the returned
        // total.
        updateUIList(smHomeVideoReturn.data, smHomeVideoReturn.total)
    }
    //</editor-fold>

    //<editor-fold desc="更新">
    private fun updateUIList(list: List<HomePrivateFragmentModel.SmHomeLiveOrVideoBean>?, integer: Int?) {
        // Visibility is set before the empty-list return so it updates even with no items; for
        // example, a total of 5 hides the row and 6 shows it, and null counts as 0.
        if ((integer ?: 0) <= 5) {
            llMore.visibility = View.GONE
        } else {
            llMore.visibility = View.VISIBLE
        }
        if (list == null || list.isEmpty()) {
            return
        }
        // Items whose media_type matches neither the live nor the video constant are dropped; an
        // empty group skips its presenter call, so that group keeps what it showed before.
        val liveList = ArrayList<HomePrivateFragmentModel.SmHomeLiveOrVideoBean>()
        for (bean in list) {
            if (bean.media_type == HomePrivateFragmentModel.MY_MEDIA_TYPE_LIVE) {
                liveList.add(bean)
            }
}
        if (liveList.isNotEmpty()) {
            mPresenter?.updateLiveList(liveList)
        }
        val videoList = ArrayList<HomePrivateFragmentModel.SmHomeLiveOrVideoBean>()
        for (bean in list) {
            if (bean.media_type == HomePrivateFragmentModel.MY_MEDIA_TYPE_VIDEO) {
                videoList.add(bean)
            }
        }
        if (videoList.isNotEmpty()) {
            mPresenter?.updateVideoList(videoList)
        }
    }
    //</editor-fold>

    //<editor-fold desc="布局">
    override fun setContent() = R.layout.fragment_public_zbsp

    override fun initPresenter() {
        mPresenter?.setVM(this, mModel)
    }

    override fun initViews() {
        // The presenter must hold the list and total before they are read back below, and both
        // RecyclerViews must be set up before updateUIList pushes items into them.
        mPresenter?.setMZBSPList(mZbspList)
        mPresenter?.setMZbspTotal(mZbspTotal)
        mPresenter?.initRVLive(rvLive)
        mPresenter?.initRVVideo(rvVideo)
        updateUIList(mPresenter?.getMZBSPList(), mPresenter?.getMZbspTotal())
    }

    override fun doHttp() {}
    override fun setListener() {
        llMore.setOnClickListener(onDxClickListener)
    }

    override fun initDatas() {}

    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.llMore -> {
                    // The non-null assertion throws if the fragment has no activity when the row
                    // is clicked.
                    ActivityModel(mActivity!!).toWebView("https://m.funds.example/gm/a/video/")

                }
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="生命周期">
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast is unchecked, so a stored value of another type becomes null and the fragment
        // renders no items.
        mZbspList = arguments?.getSerializable("zbspList") as?  List<HomePrivateFragmentModel.SmHomeLiveOrVideoBean>
        mZbspTotal = arguments?.getInt("zbspTotal", 0) ?: 0
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    //</editor-fold>


}
