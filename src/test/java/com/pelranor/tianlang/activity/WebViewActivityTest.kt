package com.pelranor.tianlang.activity

import android.app.Activity
import android.webkit.WebView
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.ActivityModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    /** ActivityModel.toWebView hands the url to WebViewActivity, which loads it. */
    private fun open(url: String): String {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityModel(host).toWebView(url)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        return shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl
    }

    @Test
    fun otherSitesAreLoadedAsGiven() {
        assertEquals("https://other.example/x?a=1", open("https://other.example/x?a=1"))
    }

    @Test
    fun portalPageIsLoadedWithTheUsersTokenAndTheAppParams() {
        MainApplication.getInstance().saveToken("t123")

        val url = open("https://alpha-portal.example/fund")

        assertTrue(url, url.startsWith("https://alpha-portal.example/fund?tok=t123&_UUID="))
        assertTrue(url, url.contains("&__cm_from=app_az&app_version="))
    }
}
