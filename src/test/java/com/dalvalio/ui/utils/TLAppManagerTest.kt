package com.dalvalio.ui.utils

import android.app.Activity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TLAppManagerTest {

    class FirstActivity : Activity()
    class SecondActivity : Activity()

    @Test
    fun returnToActivityFinishesThePagesAboveIt() {
        val first = Robolectric.buildActivity(FirstActivity::class.java).setup().get()
        val second = Robolectric.buildActivity(SecondActivity::class.java).setup().get()
        val manager = TLAppManager.instance
        manager.addActivity(first)
        manager.addActivity(second)
        assertTrue(manager.isTopActivity(SecondActivity::class.java))

        manager.returnToActivity(FirstActivity::class.java)

        assertTrue(second.isFinishing)
        assertFalse(first.isFinishing)
        assertSame(first, manager.currentActivity())
    }
}
