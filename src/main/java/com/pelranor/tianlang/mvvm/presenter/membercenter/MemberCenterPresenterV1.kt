/*
 * Presenter for a member-center screen that shows seven member functions in a four-column grid and
 * ranks a customer by asset amount. initRVFunction builds one item per index from the parallel
 * TITLE, ACTIVITY and IMG arrays into mFuncList and attaches an adapter over that same list. Later
 * calls edit those shared items in place and then refresh the adapter: selection on click or
 * initFcl, and drawable and enable flag through updateFunctionImgByLevel, updateFunctionImg or
 * updateRvFunction. initRVFunction must run before any method that touches funcAdapter, or the
 * lateinit read throws. The two request methods hand each model stream to a closure object built
 * with this presenter and the context.
 */
package com.pelranor.tianlang.mvvm.presenter.membercenter

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.adapter.MemberCenterFuctionAdapter
import com.pelranor.tianlang.bean.ActivityAndTitleItemForEnable
import com.pelranor.tianlang.mvvm.contract.membercenter.MemberCenterContractV1
import com.pelranor.tianlang.mvvm.view.pub.FundRankActivity
import com.pelranor.tianlang.mvvm.view.pub.InvestmentManagerActivity

class MemberCenterPresenterV1:MemberCenterContractV1.Presenter() {
    companion object{
        /**
         * Asset thresholds used by getLeverByAssets and getLeverDistanceToNextLevel; a tier starts
         * at its value, inclusive.
         */
        const val MIM_ASSETS_LEVEL_BRONZE = 0
        const val MIM_ASSETS_LEVEL_SILVER = 10000
        const val MIM_ASSETS_LEVEL_GOLD = 100000


        const val TITLE_LEVEL_BRONZE = "铜牌客户"
        const val TITLE_LEVEL_SILVER = "银牌客户"
        const val TITLE_LEVEL_GOLD = "金牌客户"

        /**
         * Level codes in rising order; both level arguments of updateFunctionImgByLevel and
         * currentLevel are compared against these.
         */
        const val MEMBER_LEVEL_BRONZE = 0
        const val MEMBER_LEVEL_SILVER = 1
        const val MEMBER_LEVEL_GOLD = 2

    }


    /**
     * Backing list shared with funcAdapter, so edits to its items show after notifyDataSetChanged;
     * rebuilt by initRVFunction with TITLE.size entries.
     */
    private val mFuncList = ArrayList<ActivityAndTitleItemForEnable>()
    /**
     * Index-aligned with TITLE and IMG; all three hold seven entries.
     */
    private val ACTIVITY = arrayOf(
            FundRankActivity::class.java,
            InvestmentManagerActivity::class.java,
            FundRankActivity::class.java,
            InvestmentManagerActivity::class.java,
            FundRankActivity::class.java,
            InvestmentManagerActivity::class.java,
            FundRankActivity::class.java
    )
    val TITLE = arrayOf("生日奖励", "视频直播", "教学园地", "第五军团", "天狼50灵动版", "线上沙龙", "高端线下")
    private val IMG = listOf(
            R.drawable.selector_func_member_birthday,
            R.drawable.selector_func_member_live_video,
            R.drawable.selector_func_member_teaching_feild,
            R.drawable.selector_func_member_fifth_army_no_permission,
            R.drawable.selector_func_member_tl_ldb_no_permission,
            R.drawable.selector_func_member_online_salon_no_permission,
            R.drawable.selector_func_member_highend_offline_no_permission
    )

    /**
     * Assigned only in initRVFunction.
     */
    lateinit var funcAdapter: MemberCenterFuctionAdapter

    var onlineSalonUrl = ""
    var highendOfflineUrl = ""

    /**
     * Holds one of the MEMBER_LEVEL codes; updateRvFunction reads it to choose which items are
     * enabled.
     */
    var currentLevel = 0
    var currentScanLevel = 0

    var currentAssets = 0.0
    var distanceToNextLevel = 0.0

    /**
     * Resets the selection to the first item, clears it on every other item and reports the first
     * title to the view.
     */
    fun initFcl() {
        mFuncList.forEachIndexed { index, activityAndTitle ->
            activityAndTitle.isSelected = index == 0
        }
        funcAdapter.notifyDataSetChanged()
        mView.selectedFunc(TITLE[0], false)
    }

