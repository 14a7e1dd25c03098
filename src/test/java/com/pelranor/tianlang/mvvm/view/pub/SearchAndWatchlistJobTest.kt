package com.pelranor.tianlang.mvvm.view.pub

import android.graphics.Rect
import android.view.View
import android.widget.EditText
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J13: search by initials; a fund added from its detail shows in the watchlist */
@RunWith(RobolectricTestRunner::class)
class SearchAndWatchlistJobTest : AppTest() {

    @Test
    fun searchFindsByInitialsAndSaysWhenNothingIsFound() {
        val home = home()
        ActivityModel(home).toSearchFundActivity() // the public tab's search bar
        val search = next(home)
        val input = search.findViewById<EditText>(R.id.input)
        input.setText("tlxny")
        waitForText(search, "天朗新能源主题")

        input.setText("混合") // both mixed funds, in sight
        val results = search.findViewById<View>(R.id.listViewSearch)
        waitFor("the mixed funds") { texts(results).contains("天朗价值精选混合") }
        for (name in listOf("天朗稳健增长混合", "天朗价值精选混合")) {
            val found = ArrayList<View>().also { results.findViewsWithText(it, name, View.FIND_VIEWS_WITH_TEXT) }
            assertTrue(name, found.single().getGlobalVisibleRect(Rect()))
        }

        input.setText("999999")
        waitForText(search, "对不起，什么都没找到...")
    }

    @Test
    fun aFundAddedOnItsDetailShowsInTheWatchlist() {
        loggedIn()
        val home = home()
        ActivityModel(home).toPublicDetail("001552")
        val detail = next(home)
        waitForText(detail, "加自选")
        click(detail.findViewById<View>(R.id.llOptional))
        waitForText(detail, "已自选")

        ActivityModel(home).toPubAndPriOptionalActivity(true) // Mine's 自选 entry
        waitForText(next(home), "天朗科技创新股票")
    }
}
