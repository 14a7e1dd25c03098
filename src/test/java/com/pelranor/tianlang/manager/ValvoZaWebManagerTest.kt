package com.pelranor.tianlang.manager

import android.webkit.CookieManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValvoZaWebManagerTest {
    /** Logging out (MineFragment, reset password, session expiry) also ends the login kept by the web mall. */
    @Test
    fun loginOutClearsWebLogin() {
        val cookies = CookieManager.getInstance()
        cookies.setCookie("https://mshop.service.example/", "session=abc")
        assertTrue(cookies.hasCookies())

        ValvoZaWebManager.getInstance().userLoginOut(RuntimeEnvironment.getApplication())

        assertFalse(cookies.hasCookies())
    }
}
