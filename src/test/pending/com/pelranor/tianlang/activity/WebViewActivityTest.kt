package com.pelranor.tianlang.activity

import android.content.Intent
import android.webkit.WebView
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class WebViewActivityTest {

    private fun open(url: String): WebView {
        val intent = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java).putExtra("url", url)
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        return activity.findViewById(R.id.webView)
    }

    @Test
    fun portalPageIsLoadedWithTheUsersTokenAndTheAppParams() {
        MainApplication.getInstance().saveToken("t123")

        val url = shadowOf(open("https://alpha-portal.example/fund")).lastLoadedUrl

        assertTrue(url, url.startsWith("https://alpha-portal.example/fund?tok=t123&_UUID="))
        assertTrue(url, url.contains("&__cm_from=app_az&app_version="))
    }

    @Test
    fun otherSitesAreLoadedAsGiven() {
        assertEquals("https://other.example/x?a=1", shadowOf(open("https://other.example/x?a=1")).lastLoadedUrl)
    }
}
