package com.pelranor.tianlang.mvvm.view.mine.info

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.listener.OnDxClickListener
import com.pelranor.tianlang.model.ActivityModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** J33: the qualified-investor statements, each agreed, and both agreements accepted: the user's statement is saved */
@RunWith(RobolectricTestRunner::class)
class QualifiedInvestorJobTest : AppTest() {

    @Test
    fun agreeingToEveryStatementQualifies() {
        loggedIn("tok-13900000000")
        val home = home()
        ActivityModel(home).toQualifiedInvestorIdentificationActivity()
        val screen = next(home)
        waitForText(screen, "本人具有2年以上投资经历")
        val rv = screen.findViewById<RecyclerView>(R.id.rv)
        for (i in 0..2) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            rv.measure(0, 0)
            rv.layout(0, 0, 1000, 3000)
            rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.tvAgree).performClick()
        }
        screen.findViewById<View>(R.id.ivAgreements).performClick()
        screen.findViewById<View>(R.id.ivAgreementsNet).performClick()
        OnDxClickListener.LAST_CLICK_TIME.set(0)
        screen.findViewById<View>(R.id.tvBtnSure).performClick()
        waitFor("the statement saved") { screen.isFinishing }
        assertEquals("1", MainApplication.getInstance().userInfo.getString(UserInfo.Type.income_info))
    }
}
