package com.pelranor.tianlang.mvvm.view.pub

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.dao.UserInfo
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.views.CommonInputLayoutEditText
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** What the trading jobs' tests share: the qualified user on Home, a route taken, amounts entered, the trade password given. */
abstract class PubTradeTest : AppTest() {

    /** the screen a route of Home starts, for the qualified user (real-name verified at login, risk assessed) */
    protected fun route(go: ActivityModel.() -> Unit): Activity {
        val home = qualifiedHome()
        ActivityModel(home).go()
        return next(home)
    }

    /** the detail of 000311 as the qualified user opens it, its button (购买 tvBuy, 定投 tvOrder) tapped: the screen it starts */
    protected fun fromDetail(button: Int): Activity {
        val detail = route { toPublicDetail("000311") }
        waitForText(detail, "天朗稳健增长混合") // the fund's info rendered: the buttons act on it
        click(detail, button)
        return next(detail)
    }

    protected fun qualifiedHome(): Activity {
        loggedIn()
        MainApplication.getInstance().userInfo.putString2(UserInfo.Type.hasAuth, "1") // stored at login (icard)
        val home = home()
        waitFor("the risk assessment") { MainApplication.getInstance().isRiskValid }
        return home
    }

    /** the amount entered, the agreements agreed (when asked) and 确定 pressed */
    protected fun confirm(screen: Activity, amount: String, agree: Boolean = true) {
        screen.findViewById<EditText>(R.id.etAmount).setText(amount)
        if (agree) {
            click(screen.findViewById<View>(R.id.ivAgreements))
            click(ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvProductInfoAgree))
        }
        click(screen, R.id.tvConfirm)
    }

    protected fun click(screen: Activity, id: Int) = click(screen.findViewById<View>(id))

    /** the trade password screen the given one started: the password entered and confirmed, its answer awaited */
    protected fun pay(from: Activity, pwd: String) {
        val pwdScreen = next(from)
        pwdScreen.findViewById<CommonInputLayoutEditText>(R.id.etAPPwd).et.setText(pwd)
        click(pwdScreen, R.id.tvConfirm)
        waitFor("the trade") { pwdScreen.isFinishing }
    }

    /** the screen started after the trade */
    protected fun after(from: Activity): Activity {
        waitFor("the next screen") { shadowOf(from).peekNextStartedActivity() != null }
        return next(from)
    }
}
