package com.pelranor.tianlang.activity

import android.app.KeyguardManager
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.view.mine.safe.SettingActivity
import com.pelranor.tianlang.views.InputCheckCode
import com.pelranor.tianlang.views.JLockView
import com.pelranor.tianlang.views.unlock.UnlockBehavior
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import standin.server.AccountServerHandlers

/** 设置's gesture switch (and fingerprint switch) -> GestureModifyActivity sets a pattern; Mine then asks for it (GestureInputActivity), counting a wrong one; 忘记手势密码 with the SMS code resets it for a new one */
@RunWith(RobolectricTestRunner::class)
class GestureLockJobTest : AppTest() {
    @Test
    fun aPatternSetInSettingsIsAskedForBeforeMine() {
        loggedIn("tok-13800000000")
        val home = home()
        val tabs = home.findViewById<TabLayout>(R.id.tabLayout)
        val settings = settings(home) as SettingActivity
        click(settings.findViewById<View>(R.id.switchPwd))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("设置手势密码", settings.findViewById<TextView>(R.id.tvChange).text.toString())
        click(settings.findViewById<View>(R.id.tvChange))
        val modify = next(settings) as GestureModifyActivity
        repeat(2) { draw(modify, 0, 1, 2, 5) }
        assertTrue(modify.isFinishing)

        tabs.getTabAt(0)!!.select()
        tabs.getTabAt(4)!!.select()
        val input = next(home) as GestureInputActivity
        draw(input, 0, 1, 2, 3)
        assertEquals("密码错误，还可输入4次！", input.findViewById<TextView>(R.id.tvDescribe).text.toString())
        click(input.findViewById<View>(R.id.tvForget)) // 忘记手势密码 (shown below the pad) asks for the account's mobile
        input.findViewById<EditText>(R.id.et_input).setText("13800000000")
        click(input.findViewById<View>(R.id.tv_sure))
        waitFor("the code screen") { input.findViewById<View?>(R.id.checkCodeInput)?.isShown == true }
        input.findViewById<InputCheckCode>(R.id.checkCodeInput).setInputText(AccountServerHandlers.SMS["13800000000"])
        click(input.findViewById<View>(R.id.nextButton))
        waitForText(input, "请绘制手势密码") // the code matched: the lock is reset for a new pattern
        repeat(2) { draw(input, 3, 4, 5, 8) }
        assertTrue(input.isFinishing)
    }

    /** fingerprint: the device's reader (Robolectric's shadow, its state shared by every context) has a finger enrolled */
    @Test
    fun aFingerprintSwitchedOnInSettingsUnlocksMine() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        val reader: ShadowFingerprintManager = Shadow.extract(app.getSystemService(FingerprintManager::class.java))
        reader.setIsHardwareDetected(true)
        reader.setDefaultFingerprints(1)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        loggedIn("tok-13800000000")
        val home = home()
        val tabs = home.findViewById<TabLayout>(R.id.tabLayout)
        val settings = settings(home) as SettingActivity
        click(settings.findViewById<View>(R.id.switchPwd))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        click(settings.findViewById<View>(R.id.switchFinger))
        reader.authenticationSucceeds()
        assertTrue(UnlockBehavior().isOpenFinger)

        tabs.getTabAt(0)!!.select()
        tabs.getTabAt(4)!!.select()
        val finger = next(home) as FingerCheckActivity
        reader.authenticationSucceeds()
        assertTrue(finger.isFinishing)
    }

    /** the finger down on the first point, through the others, up on the last */
    private fun draw(screen: android.app.Activity, vararg points: Int) {
        val lock = screen.findViewById<JLockView>(R.id.jLockView)
        val cell = minOf(lock.width, lock.height) / 3f
        fun at(action: Int, i: Int) = MotionEvent.obtain(0, 0, action,
                (lock.width - cell * 3) / 2 + cell * (i % 3 + 0.5f), (lock.height - cell * 3) / 2 + cell * (i / 3 + 0.5f), 0)
        lock.onTouchEvent(at(MotionEvent.ACTION_DOWN, points[0]))
        points.drop(1).forEach { lock.onTouchEvent(at(MotionEvent.ACTION_MOVE, it)) }
        lock.onTouchEvent(at(MotionEvent.ACTION_UP, points.last()))
    }
}
