package com.pelranor.tianlang

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.pelranor.tianlang.activity.HomeActivity
import com.pelranor.tianlang.activity.WellcomeActivity
import com.pelranor.tianlang.helper.CacheHelper
import com.pelranor.tianlang.manager.HttpManager
import com.google.android.material.tabs.TabLayout
import com.pelranor.tianlang.mvvm.fragments.view.app.HomeNewFragment
import com.pelranor.tianlang.mvvm.fragments.view.app.PublicFragment
import com.pelranor.tianlang.mvvm.fragments.view.mine.MineFragment
import com.pelranor.tianlang.mvvm.fragments.view.soft.SoftFragment
import com.pelranor.tianlang.mvvm.view.pri.NewHomePrivateFundFragment
import com.pelranor.tianlang.manager.TTDQARecordManager
import com.mitator.qarecordlib.QATalkingEntity
import com.mitator.qarecordlib.RecordEntity
import com.mitator.qarecordlib.ui.QaRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The start command (`mvn -B test -Dtest=StartTest#start`): boots the app from the manifest's launcher
 * as Android would, with the stand-in server, follows the screens it hands on to and prints each screen
 * the user lands on: on a first run the guide, then, its "without login" pressed, Home. The other tests
 * start the same way.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {
    @Test
    fun start() {
        assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
        var screen = print(launch())
        if (screen is WellcomeActivity) {
            println("(the guide's \"${screen.findViewById<TextView>(R.id.tvWithoutLogin).text}\" is pressed)")
            click(screen.findViewById<View>(R.id.tvWithoutLogin))
            screen = print(start(shadowOf(screen).nextStartedActivity))
        }
        assertEquals(HomeActivity::class.java, screen.javaClass)
    }

    private fun print(screen: Activity): Activity {
        println("Screen: ${screen.javaClass.name}")
        texts(screen.window.decorView).forEach { println("  $it") }
        return screen
    }

    @Test
    fun firstRunLandsOnTheGuideWhoseWithoutLoginButtonReachesHome() {
        val guide = launch()
        assertEquals(WellcomeActivity::class.java, guide.javaClass)

        click(guide.findViewById<View>(R.id.tvWithoutLogin))

        assertEquals(HomeActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
    }

    @Test
    fun laterRunsLandOnHome() {
        launch()
        assertEquals(HomeActivity::class.java, launch().javaClass)
    }

    @Test
    fun eachTabOfHomeShowsItsFragmentWithTheServersData() {
        launch()
        val home = launch() as HomeActivity
        val tabs = home.findViewById<TabLayout>(R.id.tabLayout)
        // a notice, a fund and a product of the stand-in server's data set; Soft is a web page, Mine a guest's
        val expected = listOf(HomeNewFragment::class.java to "关于元旦假期基金交易安排的公告", PublicFragment::class.java to "天朗稳健增长混合",
                NewHomePrivateFundFragment::class.java to "天朗量化对冲1号", SoftFragment::class.java to null,
                MineFragment::class.java to "未测评")
        expected.forEachIndexed { index, (fragment, text) ->
            tabs.getTabAt(index)!!.select()
            shadowOf(Looper.getMainLooper()).idle()
            val shown = home.supportFragmentManager.fragments.filter { it.isVisible && expected.any { tab -> tab.first == it.javaClass } }
            assertEquals(listOf(fragment), shown.map { it.javaClass })
            if (text != null) waitFor(text) { texts(shown[0].requireView()).contains(text) }
        }
    }

    @Test
    fun homeTakesItsBannersNoticeAndProductIntroductionsFromTheServer() {
        val failures = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> failures += e } // a pool thread's exception
        try {
            val home = home()
            val cache = CacheHelper.getInstance(home)
            waitFor("the product introductions") { cache.noticeDao.queryGm().isNotEmpty() && cache.noticeDao.querySm().isNotEmpty() }
            waitFor("the banners") { cache.getAdDao(CacheHelper.AdType.homeBannerAd).query().isNotEmpty() }
            waitForText(home, "关于元旦假期基金交易安排的公告")

            assertEquals("三季度权益市场展望", cache.getAdDao(CacheHelper.AdType.homeBannerAd).query()[0].title)
            assertEquals(listOf("000311", "001552", "002105", "003718", "004406"), cache.noticeDao.queryGm().map { it.fund_code })
            assertEquals("天朗量化对冲1号：市场中性，对冲策略，回撤可控", cache.noticeDao.querySm()[0].description)
            assertEquals(emptyList<Throwable>(), failures)
            assertFalse(texts(home.window.decorView).any { it.contains(HttpManager.networkErrorMessage) })
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun homeInitialisesTheVideoSdkSoThatARecordingOpensQaRecordActivity() {
        val manager = TTDQARecordManager.instance
        val initialised = TTDQARecordManager::class.java.getDeclaredField("hasInitSuccess").apply { isAccessible = true }
        initialised.setBoolean(manager, false) // the manager is the app's single one: as at a fresh start
        launch()
        val home = launch()
        waitFor("Home's init of the video SDK") { initialised.getBoolean(manager) } // it asks the video server for its settings
        shadowOf(Looper.getMainLooper()).idle()
        val codes = mutableListOf<Int>()
        val entity = RecordEntity().apply {
            serialNo = "SN20261211001"
            talkings = arrayOf(QATalkingEntity("您是否已阅读并理解产品说明书？", arrayOf("是的")))
        }

        manager.startRecord(home, entity, object : TTDQARecordManager.TTDRecordListener {
            override fun callMethodSuccess(resultCode: Int) { codes += resultCode }
            override fun callMethodError(resultCode: Int) { codes += -resultCode }
            override fun onComplete(data: RecordEntity, endType: Int) {}
            override fun onSuccess(serialNo: String) {}
        })

        assertEquals(listOf(0), codes)
        assertEquals(QaRecordActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
