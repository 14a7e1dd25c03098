/*
 * Shows one member card: the tier title, current asset amount and progress toward the next tier.
 * Tier styling follows the title text. A caller passes a MemberCard through setData, which stores
 * it and redraws; initViews redraws from the same stored field. The title and the info icon both
 * open the member rule screen.
 */
package com.pelranor.tianlang.mvvm.fragments

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.fragments.BaseFragmentKt
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.mvvm.model.mine.membercenter.MemberCenterModelV2
import com.pelranor.tianlang.mvvm.view.mine.membercenter.MemberRuleActivity
import com.dalvalio.ui.extension.normal

/**
 * 会员卡片信息
 */
class MemberCenterCardFragment : BaseFragmentKt() {

    /**
     * Stays null until setData is called, so updateUi does nothing before the first card arrives.
     */
    private var data:MemberCenterModelV2.MemberCard? = null

    /**
     * One shared listener for both clickable views; it branches on the clicked view's id.
     */
    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(v: View) {
            when (v.id) {
                R.id.tvLevelName,
                R.id.ivAbout -> {
                    startActivity(Intent(context, MemberRuleActivity::class.java))
                }
            }
        }
    }

    /**
     * Every view lookup uses view?., so a call made while the fragment has no view changes
     * nothing. initViews later redraws from the stored data.
     */
    private fun updateUi() {
        if(data==null){
            return
        }
        val name = data?.title
        val level = data?.currentLevel
        val currentAsset = data?.currentAsset
        val nextLevelDistance = data?.distanceToNextLevel
        view?.findViewById<TextView>(R.id.tvLevelName)?.text = name
        // If currentAsset is null, the text falls back to "0.00" rather than going blank.
        view?.findViewById<TextView>(R.id.tvCurrentAsset)?.text = currentAsset?.normal()?:"0.00"
        // Exact string match on the title. Any other title, or null, still sets the name and asset
        // text but leaves colours, background, badge and progress text as they were.
        when(name){
            "金牌客户" -> {
                view?.findViewById<RelativeLayout>(R.id.rlContainer)?.setBackgroundResource(R.mipmap.bg_member_gold)
                view?.findViewById<ImageView>(R.id.ivBadge)?.setImageResource(R.mipmap.icon_menber_badge_gold)
                view?.findViewById<ImageView>(R.id.ivCurrentLevel)?.setBackgroundResource(R.mipmap.icon_menber_level_gold)
                // The level icon is hidden first so a previous render cannot leave it visible. The
                // level checks below turn it back on only where needed.
                view?.findViewById<ImageView>(R.id.ivCurrentLevel)?.visibility = View.INVISIBLE
                view?.findViewById<TextView>(R.id.tvLevelName)?.setTextColor(resources.getColor(R.color.color_red_7a4904))
                view?.findViewById<TextView>(R.id.tvCurrentAssetTitle)?.setTextColor(resources.getColor(R.color.color_red_7a4904))
                view?.findViewById<TextView>(R.id.tvCurrentAsset)?.setTextColor(resources.getColor(R.color.color_red_7a4904))
                view?.findViewById<TextView>(R.id.tvYuan)?.setTextColor(resources.getColor(R.color.color_red_7a4904))
                view?.findViewById<TextView>(R.id.tvScoreToNextLevel)?.setTextColor(resources.getColor(R.color.color_red_7a4904))
                // Gold only shows the level icon at level 2. A level outside 0 to 2 leaves the
                // progress text as it was.
                if(level==0||level==1){
                    view?.findViewById<ImageView>(R.id.ivCurrentLevel)?.visibility = View.INVISIBLE
                    view?.findViewById<TextView>(R.id.tvScoreToNextLevel)?.text = "未达标"
                }else if(level==2){
                    view?.findViewById<ImageView>(R.id.ivCurrentLevel)?.visibility = View.VISIBLE
                    view?.findViewById<TextView>(R.id.tvScoreToNextLevel)?.text = "已达标"
                }
            }

            "银牌客户" -> {
                view?.findViewById<RelativeLayout>(R.id.rlContainer)?.setBackgroundResource(R.mipmap.bg_member_silver)
                view?.findViewById<ImageView>(R.id.ivBadge)?.setImageResource(R.mipmap.icon_menber_badge_silver)
                view?.findViewById<ImageView>(R.id.ivCurrentLevel)?.setBackgroundResource(R.mipmap.icon_menber_level_silver)
                view?.findViewById<ImageView>(R.id.ivCurrentLevel)?.visibility = View.INVISIBLE
                view?.findViewById<TextView>(R.id.tvLevelName)?.setTextColor(resources.getColor(R.color.text_color_33))
                view?.findViewById<TextView>(R.id.tvCurrentAssetTitle)?.setTextColor(resources.getColor(R.color.text_color_33))
                view?.findViewById<TextView>(R.id.tvCurrentAsset)?.setTextColor(resources.getColor(R.color.text_color_33))
                view?.findViewById<TextView>(R.id.tvYuan)?.setTextColor(resources.getColor(R.color.text_color_33))
                view?.findViewById<TextView>(R.id.tvScoreToNextLevel)?.setTextColor(resources.getColor(R.color.text_color_33))
                // Silver shows the icon only at level 1, together with the distance to the gold
                // tier.
                if(level==0){
                    view?.findViewById<ImageView>(R.id.ivCurrentLevel)?.visibility = View.INVISIBLE
                    view?.findViewById<TextView>(R.id.tvScoreToNextLevel)?.text = "未达标"
                }else if(level==1){
                    view?.findViewById<ImageView>(R.id.ivCurrentLevel)?.visibility = View.VISIBLE
                    // If nextLevelDistance is null, the text reads "还差0.00元 升级金牌客户".
                    view?.findViewById<TextView>(R.id.tvScoreToNextLevel)?.text = "还差${nextLevelDistance?.normal()?:"0.00"}元 升级金牌客户"
                }else if(level==2){
                    view?.findViewById<ImageView>(R.id.ivCurrentLevel)?.visibility = View.INVISIBLE
                    view?.findViewById<TextView>(R.id.tvScoreToNextLevel)?.text = "已达标"
                }
            }
            "铜牌客户" -> {
                view?.findViewById<RelativeLayout>(R.id.rlContainer)?.setBackgroundResource(R.mipmap.bg_member_bronze)
                view?.findViewById<ImageView>(R.id.ivBadge)?.setImageResource(R.mipmap.icon_menber_badge_bronze)
                view?.findViewById<ImageView>(R.id.ivCurrentLevel)?.setBackgroundResource(R.mipmap.icon_menber_level_bronze)
                view?.findViewById<ImageView>(R.id.ivCurrentLevel)?.visibility = View.INVISIBLE
                view?.findViewById<TextView>(R.id.tvLevelName)?.setTextColor(resources.getColor(R.color.color_red_8c2a12))
                view?.findViewById<TextView>(R.id.tvCurrentAssetTitle)?.setTextColor(resources.getColor(R.color.color_red_8c2a12))
                view?.findViewById<TextView>(R.id.tvCurrentAsset)?.setTextColor(resources.getColor(R.color.color_red_8c2a12))
                view?.findViewById<TextView>(R.id.tvYuan)?.setTextColor(resources.getColor(R.color.color_red_8c2a12))
                view?.findViewById<TextView>(R.id.tvScoreToNextLevel)?.setTextColor(resources.getColor(R.color.color_red_8c2a12))
                // Bronze treats only level 0 as below target. Every other level counts as reached.
                if(level==0){
                    view?.findViewById<ImageView>(R.id.ivCurrentLevel)?.visibility = View.VISIBLE
                    // Same format as silver, but it names the silver tier as the next step.
                    view?.findViewById<TextView>(R.id.tvScoreToNextLevel)?.text = "还差${nextLevelDistance?.normal()?:"0.00"}元 升级银牌客户"
                }else{
                    view?.findViewById<ImageView>(R.id.ivCurrentLevel)?.visibility = View.INVISIBLE
                    view?.findViewById<TextView>(R.id.tvScoreToNextLevel)?.text = "已达标"
                }
            }
        }

    }

    /**
     * Layout that holds every id looked up in updateUi and setListener.
     */
    override fun setContent(): Int = R.layout.fragment_member_center_card

    override fun initDatas() {}

    /**
     * Redraws from whatever setData stored earlier. If nothing was stored yet, updateUi returns at
     * its null check.
     */
    override fun initViews() {
        updateUi()
    }

    /**
     * Replaces the stored card and redraws at once. Calling it again with a new card restyles the
     * existing views.
     */
    fun setData(data: MemberCenterModelV2.MemberCard){
        this.data = data
        updateUi()
    }

    /**
     * Both the level name and the info icon lead to MemberRuleActivity through the shared
     * listener.
     */
    override fun setListener() {
        view?.findViewById<TextView>(R.id.tvLevelName)?.setOnClickListener(onDxClickListener)
        view?.findViewById<ImageView>(R.id.ivAbout)?.setOnClickListener(onDxClickListener)
    }

}
