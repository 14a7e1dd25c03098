package com.pelranor.tianlang.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    /** ActivityModel.toWebView hands the url to WebViewActivity, which loads it. */
    private fun open(url: String): String = shadowOf(web(url).findViewById<WebView>(R.id.webView)).lastLoadedUrl

    private fun web(url: String): WebViewActivity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ActivityModel(host).toWebView(url)
        return Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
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

    /** A page's file input offers the album and a photo taken into a file the app's FileProvider shares. */
    @Test
    fun aPagesFileInputOffersAPhotoSharedThroughTheFileProvider() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        val web = web("https://other.example/upload")
        val webView = web.findViewById<WebView>(R.id.webView)

        shadowOf(webView).webChromeClient!!.onShowFileChooser(webView, {}, null)

        val chooser = shadowOf(web).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val photo = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent
        @Suppress("DEPRECATION")
        val output = photo.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("content://com.pelranor.tianlang.fileProvider", "${output.scheme}://${output.authority}")
    }
}
