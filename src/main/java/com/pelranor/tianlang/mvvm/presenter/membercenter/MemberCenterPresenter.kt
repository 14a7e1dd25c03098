/*
 * Runs a member-centre screen: a four-cell function grid and three paged course lists (fund,
 * stock, money), each with its own adapter, backing list and page counter. initRVFunction and
 * initRvFund/Stock/Money assign the lateinit adapters, so they must run before any refresh,
 * load-more or function-update call. Network calls go through mModel cast to
 * MemberCenterContract.Model, and each response goes to a subscriber object that is handed this
 * presenter, so results can come back into its fields and lists. All three adapters share one
 * load-more listener, which acts on whichever list currentType names, so currentType must match
 * the list the user is scrolling.
 */
package com.pelranor.tianlang.mvvm.presenter.membercenter

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.adapter.MemberCenterFuctionAdapter
import com.pelranor.tianlang.bean.ActivityAndTitleItemForEnable
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.mvvm.contract.membercenter.MemberCenterContract
import com.pelranor.tianlang.mvvm.fragments.model.mine.MemberCenterCourseFragmentModel
import com.pelranor.tianlang.mvvm.fragments.presenter.mine.MemberCenterCourseFragmentPresenter
import com.pelranor.tianlang.mvvm.view.pub.FundRankActivity
import com.pelranor.tianlang.mvvm.view.pub.InvestmentManagerActivity
import com.pelranor.tianlang.views.CustomLoadMoreView

import io.reactivex.Observable

class MemberCenterPresenter : MemberCenterContract.Presenter(), BaseQuickAdapter.RequestLoadMoreListener {

    var userHasGetLDB = false

    var isFirst : Boolean = true

    /**
     * 姓名
     */
    var name : String = "先生/女士"

    /**
     * 身份证状态
     */
    var idCardStatus : String = ""

    /**
     * 身份证过期时间
     */
    var idCardExpireTime : String = ""

    /**
     * 风险测评结果
     */
    var risk : String = ""

    var level : String = ""

    var hasAuth : Boolean? = null

    /**
     * 用于判断当前有没有成为名体的权限
     */
    var expired : Boolean? = null

    /**
     * 资产
     */
    var currentAssets : Double = 0.0

    /**
     * 当前等级（0、1、2）
     */
    var currentLevel = 0

    var currentScanLevel = 0

    /**
     * 距离下一等级的距离
     */
    var distanceToNextLevel : Double = 0.0

    var needRefreshLDB = false //是否需要刷新权益
    var needRefreshRisk = false //是否需要刷新风险测验相关
    var needRefreshAuth = false //是否需要刷新资格认证相关

    /**
     * Holds the same list instance given to funcAdapter, so its items are edited in place and each
     * edit must be followed by notifyDataSetChanged for the grid to redraw.
     */
    private val mFuncList = ArrayList<ActivityAndTitleItemForEnable>()

    lateinit var funcAdapter: MemberCenterFuctionAdapter

    lateinit var rvFund : RecyclerView
    lateinit var rvStock : RecyclerView
    lateinit var rvMoney : RecyclerView

    lateinit var adapterFund: MemberCenterCourseFragmentPresenter.AdapterMemberCenterCourse
    lateinit var adapterStock: MemberCenterCourseFragmentPresenter.AdapterMemberCenterCourse
    lateinit var adapterMoney: MemberCenterCourseFragmentPresenter.AdapterMemberCenterCourse

    var firstPageDataListFund : List<MemberCenterCourseFragmentModel.MemberCourseListBean>? = null
    var firstPageDataListStock : List<MemberCenterCourseFragmentModel.MemberCourseListBean>? = null
    var firstPageDataListMoney : List<MemberCenterCourseFragmentModel.MemberCourseListBean>? = null

