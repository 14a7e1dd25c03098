package com.pelranor.tianlang

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.pelranor.commonlibrary.click.ClickUtils
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.listener.OnDxClickListener
import com.squareup.picasso3.provider.PicassoContentProvider
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.server.AppServerHandlers
import standin.server.SignServerHandlers
import standin.server.StandInServer
import standin.server.VideoServerHandlers

/**
 * What the app's tests share: the stand-in server started and set for each test, the app started from the
 * manifest's launcher as Android does, screens followed as the app starts them, and waiting for the server.
 */
abstract class AppTest {
    protected val server = StandInServer()
    private val started = ArrayList<ActivityController<out Activity>>()

    @Before
    fun startServer() {
        OnDxClickListener.LAST_CLICK_TIME.set(0) // a click of the test before is not a double click
        Robolectric.setupContentProvider(PicassoContentProvider::class.java) // as Android creates the manifest's providers
        // UserInfo keeps the preferences it was first given (static): each test's app gets its own, as each run does
        UserInfo::class.java.getDeclaredField("preferences").run { isAccessible = true; set(null, null) }
        AppServerHandlers.register(server)
        VideoServerHandlers().registerOn(server)
        SignServerHandlers().registerOn(server)
        System.setProperty(ApiClient.SERVER_URL_PROPERTY, server.start())
    }

    @After
    fun stopServer() {
        // the test's screens go, as when the app is closed: none of them hears the next test's events or polls its server
        started.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        System.clearProperty(ApiClient.SERVER_URL_PROPERTY)
        server.stop()
    }

    /** a user who logged in on an earlier run: the token the server knows them by is saved */
    protected fun loggedIn(tok: String = "tok-13800000000") {
        MainApplication.getInstance().saveToken(tok)
        MainApplication.getInstance().isLogined = true
    }

    /** From the launcher's intent, each screen that finishes at once is followed to the one it started. */
    protected fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        var activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        while (activity.isFinishing) {
            activity = start(shadowOf(activity).nextStartedActivity ?: break)
        }
        return activity
    }

    /** Home, as a later run lands on it (the first run's guide is passed) */
    protected fun home(): Activity {
        launch()
        return launch()
    }

    @Suppress("UNCHECKED_CAST")
    protected fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).also { started.add(it) }.setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** the screen the given one started last, started as Android would */
    protected fun next(from: Activity): Activity = start(shadowOf(from).nextStartedActivity!!)

    /** Mine's 设置, opened from Home's Mine tab */
    protected fun settings(home: Activity): Activity {
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        click(home.findViewById<View>(R.id.rlOtherSetting))
        return next(home)
    }

    /** the server answers on its own threads: idles the main looper until done */
    protected fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60000
        while (!done()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /** waits until the screen shows the text */
    protected fun waitForText(screen: Activity, text: String) = waitFor(text) { texts(screen.window.decorView).any { it.contains(text) } }

    protected fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    companion object {
        /**
         * a user's click on a view they can see: scrolled into view first, as a user scrolls to it, and failing when it
         * is not shown or has no size; not a double click of the one before (the app's click guards keep the last click's time)
         */
        fun click(view: View) {
            inSight(view)
            OnDxClickListener.LAST_CLICK_TIME.set(0)
            ClickUtils::class.java.getDeclaredField("clicked").apply { isAccessible = true }.setBoolean(null, false)
            view.performClick()
        }

        /** the view scrolled into sight, as a user scrolls to it; fails when it is not shown or has no size on the screen */
        fun inSight(view: View) {
            assertTrue("$view is not shown", view.isShown)
            shadowOf(Looper.getMainLooper()).idle() // the screen settled (a focused field scrolled to), as the user sees it
            view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue("$view has no size on the screen", view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(Rect()))
        }

        /** a user's finger put down and lifted at a point of the screen's window (for what hears touches, not clicks) */
        fun touch(screen: Activity, x: Float, y: Float) {
            val t = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                screen.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0))
            }
        }
    }
}