    /**
     * Two rows result from the four-column grid: seven items fill four cells, then three.
     */
    fun initRVFunction(rvFunc: RecyclerView) {
        rvFunc.isNestedScrollingEnabled = false
        rvFunc.layoutManager = GridLayoutManager(mContext, 4)
        // Clearing first keeps a repeat call from adding a second set of seven items.
        mFuncList.clear()


        for (i in 0 until TITLE.size) {
            val entity = ActivityAndTitleItemForEnable()
            entity.title = TITLE[i]
            entity.activity = ACTIVITY[i]

            val img = IMG[i]

            entity.imageResource = img
            // Only the first three items are enabled here; the others keep the bean's default
            // until an update method sets them.
            if (i == 0 || i == 1 || i == 2) {
                entity.isEnable = true
            }
            mFuncList.add(entity)
        }


        funcAdapter = MemberCenterFuctionAdapter(mFuncList)
        funcAdapter.openLoadAnimation()
        // A click marks exactly the clicked position as selected and sends that position's title
        // to the view.
        funcAdapter.setOnItemClickListener { _, _, position ->
            if (!ClickUtils.isValidClick()) return@setOnItemClickListener


            val it = mFuncList[position]


            mFuncList.forEachIndexed { index, activityAndTitle ->
                activityAndTitle.isSelected = position == index
            }
            funcAdapter.notifyDataSetChanged()
            mView.selectedFunc(TITLE[position], false)
        }
        rvFunc.adapter = funcAdapter
    }

    /**
     * Results are handled in the closure, which receives showDialog, this presenter and the
     * context.
     */
    override fun requestGetAssets(showDialog: Boolean) {
        (mModel as MemberCenterContractV1.Model).requestGetAssets()
                .subscribe(
                        MemberCenterPresenterV1RequestGetAssetsClosure(
                                showDialog,
                                this,
                                mContext
                        )
                )
    }

    /**
     * Same pattern as requestGetAssets, with the offline URL stream and its own closure.
     */
    override fun requestGetOfflineUrl(showDialog: Boolean) {
        (mModel as MemberCenterContractV1.Model).requestGetOfflineUrl()
                .subscribe(
                        MemberCenterPresenterV1RequestGetOfflineUrlClosure(
                                showDialog,
                                this,
                                mContext
                        )
                )
    }

    /**
     * Applies images and enable flags by index to the existing items. It returns without change
     * unless imgs has exactly TITLE.size entries. Each enables entry is read at the same index,
     * and the loop runs over mFuncList, so that list must already hold the items from
     * initRVFunction.
     */
    fun updateFunctionImg(imgs: List<Int>, enables: ArrayList<Boolean>) {
        if (imgs.isNullOrEmpty() || imgs.size != TITLE.size) {
            return
        }
        mFuncList.forEachIndexed { index, activityAndTitleItemForEnable ->
            activityAndTitleItemForEnable.imageResource = imgs[index]
            activityAndTitleItemForEnable.isEnable = enables[index]
        }
        funcAdapter.notifyDataSetChanged()
    }


