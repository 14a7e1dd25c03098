/*
 * Runs a course catalogue list: initRv must be called first, because it binds the RecyclerView to
 * an adapter over the shared list and sets the click handling. Tapping a row with permission opens
 * its link in a web view. For live rows, the viewer token is first added to the link as a query
 * parameter. The tap then records the view through requestMemberCourseDetailPeriodViewRecord,
 * updates the row's local view state and asks the open course detail activity to refresh. Tapping
 * a row without permission, or a position outside the list, calls hasNoPermission on the view
 * instead.
 */
package com.pelranor.tianlang.mvvm.fragments.presenter.mine

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.ActivityFinder
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.fragments.contract.mine.MemberCenterCourseCatalogueFragmentContract
import com.pelranor.tianlang.mvvm.fragments.model.mine.MemberCenterCourseCatalogueFragmentModel
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterCourseDetailModel
import com.pelranor.tianlang.mvvm.view.mine.membercenter.MemberCenterCourseDetailActivity
import com.pelranor.tianlang.retrofit.observer.TLRxObserver
import com.realistj.allmodulebaselibrary.utils.DensityUtils
import io.reactivex.disposables.Disposable

class MemberCenterCourseCatalogueFragmentPresenter : MemberCenterCourseCatalogueFragmentContract.Presenter() {
    /**
     * 当前是否有付费权限
     */
    var currentHasPermission = true
    /**
     * 当前课程id
     */
    var currentCourseId = ""

    /**
     * Set only in initRv; reading rv or adapter before that call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rv: RecyclerView
    lateinit var adapter: AdapterMemberCenterCourseCatalogue
    /**
     * The adapter wraps this same list instance, so click positions index straight into it and any
     * change shows after a notify call.
     */
    val list: ArrayList<MemberCenterCourseCatalogueFragmentModel.MemberCenterCourseCatalogueCustomBean> = ArrayList()

    private var emptyView: View? = null

