/*
 * Shows a swipeable welcome guide followed by entry buttons. addFragments builds one
 * GuidePageFragment per title from three parallel arrays. initViewPager hands that list to a
 * StartFragmentAdapter on the ViewPager and sizes the indicator from the list. Because of this,
 * the list must be filled before initViewPager runs, or the pager and indicator start empty. A
 * page-change listener keeps the indicator's selection on the visible page. All four buttons share
 * one click listener, which either closes the screen, opens HomeActivity, or goes to the login
 * flow.
 */
package com.pelranor.tianlang.activity

import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.pelranor.tianlang.R
import com.pelranor.tianlang.adapter.StartFragmentAdapter
import com.pelranor.tianlang.fragments.GuidePageFragment
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.model.ActivityModel
import kotlinx.android.synthetic.main.activity_wellcome.*

class WellcomeActivity : TLBaseActivity() {

    // Created in initViewPager over fragmentList, so it stays null until views are set up.
    private var adapter: StartFragmentAdapter? = null

    private val fragmentList = ArrayList<Fragment>()

    override fun initDatas() {
        addFragments()
        tvClose.setVisibility(View.VISIBLE)
    }

    // The loop walks tems.indices, so imgs and tts need at least as many entries as tems. Each has
    // four here, which yields four pages in title order.
    private fun addFragments() {
        //添加fragment
        val imgs = intArrayOf(R.mipmap.page1_2x, R.mipmap.page2_2x, R.mipmap.page3_2x, R.mipmap.page4_2x)
        val tems = arrayOf("全新界面改版", "公募基金频道", "私募基金频道", "理财资产查询")
        val tts = arrayOf("重新定义小清新", "金牛基金一目了然", "私募理财尽在示例财富", "随时随地查询我的资产")
        for (i in tems.indices) {
            val lay = GuidePageFragment()
            lay.setTitle(tems[i])
            lay.setDescription(tts[i])
            lay.setImageRes(imgs[i])
            fragmentList.add(lay)
        }

    }

    override fun getContentRes(): Int {
        return R.layout.activity_wellcome
    }

    override fun initViews() {
        initViewPager()
        indicator!!.setMClickable(false)

    }

    private fun initViewPager() {
        // supportFragmentManager is handed over so the adapter can host the guide fragments.
        adapter = StartFragmentAdapter(supportFragmentManager, fragmentList)

        // Starts with index 0 selected and one indicator per fragment, so four with the current
        // list.
        indicator.initIndicators(0, fragmentList.size)
        viewPager.setAdapter(adapter)
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Only page selection is handled. Scroll offsets and state changes are ignored, so the
            // indicator jumps rather than sliding.
            override fun onPageSelected(position: Int) {
                indicator.selectIndicator(position)

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    override fun setListener() {
        tvClose.setOnClickListener(onDxClickListener)
        tvWithoutLogin.setOnClickListener(onDxClickListener)
        tvRegister.setOnClickListener(onDxClickListener)
        tvLogin.setOnClickListener(onDxClickListener)
        indicator.setOnIndecatorClickListener(IndicatorClickListener())

    }

    override fun doHttp() {
    }


    // Dispatches on view id, so it works only for the four views registered in setListener.
    // Register and login both call toLoginActivityNew, so they land on the same screen.
    private val onDxClickListener = object : OnDxClickListener {
        override fun onDxClick(view: View) {
            when (view.id) {
                R.id.tvClose -> {
                    finish()
                }
                R.id.tvWithoutLogin -> {
                    toHome()
                }
                R.id.tvRegister -> {
                    ActivityModel(this@WellcomeActivity).toLoginActivityNew()
                }
                R.id.tvLogin -> {
                    toLogin()
                }
            }
        }
    }



    private fun toHome() {
        // The welcome screen is not finished here, so it stays on the back stack under
        // HomeActivity.
        startActivity(Intent(applicationContext, HomeActivity::class.java))
    }


    private fun toLogin() {
        ActivityModel(this@WellcomeActivity).toLoginActivityNew()
    }


}