    /**
     * Picks a drawable and an enable flag for each of the seven items from the pair of levels. The
     * enable flags depend only on levelScan: bronze enables the first three, silver the first five
     * and gold all seven. Items beyond the levelScan tier get the no_permission drawables. For the
     * rest, both levels decide between the plain and unable variants, e.g. current silver with
     * scan gold gives plain for items 3 and 4 and unable for 5 and 6.
     */
    fun updateFunctionImgByLevel(levelCurrent: Int, levelScan: Int) {
        val imgList = ArrayList<Int>()
        val enableList = ArrayList<Boolean>()

        when (levelCurrent) {
            MEMBER_LEVEL_BRONZE -> {
                when (levelScan) {
                    MEMBER_LEVEL_BRONZE -> {
                        imgList.add(R.drawable.selector_func_member_birthday)
                        imgList.add(R.drawable.selector_func_member_live_video)
                        imgList.add(R.drawable.selector_func_member_teaching_feild)
                        imgList.add(R.drawable.selector_func_member_fifth_army_no_permission)
                        imgList.add(R.drawable.selector_func_member_tl_ldb_no_permission)
                        imgList.add(R.drawable.selector_func_member_online_salon_no_permission)
                        imgList.add(R.drawable.selector_func_member_highend_offline_no_permission)

                        enableList.addAll(listOf(true, true, true, false, false, false, false))
                    }
                    MEMBER_LEVEL_SILVER -> {
                        imgList.add(R.drawable.selector_func_member_birthday)
                        imgList.add(R.drawable.selector_func_member_live_video)
                        imgList.add(R.drawable.selector_func_member_teaching_feild)
                        imgList.add(R.drawable.selector_func_member_fifth_army_unable)
                        imgList.add(R.drawable.selector_func_member_tl_ldb_unable)
                        imgList.add(R.drawable.selector_func_member_online_salon_no_permission)
                        imgList.add(R.drawable.selector_func_member_highend_offline_no_permission)

                        enableList.addAll(listOf(true, true, true, true, true, false, false))
                    }
                    MEMBER_LEVEL_GOLD -> {
                        imgList.add(R.drawable.selector_func_member_birthday)
                        imgList.add(R.drawable.selector_func_member_live_video)
                        imgList.add(R.drawable.selector_func_member_teaching_feild)
                        imgList.add(R.drawable.selector_func_member_fifth_army_unable)
                        imgList.add(R.drawable.selector_func_member_tl_ldb_unable)
                        imgList.add(R.drawable.selector_func_member_online_salon_unable)
                        imgList.add(R.drawable.selector_func_member_highend_offline_unable)

                        enableList.addAll(listOf(true, true, true, true, true, true, true))
                    }
                }
            }
            MEMBER_LEVEL_SILVER -> {
                when (levelScan) {
                    MEMBER_LEVEL_BRONZE -> {
                        imgList.add(R.drawable.selector_func_member_birthday)
                        imgList.add(R.drawable.selector_func_member_live_video)
                        imgList.add(R.drawable.selector_func_member_teaching_feild)
                        imgList.add(R.drawable.selector_func_member_fifth_army_no_permission)
                        imgList.add(R.drawable.selector_func_member_tl_ldb_no_permission)
                        imgList.add(R.drawable.selector_func_member_online_salon_no_permission)
                        imgList.add(R.drawable.selector_func_member_highend_offline_no_permission)

                        enableList.addAll(listOf(true, true, true, false, false, false, false))
                    }
                    MEMBER_LEVEL_SILVER -> {
                        imgList.add(R.drawable.selector_func_member_birthday)
                        imgList.add(R.drawable.selector_func_member_live_video)
                        imgList.add(R.drawable.selector_func_member_teaching_feild)
                        imgList.add(R.drawable.selector_func_member_fifth_army)
                        imgList.add(R.drawable.selector_func_member_tl_ldb)
                        imgList.add(R.drawable.selector_func_member_online_salon_no_permission)
                        imgList.add(R.drawable.selector_func_member_highend_offline_no_permission)

                        enableList.addAll(listOf(true, true, true, true, true, false, false))
                    }
                    MEMBER_LEVEL_GOLD -> {
                        imgList.add(R.drawable.selector_func_member_birthday)
                        imgList.add(R.drawable.selector_func_member_live_video)
                        imgList.add(R.drawable.selector_func_member_teaching_feild)
                        imgList.add(R.drawable.selector_func_member_fifth_army)
                        imgList.add(R.drawable.selector_func_member_tl_ldb)
                        imgList.add(R.drawable.selector_func_member_online_salon_unable)
                        imgList.add(R.drawable.selector_func_member_highend_offline_unable)

                        enableList.addAll(listOf(true, true, true, true, true, true, true))
                    }
                }
            }
            MEMBER_LEVEL_GOLD -> {
                when (levelScan) {
                    MEMBER_LEVEL_BRONZE -> {
                        imgList.add(R.drawable.selector_func_member_birthday)
                        imgList.add(R.drawable.selector_func_member_live_video)
                        imgList.add(R.drawable.selector_func_member_teaching_feild)
                        imgList.add(R.drawable.selector_func_member_fifth_army_no_permission)
                        imgList.add(R.drawable.selector_func_member_tl_ldb_no_permission)
                        imgList.add(R.drawable.selector_func_member_online_salon_no_permission)
                        imgList.add(R.drawable.selector_func_member_highend_offline_no_permission)

                        enableList.addAll(listOf(true, true, true, false, false, false, false))
                    }
                    MEMBER_LEVEL_SILVER -> {
                        imgList.add(R.drawable.selector_func_member_birthday)
                        imgList.add(R.drawable.selector_func_member_live_video)
                        imgList.add(R.drawable.selector_func_member_teaching_feild)
                        imgList.add(R.drawable.selector_func_member_fifth_army_unable)
                        imgList.add(R.drawable.selector_func_member_tl_ldb_unable)
                        imgList.add(R.drawable.selector_func_member_online_salon_no_permission)
                        imgList.add(R.drawable.selector_func_member_highend_offline_no_permission)

                        enableList.addAll(listOf(true, true, true, true, true, false, false))
                    }
                    MEMBER_LEVEL_GOLD -> {
                        imgList.add(R.drawable.selector_func_member_birthday)
                        imgList.add(R.drawable.selector_func_member_live_video)
                        imgList.add(R.drawable.selector_func_member_teaching_feild)
                        imgList.add(R.drawable.selector_func_member_fifth_army)
                        imgList.add(R.drawable.selector_func_member_tl_ldb)
                        imgList.add(R.drawable.selector_func_member_online_salon)
                        imgList.add(R.drawable.selector_func_member_highend_offline)

                        enableList.addAll(listOf(true, true, true, true, true, true, true))
                    }
                }
            }

        }
        // If either level is not one of the three codes, both lists stay empty and
        // updateFunctionImg returns without touching the grid.
        updateFunctionImg(imgList, enableList)
    }


