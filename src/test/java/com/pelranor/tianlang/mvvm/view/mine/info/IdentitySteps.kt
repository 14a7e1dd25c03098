package com.pelranor.tianlang.mvvm.view.mine.info

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R

/** steps of the identity jobs that more than one test walks */
abstract class IdentitySteps : AppTest() {
    /** agrees to each statement shown, accepts the agreements, submits and waits for the screen to close */
    protected fun agreeToAll(screen: Activity, vararg agreements: Int) {
        waitForText(screen, "本人具有2年以上投资经历")
        val rv = screen.findViewById<RecyclerView>(R.id.rv)
        for (i in 0..2) {
            click(rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById(R.id.tvAgree))
        }
        (agreements + R.id.ivAgreements).forEach { click(screen.findViewById<View>(it)) }
        click(screen.findViewById(R.id.tvBtnSure))
        waitFor("the statement saved") { screen.isFinishing }
    }

    /** the 确定 of the dialog shown last (each shows on top of the screen's content, over the ones before) */
    protected fun sure(screen: Activity): View =
            screen.findViewById<ViewGroup>(android.R.id.content).run { getChildAt(childCount - 1) }.findViewById(R.id.tvSure)
}