    /**
     * 生日奖励，教学园地，线上沙龙，高端线下
     */
    val TITLE = arrayOf("生日奖励", "教学园地", "线上沙龙", "高端线下")
    /**
     * ACTIVITY and IMG pair up with TITLE by index, and initRVFunction reads all three over
     * TITLE.indices, so all three must keep the same length (four).
     */
    private val ACTIVITY = arrayOf<Class<*>>(FundRankActivity::class.java, InvestmentManagerActivity::class.java, FundRankActivity::class.java, InvestmentManagerActivity::class.java)
    /**
     * These are the starting icons; the last two are the no-permission variants, which
     * updateFunctionImgByLevel swaps out at level 2.
     */
    private val IMG = listOf(R.drawable.selector_func_member_birthday, R.drawable.selector_func_member_teaching_feild, R.drawable.selector_func_member_online_salon_no_permission, R.drawable.selector_func_member_highend_offline_no_permission)

    /**
     * 线上沙龙URL
     */
    var onlineSalonUrl = ""
    var onlineSalonHistoryUrl = ""
    var onlineSalonStartTime = ""

    /**
     * 高端线下URL
     */
    var highendOfflineUrl = ""
    var highendOfflineHistoryUrl = ""
    var highendOfflineStartTime = ""

    var titleTop = 0

    private var emptyViewFund: View? = null
    private var emptyViewStock: View? = null
    private var emptyViewMoney: View? = null

    /**
     * Course type codes sent to the model and matched in the when blocks of
     * requestMemberCourseList; any other value falls through to page 1 with no counter change.
     */
    companion object {
        val COURSE_TYPE_FUND = "1"
        val COURSE_TYPE_STOCK = "2"
        val COURSE_TYPE_MONEY = "3"
    }

    /**
     * Chooses which list requestMemberCourseList and onLoadMoreRequested work on; it starts on the
     * fund list.
     */
    var currentType = COURSE_TYPE_FUND

    var currentPage: Int = 1

    //我的课程列表分页
    var pageFund: Int = 1
    var pageStock: Int = 1
    var pageMoney: Int = 1

    var pageSizeFund : Int = 5
    var pageSizeStock : Int = 5
    var pageSizeMoney : Int = 5

    /**
     * Each list is handed to its adapter in initRv*, so clearing or appending here changes what
     * the adapter shows once it is notified.
     */
    val listDataFund = ArrayList<MemberCenterCourseFragmentModel.MemberCenterCourseCustomBean>()
    val listDataStock = ArrayList<MemberCenterCourseFragmentModel.MemberCenterCourseCustomBean>()
    val listDataMoney = ArrayList<MemberCenterCourseFragmentModel.MemberCenterCourseCustomBean>()

    /**
     * Moves the selection back to the first grid cell and tells the view which title is selected.
     * It needs initRVFunction to have filled mFuncList and assigned funcAdapter first. With an
     * empty mFuncList the loop does nothing, but TITLE[0] is still reported.
     */
    fun initFcl() {
        for ((index, memberCenterCourseRefreshListBean) in mFuncList.withIndex()) {
            if (index == 0) {
                memberCenterCourseRefreshListBean.isSelected = true
            } else {
                memberCenterCourseRefreshListBean.isSelected = false
            }
        }

        funcAdapter.notifyDataSetChanged()

        mView.selectedFunc(TITLE[0], false)
    }

