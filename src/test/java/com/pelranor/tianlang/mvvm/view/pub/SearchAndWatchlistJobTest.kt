package com.pelranor.tianlang.mvvm.view.pub

import android.app.Activity
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** search by initials; a fund opened from the results is in the history and opens from it; a fund added from its detail shows in the watchlist */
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
    fun theHistoryOpensTheFundSearched() {
        val home = home()
        ActivityModel(home).toSearchFundActivity()
        val search = next(home)
        search.findViewById<EditText>(R.id.input).setText("tlxny")
        waitForText(search, "天朗新能源主题")
        tap(search, search.findViewById<ViewGroup>(R.id.listViewSearch).getChildAt(0))
        val detail = next(search)
        waitForText(detail, "天朗新能源主题")
        detail.onBackPressed()

        click(search.findViewById<View>(R.id.imgClose)) // the search cleared: the history shows
        val history = search.findViewById<ViewGroup>(R.id.listViewRecord)
        waitFor("the history row") { texts(history).contains("天朗新能源主题") }
        tap(search, history.getChildAt(0))
        waitForText(next(search), "天朗新能源主题")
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

    /** a user's tap on a list's row (the list hears it), scrolled into sight first */
    private fun tap(screen: Activity, row: View) {
        inSight(row)
        val at = IntArray(2).also { row.getLocationInWindow(it) }
        touch(screen, at[0] + row.width / 2f, at[1] + row.height / 2f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the list's click follows the touch after a moment
    }
}