    /**
     * 初始化列表View
     */
    fun initRv(rvSameStrategy: RecyclerView) {
        rv = rvSameStrategy
        // Turned off so the list scrolls with its parent instead of on its own.
        rv.setNestedScrollingEnabled(false)
        rv.setLayoutManager(LinearLayoutManager(MainApplication.getInstance()))
        adapter = AdapterMemberCenterCourseCatalogue(list)
        // Inflated with a null parent, so no container layout params are applied to its root.
        emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_view_common_height_100, null)
        emptyView?.findViewById<TextView>(R.id.tvTitle)?.let { tvTitle ->
            tvTitle.setText("暂无内容")
        }
        adapter.setEmptyView(emptyView)
        // Keeps header and footer visible next to the empty view when there are no rows.
        adapter.setHeaderFooterEmpty(true, true)
        rv.setAdapter(adapter)
        // getOrNull returns null for a position outside the list, and a null bean falls into the
        // no-permission branch, the same as a row whose hasPermission is false.
        adapter.setOnItemClickListener { _, _, position ->
            val bean = list.getOrNull(position)
            if (bean != null && bean.hasPermission){
                //有权限
                bean.linkUrl?.let {linkUrl ->
                    if (linkUrl.isNotBlank()){
                        //直播需要在链接后面加上用户token
                        val isLive = bean.type == MemberCenterCourseCatalogueFragmentModel.MemberCenterCourseCatalogueType.MEMBER_CENTER_COURSE_CATALOGUE_LIVE
                        if (isLive) {
                            val finalUrl: String
                            // The token is joined with "&" when the link already has a query
                            // string, and with "?" otherwise. Example: "a/b?id=3" becomes
                            // "a/b?id=3&viewertoken=T", and "a/b" becomes "a/b?viewertoken=T". The
                            // token is added without URL encoding.
                            if (linkUrl.contains("?")) {
                                finalUrl = linkUrl + "&viewertoken=" + MainApplication.getInstance().userInfo.getString(UserInfo.Type.tok)
                            } else {
                                finalUrl = linkUrl + "?viewertoken=" + MainApplication.getInstance().userInfo.getString(UserInfo.Type.tok)
                            }
                            // mContext must be a TLBaseActivity here, or the cast throws
                            // ClassCastException.
                            ActivityModel(mContext as TLBaseActivity).toWebView(finalUrl)
                        }else{
                            ActivityModel(mContext as TLBaseActivity).toWebView(bean.linkUrl ?: "")
                        }
                        //请求记录详情的接口，需要传入的参数中有courseId
                        requestMemberCourseDetailPeriodViewRecord(currentCourseId, bean.periodId ?: "", false)
                        // The learned flag and count change at once, without waiting for the
                        // request. notifyItemChanged then rebinds only this row.
                        bean.isView = true
                        bean.viewCount++
                        adapter.notifyItemChanged(position)
                        //刷新上下节的view和viewCount
                        ActivityFinder.find(MemberCenterCourseDetailActivity::class.java)?.updateAllViewCount()
                        //标识上下节没有请求过
                        ActivityFinder.find(MemberCenterCourseDetailActivity::class.java)?.mPresenter?.let { presenter ->
                            presenter.needRefreshLastView = true
                        }
                    }
                }
            }else{
                //无权限
                mView?.hasNoPermission()
            }
        }
    }

    /**
     * 列表适配器
     */
    class AdapterMemberCenterCourseCatalogue(data: MutableList<MemberCenterCourseCatalogueFragmentModel.MemberCenterCourseCatalogueCustomBean>)
        : BaseQuickAdapter<MemberCenterCourseCatalogueFragmentModel.MemberCenterCourseCatalogueCustomBean, BaseViewHolder>
        (R.layout.item_member_center_course_catalogue, data) {
        /**
         * Builds one summary line per type. Example: a video with time "10:00" and count 3 gives
         * the video label, "   10:00 丨 3次学习". With a blank time it gives only the label and
         * "3次学习". Radio follows the same pattern. Live shows liveTime and no count. Article shows
         * only the count. Any other type keeps "--".
         */
        override fun convert(helper: BaseViewHolder, item: MemberCenterCourseCatalogueFragmentModel.MemberCenterCourseCatalogueCustomBean) {
            helper.setText(R.id.tvTitleContent, item.title)
            //标识是否已学习
            helper.setVisible(R.id.tvHasView, item.isView)
            var typeAndTimeAndViewCount = "--"
            //不同的类型拼接不同的内容
            if (item.type == MemberCenterCourseCatalogueFragmentModel.MemberCenterCourseCatalogueType.MEMBER_CENTER_COURSE_CATALOGUE_VIDEO) {
                //没有时长的时候，只显示学习次数
                if (item.time.isNullOrBlank()){
                    typeAndTimeAndViewCount = "${MemberCenterCourseCatalogueFragmentModel.MemberCenterCourseCatalogueType.MEMBER_CENTER_COURSE_CATALOGUE_TEXT_VIDEO}   ${item.viewCount}次学习"
                }else{
                    typeAndTimeAndViewCount = "${MemberCenterCourseCatalogueFragmentModel.MemberCenterCourseCatalogueType.MEMBER_CENTER_COURSE_CATALOGUE_TEXT_VIDEO}   ${item.time} 丨 ${item.viewCount}次学习"
                }
            } else if (item.type == MemberCenterCourseCatalogueFragmentModel.MemberCenterCourseCatalogueType.MEMBER_CENTER_COURSE_CATALOGUE_LIVE) {
                typeAndTimeAndViewCount = "${MemberCenterCourseCatalogueFragmentModel.MemberCenterCourseCatalogueType.MEMBER_CENTER_COURSE_CATALOGUE_TEXT_LIVE}   ${item.liveTime}"
            } else if (item.type == MemberCenterCourseCatalogueFragmentModel.MemberCenterCourseCatalogueType.MEMBER_CENTER_COURSE_CATALOGUE_RADIO) {
                //没有时长的时候，只显示学习次数
                if (item.time.isNullOrBlank()){
                    typeAndTimeAndViewCount = "${MemberCenterCourseCatalogueFragmentModel.MemberCenterCourseCatalogueType.MEMBER_CENTER_COURSE_CATALOGUE_TEXT_RADIO}   ${item.viewCount}次学习"
                }else{
                    typeAndTimeAndViewCount = "${MemberCenterCourseCatalogueFragmentModel.MemberCenterCourseCatalogueType.MEMBER_CENTER_COURSE_CATALOGUE_TEXT_RADIO}   ${item.time} 丨 ${item.viewCount}次学习"
                }
            }else if (item.type == MemberCenterCourseCatalogueFragmentModel.MemberCenterCourseCatalogueType.MEMBER_CENTER_COURSE_CATALOGUE_ARTICLE) {
                typeAndTimeAndViewCount = "${MemberCenterCourseCatalogueFragmentModel.MemberCenterCourseCatalogueType.MEMBER_CENTER_COURSE_CATALOGUE_TEXT_ARTICLE}   ${item.viewCount}次学习"
            }
            helper.setText(R.id.tvTypeAndTimeAndViewCount, typeAndTimeAndViewCount)
            var layoutParams: RelativeLayout.LayoutParams? = null
            val findViewById = helper.getView<ImageView>(R.id.ivTitle)
            // Both branches set the size and image on every bind, because a recycled holder keeps
            // the previous row's params. With permission the icon is 8×8 dp; without permission it
            // is 7×10 dp.
            if (item.hasPermission){
                //有权限图标
                layoutParams = findViewById?.layoutParams as RelativeLayout.LayoutParams
                layoutParams.width = DensityUtils.dp2px(8f)
                layoutParams.height = DensityUtils.dp2px(8f)
                findViewById.layoutParams = layoutParams
                findViewById.setBackgroundResource(R.mipmap.icon_member_center_course_catalogue)
            }else{
                //无权限图标
                layoutParams = findViewById?.layoutParams as RelativeLayout.LayoutParams
                layoutParams.width = DensityUtils.dp2px(7f)
                layoutParams.height = DensityUtils.dp2px(10f)
                findViewById.layoutParams = layoutParams
                findViewById.setBackgroundResource(R.mipmap.icon_member_center_course_catalogue_no_permission)
            }
            // The divider is hidden only when adapterPosition equals the last data index, and
            // shown on every other row.
            if (helper.adapterPosition == data.size - 1) {
                helper.setVisible(R.id.vLine, false)
            } else {
                helper.setVisible(R.id.vLine, true)
            }
        }
    }

    var lastViewBean: MemberCenterCourseDetailModel.MemberCourseDetailPeriodLastView? = null
    /**
     * 请求请求记录详情页
     */
    override fun requestMemberCourseDetailPeriodViewRecord(courseId: String, periodId: String, showDialog: Boolean) {
        (mModel as MemberCenterCourseCatalogueFragmentContract.Model).requestMemberCourseDetailPeriodViewRecord(
            courseId, periodId
        ).subscribe(object : TLRxObserver<MemberCenterCourseCatalogueFragmentModel.MemberCourseDetailPeriodViewRecordReturn>(mContext, showDialog) {
            // Adding the subscription to mRxManage lets it be disposed together with the
            // presenter's other requests.
            override fun _onSubscribe(d: Disposable?) {
                mRxManage.add(d)
            }

            // Completion and errors are both ignored, so the view gets no callback when the
            // request fails.
            override fun _onCompleted() {

            }

            override fun _onNext(memberCourseDetailPeriodViewRecordReturn: MemberCenterCourseCatalogueFragmentModel.MemberCourseDetailPeriodViewRecordReturn) {
                // Passes the server reply to the view unchanged.
                mView.returnMemberCourseDetailPeriodViewRecord(memberCourseDetailPeriodViewRecordReturn)
            }

            override fun _onError(message: String, messageCode: String) {

            }
        })
    }

}