    /**
     * Builds the grid as four columns, so the four items fit on one row. mFuncList is cleared
     * first, so a second call rebuilds the items rather than adding four more.
     */
    fun initRVFunction(rvFunc: RecyclerView) {
        rvFunc.setNestedScrollingEnabled(false)//禁止嵌套滑动
        rvFunc.layoutManager = GridLayoutManager(mContext, 4)
        mFuncList.clear()
        for (i in TITLE.indices) {
            val bean = ActivityAndTitleItemForEnable()
            bean.title = TITLE[i]
            bean.activity = ACTIVITY[i]
            bean.imageResource = IMG[i]
            // Only the first two cells are switched on here; the other two keep whatever isEnable
            // value a new bean starts with.
            if (i == 0 || i == 1) {
                bean.isEnable = true
            }
            mFuncList.add(bean)
        }
        funcAdapter = MemberCenterFuctionAdapter(mFuncList)
        funcAdapter.openLoadAnimation()
        // A tap selects exactly one cell: the tapped index is set to selected and every other cell
        // is cleared. The tapped title is then passed to the view. isEnable is not read in this
        // listener.
        funcAdapter.setOnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            val bean = mFuncList[position]

            for ((index, memberCenterCourseRefreshListBean) in mFuncList.withIndex()) {
                if (index == position) {
                    memberCenterCourseRefreshListBean.isSelected = true
                } else {
                    memberCenterCourseRefreshListBean.isSelected = false
                }
            }

            funcAdapter.notifyDataSetChanged()

            mView.selectedFunc(TITLE[position], false)
        }
        rvFunc.adapter = funcAdapter
    }

    /**
     * Wires the fund list: the adapter gets an inflated empty view reading "暂无内容", keeps its
     * header and footer shown while empty, and uses this presenter as its load-more listener.
     */
    fun initRvFund(rv : RecyclerView) {
        rvFund = rv
        val linearLayoutManager = LinearLayoutManager(MainApplication.instance)
        rvFund.layoutManager = linearLayoutManager
        adapterFund = MemberCenterCourseFragmentPresenter.AdapterMemberCenterCourse(listDataFund)
        val layoutInflater = LayoutInflater.from(mContext)
        emptyViewFund =
                layoutInflater.inflate(R.layout.layout_empty_view_common_height_100, null)
        val tvEmpty: TextView?
        tvEmpty = emptyViewFund?.findViewById(R.id.tv_empty)
        tvEmpty?.text = "暂无内容"
        adapterFund.emptyView = emptyViewFund
        adapterFund.setHeaderFooterEmpty(true, true)
        adapterFund.setEnableLoadMore(true)
        adapterFund.setLoadMoreView(CustomLoadMoreView())
        adapterFund.setOnLoadMoreListener(this, rvFund)
        rvFund.adapter = adapterFund
        // getOrNull turns a position outside listDataFund into an empty course id instead of
        // throwing.
        adapterFund.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            ActivityModel(mContext as TLBaseActivity).toMemberCenterCourseDetailActivity(listDataFund.getOrNull(position)?.getCourseId() ?: "")
        }
    }

    /**
     * Same wiring as initRvFund, applied to the stock list, its adapter and its empty view.
     */
    fun initRvStock(rv : RecyclerView) {
        rvStock = rv
        val linearLayoutManager = LinearLayoutManager(MainApplication.instance)
        rvStock.layoutManager = linearLayoutManager
        adapterStock = MemberCenterCourseFragmentPresenter.AdapterMemberCenterCourse(listDataStock)
        val layoutInflater = LayoutInflater.from(mContext)
        emptyViewStock =
                layoutInflater.inflate(R.layout.layout_empty_view_common_height_100, null)
        val tvEmpty: TextView?
        tvEmpty = emptyViewStock?.findViewById(R.id.tv_empty)
        tvEmpty?.text = "暂无内容"
        adapterStock.emptyView = emptyViewStock
        adapterStock.setHeaderFooterEmpty(true, true)
        adapterStock.setEnableLoadMore(true)
        adapterStock.setLoadMoreView(CustomLoadMoreView())
        adapterStock.setOnLoadMoreListener(this, rvStock)
        rvStock.adapter = adapterStock
        adapterStock.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            ActivityModel(mContext as TLBaseActivity).toMemberCenterCourseDetailActivity(listDataStock.getOrNull(position)?.getCourseId() ?: "")
        }
    }

    /**
     * Same wiring as initRvFund, applied to the money list, its adapter and its empty view.
     */
    fun initRvMoney(rv : RecyclerView) {
        rvMoney = rv
        val linearLayoutManager = LinearLayoutManager(MainApplication.instance)
        rvMoney.layoutManager = linearLayoutManager
        adapterMoney = MemberCenterCourseFragmentPresenter.AdapterMemberCenterCourse(listDataMoney)
        val layoutInflater = LayoutInflater.from(mContext)
        emptyViewMoney =
                layoutInflater.inflate(R.layout.layout_empty_view_common_height_100, null)
        val tvEmpty: TextView?
        tvEmpty = emptyViewMoney?.findViewById(R.id.tv_empty)
        tvEmpty?.text = "暂无内容"
        adapterMoney.emptyView = emptyViewMoney
        adapterMoney.setHeaderFooterEmpty(true, true)
        adapterMoney.setEnableLoadMore(true)
        adapterMoney.setLoadMoreView(CustomLoadMoreView())
        adapterMoney.setOnLoadMoreListener(this, rvMoney)
        rvMoney.adapter = adapterMoney
        adapterMoney.setOnItemClickListener { adapter, view, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener
            ActivityModel(mContext as TLBaseActivity).toMemberCenterCourseDetailActivity(listDataMoney.getOrNull(position)?.getCourseId() ?: "")
        }
    }

    /**
     * All three adapters call this one method. The page that gets advanced is picked by
     * currentType, not by which adapter asked.
     */
    override fun onLoadMoreRequested() {
        requestMemberCourseList(false, false)
    }

    /**
     * 刷新我的课程列表
     */
    fun onRefreshListFund(list: List<MemberCenterCourseFragmentModel.MemberCourseListBean>) {
        // The list is cleared before it is rebuilt, so afterwards it holds exactly one custom bean
        // per input item. A null picture URL or course id is stored as "".
        listDataFund.clear()
        adapterFund.notifyDataSetChanged()
        if (list.isNotEmpty()) {
            for (bean in list) {
                val customBean = MemberCenterCourseFragmentModel.MemberCenterCourseCustomBean()
                customBean.setImageUrl(bean.list_pic_url ?: "")
                customBean.setCourseId(bean.course_id ?: "")
                listDataFund.add(customBean)
            }
        }
        adapterFund.notifyDataSetChanged()
    }

    /**
     * 刷新我的课程列表
     */
    fun onRefreshListStock(list: List<MemberCenterCourseFragmentModel.MemberCourseListBean>) {
        // Same rebuild as onRefreshListFund, for the stock list.
        listDataStock.clear()
        adapterStock.notifyDataSetChanged()
        if (list.isNotEmpty()) {
            for (bean in list) {
                val customBean = MemberCenterCourseFragmentModel.MemberCenterCourseCustomBean()
                customBean.setImageUrl(bean.list_pic_url ?: "")
                customBean.setCourseId(bean.course_id ?: "")
                listDataStock.add(customBean)
            }
        }
        adapterStock.notifyDataSetChanged()
    }

    /**
     * 刷新我的课程列表
     */
    fun onRefreshListMoney(list: List<MemberCenterCourseFragmentModel.MemberCourseListBean>) {
        // Same rebuild as onRefreshListFund, for the money list.
        listDataMoney.clear()
        adapterMoney.notifyDataSetChanged()
        if (list.isNotEmpty()) {
            for (bean in list) {
                val customBean = MemberCenterCourseFragmentModel.MemberCenterCourseCustomBean()
                customBean.setImageUrl(bean.list_pic_url ?: "")
                customBean.setCourseId(bean.course_id ?: "")
                listDataMoney.add(customBean)
            }
        }
        adapterMoney.notifyDataSetChanged()
    }

    /**
     * 加载更多我的课程列表
     */
    fun onLoadMoreListFund(list: List<MemberCenterCourseFragmentModel.MemberCourseListBean>) {
        // Appends to the end of the existing items, without clearing them. Because list is
        // non-null, the check only skips an empty page. The adapter is notified either way.
        if (!list.isNullOrEmpty()) {
            for (bean in list) {
                val customBean = MemberCenterCourseFragmentModel.MemberCenterCourseCustomBean()
                customBean.setImageUrl(bean.list_pic_url ?: "")
                customBean.setCourseId(bean.course_id ?: "")
                listDataFund.add(customBean)
            }
        }
        adapterFund.notifyDataSetChanged()
    }

    /**
     * 加载更多我的课程列表
     */
    fun onLoadMoreListStock(list: List<MemberCenterCourseFragmentModel.MemberCourseListBean>) {
        // Appends as onLoadMoreListFund does, for the stock list.
        if (!list.isNullOrEmpty()) {
            for (bean in list) {
                val customBean = MemberCenterCourseFragmentModel.MemberCenterCourseCustomBean()
                customBean.setImageUrl(bean.list_pic_url ?: "")
                customBean.setCourseId(bean.course_id ?: "")
                listDataStock.add(customBean)
            }
        }
        adapterStock.notifyDataSetChanged()
    }

    /**
     * 加载更多我的课程列表
     */
    fun onLoadMoreListMoney(list: List<MemberCenterCourseFragmentModel.MemberCourseListBean>) {
        // Appends as onLoadMoreListMoney's siblings do, for the money list.
        if (!list.isNullOrEmpty()) {
            for (bean in list) {
                val customBean = MemberCenterCourseFragmentModel.MemberCenterCourseCustomBean()
                customBean.setImageUrl(bean.list_pic_url ?: "")
                customBean.setCourseId(bean.course_id ?: "")
                listDataMoney.add(customBean)
            }
        }
        adapterMoney.notifyDataSetChanged()
    }

    fun requestMemberCourseListForZip3(showDialog: Boolean) {
        // Requests page 1 of all three course types and combines them with CourseListZipFunction.
        // zip emits only after each source has emitted, and an error from any source ends the
        // combined stream. pageFund, pageStock and pageMoney are not reset here.
        val zip = Observable.zip(
                (mModel as MemberCenterContract.Model).requestMemberCourseList(COURSE_TYPE_FUND, 1),
                (mModel as MemberCenterContract.Model).requestMemberCourseList(COURSE_TYPE_STOCK, 1),
                (mModel as MemberCenterContract.Model).requestMemberCourseList(COURSE_TYPE_MONEY, 1),
                CourseListZipFunction())
        zip.subscribe(CourseListZip3Subscriber(showDialog, this@MemberCenterPresenter, mContext))
    }

    /**
     * 获取客户信息--资产
     */
    override fun requestGetAssets(showDialog: Boolean) {
        // The subscriber receives this presenter, so the response can write back into fields such
        // as currentAssets.
        val observable = (mModel as MemberCenterContract.Model).requestGetAssets()
        observable.subscribe(GetAssetsSubscriber(showDialog,
                this@MemberCenterPresenter, mContext))
    }

    /**
     * 获取线上沙龙与高端线下接口路径
     */
    override fun requestGetOfflineAndSalonUrl(showDialog: Boolean) {
        // The subscriber receives this presenter, so it can fill the online-salon and high-end
        // offline URL fields.
        val observable = (mModel as MemberCenterContract.Model).requestGetOfflineAndSalonUrl()
        observable.subscribe(GetOfflineAndSalonUrlSubscriber(showDialog,
                this@MemberCenterPresenter, mContext))
    }

    /**
     * 获取会员课程列表
     */
    override fun requestMemberCourseList(isRefresh: Boolean, showDialog: Boolean) {
        // A refresh sets the current type's page back to 1 and turns load-more off on that
        // adapter. A load-more moves the page forward first, so with pageStock at 2 the request
        // asks for page 3. This touches the lateinit adapter for currentType, so that list must
        // have been set up.
        when (currentType) {
            COURSE_TYPE_FUND -> {
                if (isRefresh) {
                    pageFund = 1
                    adapterFund.setEnableLoadMore(false)
                } else {
                    pageFund++
                }
            }
            COURSE_TYPE_STOCK -> {
                if (isRefresh) {
                    pageStock = 1
                    adapterStock.setEnableLoadMore(false)
                } else {
                    pageStock++
                }
            }
            COURSE_TYPE_MONEY -> {
                if (isRefresh) {
                    pageMoney = 1
                    adapterMoney.setEnableLoadMore(false)
                } else {
                    pageMoney++
                }
            }
        }
        // The page is read back after the counter changes, so a load-more requests the new value
        // and a refresh requests 1.
        val pageThis = when (currentType) {
            COURSE_TYPE_FUND -> pageFund
            COURSE_TYPE_STOCK -> pageStock
            COURSE_TYPE_MONEY -> pageMoney
            else -> 1
        }
        val observable = (mModel as MemberCenterContract.Model).requestMemberCourseList(currentType, pageThis)
        // isRefresh goes to the subscriber so the response can be handled as a replacement or as
        // an append.
        observable.subscribe(MemberCourseListSubscriber(showDialog,
                this@MemberCenterPresenter, isRefresh, mContext))
    }

    /**
     * 获取用户是否领取过LDB
     */
    override fun requestUserHasGetLDB(showDialog: Boolean) {
        // The subscriber receives this presenter, which carries fields such as userHasGetLDB and
        // needRefreshLDB.
        val observable = (mModel as MemberCenterContract.Model).requestUserHasGetLDB()
        observable.subscribe(UserHasGetLDBSubscriber(showDialog,
                this@MemberCenterPresenter, mContext))
    }

    fun updateFunctionImg(imgs: List<Int>, enables: ArrayList<Boolean>) {
        // Updates run only when exactly four icons are given. enables is indexed without a size
        // check, so it needs at least as many entries as mFuncList.
        if (imgs.isEmpty() || imgs.size != TITLE.size) return
        for ((index, bean) in mFuncList.withIndex()) {
            bean.imageResource = imgs[index]
            bean.isEnable = enables[index]
        }
        funcAdapter.notifyDataSetChanged()
    }

    /**
     * Levels 0 and 1 keep the no-permission icons for online salon and high-end offline; level 2
     * uses the full icons. All four cells are enabled in both cases. For any other level, such as
     * 3, both lists stay empty and updateFunctionImg returns without changing anything.
     */
    fun updateFunctionImgByLevel(levelCurrent: Int) {
        val img = ArrayList<Int>()
        val enable = ArrayList<Boolean>()
        when (levelCurrent) {
            0, 1 -> {
                img.add(R.drawable.selector_func_member_birthday)
                img.add(R.drawable.selector_func_member_teaching_feild)
                img.add(R.drawable.selector_func_member_online_salon_no_permission)
                img.add(R.drawable.selector_func_member_highend_offline_no_permission)
                enable.addAll(listOf(true, true, true, true))
            }
            2 -> {
                img.add(R.drawable.selector_func_member_birthday)
                img.add(R.drawable.selector_func_member_teaching_feild)
                img.add(R.drawable.selector_func_member_online_salon)
                img.add(R.drawable.selector_func_member_highend_offline)
                enable.addAll(listOf(true, true, true, true))
            }
        }
        updateFunctionImg(img, enable)
    }

    fun updateRvFunction() {
        // Reads the currentLevel field. At levels 0 and 1 only the first two cells are enabled; at
        // level 2 all four are. Any other level leaves the cells as they are.
        when (currentLevel) {
            0, 1 -> {
                for ((index, bean) in mFuncList.withIndex()) {
                    when (index) {
                        0, 1 -> {
                            bean.isEnable = true
                        }
                        else -> {
                            bean.isEnable = false
                        }
                    }
                }
                funcAdapter.notifyDataSetChanged()
            }
            2 -> {
                for (bean in mFuncList) {
                    bean.isEnable = true
                }
                funcAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The thresholds are strict. For example, 9999.99 gives 0, 10000 gives 1, 99999 gives 1,
     * 100000 gives 2, and any negative amount gives 0.
     */
    fun getLeverByAssets(assets: Double): Int {
        return when {
            assets < 10000 -> 0
            assets < 100000 -> 1
            else -> 2
        }
    }

    /**
     * Uses the same thresholds as getLeverByAssets, so the gap is measured to the next level's
     * start. For example, 2500 gives 7500, 40000 gives 60000, and 100000 or more gives 0.
     */
    fun getLeverDistanceToNextLevel(assets: Double): Double {
        return when {
            assets < 10000 -> 10000 - assets
            assets < 100000 -> 100000 - assets
            else -> 0.00
        }
    }
}