    /**
     * Changes only the enable flags, not the drawables. The flags follow currentLevel with the
     * same tiers as levelScan above: three, five or all seven items. Any other value of
     * currentLevel leaves the list and adapter untouched.
     */
    fun updateRvFunction() {
        when (currentLevel) {
            MEMBER_LEVEL_BRONZE -> {
                mFuncList.forEachIndexed { index, activityAndTitleItemForEnable ->
                    if (index == 0 || index == 1 || index == 2) {
                        activityAndTitleItemForEnable.isEnable = true
                    } else {
                        activityAndTitleItemForEnable.isEnable = false
                    }

                }
                funcAdapter.notifyDataSetChanged()
            }
            MEMBER_LEVEL_SILVER -> {
                mFuncList.forEachIndexed { index, activityAndTitleItemForEnable ->
                    if (index == 0 || index == 1 || index == 2 || index == 3 || index == 4) {
                        activityAndTitleItemForEnable.isEnable = true
                    } else {
                        activityAndTitleItemForEnable.isEnable = false
                    }

                }
                funcAdapter.notifyDataSetChanged()
            }
            MEMBER_LEVEL_GOLD -> {
                mFuncList.forEach {
                    it.isEnable = true
                }
                funcAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Uses strict less-than checks, so 9999.5 gives bronze and exactly 10000 gives silver.
     * Negative amounts also fall to bronze.
     */
    fun getLeverByAssets(assets: Double): Int {
        //按资产划分会员等级
        return when {
            assets < MIM_ASSETS_LEVEL_SILVER -> {//资产低于1万元为铜牌客户
                MEMBER_LEVEL_BRONZE
            }
            assets < MIM_ASSETS_LEVEL_GOLD -> {//资产1万～10万元为银牌客户
                MEMBER_LEVEL_SILVER
            }
            else -> {//资产10万元（含）以上为金牌客户
                MEMBER_LEVEL_GOLD
            }
        }
    }


    /**
     * Returns how much more is needed to reach the next tier's threshold, e.g. 25000 gives 100000
     * - 25000 = 75000, and 9000 gives 1000. A negative amount such as -500 gives 10500. Gold never
     * has a next tier, so it returns 0.0.
     */
    fun getLeverDistanceToNextLevel(assets: Double): Double {
        return when {
            assets < MIM_ASSETS_LEVEL_SILVER -> {//资产低于1万元为铜牌客户
                MIM_ASSETS_LEVEL_SILVER - assets
            }
            assets < MIM_ASSETS_LEVEL_GOLD -> {//资产1万～10万元为银牌客户
                MIM_ASSETS_LEVEL_GOLD - assets
            }
            else -> {//资产10万元（含）以上为金牌客户，已是最高等级
                0.0
            }
        }
    }

}
