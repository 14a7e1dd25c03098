package com.pelranor.tianlang

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelranor.tianlang.activity.HomeActivity
import com.pelranor.tianlang.activity.WellcomeActivity
import com.pelranor.tianlang.api.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.AppServerHandlers
import standin.server.StandInServer

/**
 * The start command (`mvn -B test -Dtest=StartTest#start`): boots the app from the manifest's launcher
 * as Android would, with the stand-in server, follows the screens it hands on to and prints each screen
 * the user lands on: on a first run the guide, then, its "without login" pressed, Home. The other tests
 * start the same way.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = StandInServer()

    @Before
    fun startServer() {
        AppServerHandlers.register(server)
        System.setProperty(ApiClient.SERVER_URL_PROPERTY, server.start())
    }

    @After
    fun stopServer() {
        System.clearProperty(ApiClient.SERVER_URL_PROPERTY)
        server.stop()
    }

    @Test
    fun start() {
        assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
        var screen = print(launch())
        if (screen is WellcomeActivity) {
            println("(the guide's \"${screen.findViewById<TextView>(R.id.tvWithoutLogin).text}\" is pressed)")
            screen.findViewById<View>(R.id.tvWithoutLogin).performClick()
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

        guide.findViewById<View>(R.id.tvWithoutLogin).performClick()

        assertEquals(HomeActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
    }

    @Test
    fun laterRunsLandOnHome() {
        launch()
        assertEquals(HomeActivity::class.java, launch().javaClass)
    }

    /** From the launcher's intent, each screen that finishes at once is followed to the one it started. */
    private fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        var activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        while (activity.isFinishing) {
            activity = start(shadowOf(activity).nextStartedActivity ?: break)
        }
        return activity
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
