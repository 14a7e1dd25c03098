/*
 * The fragment inflates fragment_public_dxyx, gives its RecyclerView to the presenter, and in
 * doHttp asks the presenter for the public DXYX list. The presenter replies through
 * returnPublicDXYX, which sets the llMore row's visibility and forwards non-empty data to
 * updateList. Tapping llMore opens the choose-more activity. Errors and messages are wrapped in
 * CommonModel.ErrorMsg and sent to the base-class handlers. Every presenter call uses ?., so
 * nothing happens when mPresenter is null.
 */
package com.pelranor.tianlang.mvvm.fragments.view.pub

import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.pelranor.tianlang.R
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.fragments.contract.pub.PublicDXYXFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.pub.PublicDXYXFragmentModel
import com.pelranor.tianlang.mvvm.fragments.presenter.pub.PublicDXYXFragmentPresenter
import com.pelranor.tianlang.mvvm.model.CommonModel
import com.pelranor.tianlang.mvvm.model.pub.DxChooseMoreModel
import com.pelranor.tianlang.mvvm.retrofit.view.TLBaseFragment2

/**
 * Fragment showing the public DXYX list, with a "more" entry when data exists
 *
 */
class PublicDXYXFragment : TLBaseFragment2<PublicDXYXFragmentPresenter, PublicDXYXFragmentModel>(), PublicDXYXFragmentContract.View {


    override fun setContent(): Int {

        return R.layout.fragment_public_dxyx
    }

    override fun initPresenter() {
        // Passes this view and mModel to the presenter, which the later presenter calls in this
        // class go through.
        mPresenter?.setVM(this,mModel)
    }


    override fun initDatas() {

    }

    override fun initViews() {
        mPresenter?.initRv(this.requireView().findViewById<RecyclerView>(R.id.rvDXYX))
    }

    override fun setListener() {
        // onDxClickListener is declared below, but property initializers run at construction, so
        // it is set before this hook runs.
        this.requireView().findViewById<LinearLayout>(R.id.llMore)!!.setOnClickListener(onDxClickListener)
    }

    private val onDxClickListener = object :OnDxClickListener{
        override fun onDxClick(v: View) {
            when(v.id){
                R.id.llMore ->{
                    // The !! throws if mActivity is null, for example when the tap arrives after
                    // the fragment is detached.
                    ActivityModel(mActivity!!).toDxChooseMoreActivity()
                }
            }
        }
    }

    override fun doHttp() {
        mPresenter?.requestPublicDXYX(false)
    }


    override fun onErr(msg: String, msgCode: String) {
        handleErrorMsg(CommonModel.ErrorMsg(msg,msgCode))
    }

    override fun onMsg(msg: String, msgCode: String) {
        handleMsg(CommonModel.ErrorMsg(msg,msgCode))
    }

    override fun returnPublicDXYX(publicDXYXReturn: DxChooseMoreModel.PublicDXYXReturn) {
        val data = publicDXYXReturn.data
        // Both a null list and an empty list hide llMore and skip updateList, so the adapter keeps
        // whatever rows it already had.
        if (data.isNullOrEmpty()){
            this.requireView().findViewById<LinearLayout>(R.id.llMore).visibility=View.GONE
        }else{
            this.requireView().findViewById<LinearLayout>(R.id.llMore).visibility=View.VISIBLE
            mPresenter?.updateList(data)
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
