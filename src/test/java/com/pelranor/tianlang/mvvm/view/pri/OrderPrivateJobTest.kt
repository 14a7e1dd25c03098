package com.pelranor.tianlang.mvvm.view.pri

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.OrderPriSucActivity
import com.pelranor.tianlang.api.ApiClient
import com.pelranor.tianlang.model.ActivityModel
import com.pelranor.tianlang.model.WebViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** booking a private fund, as the app's toOrderPri starts it, and its progress after; a web page's 预约 (the bridge's code 40) opens it */
@RunWith(RobolectricTestRunner::class)
class OrderPrivateJobTest : AppTest() {

    /** the booking screen of a product, with the server's minimum, card and address loaded */
    private fun bookingScreen(): OrderPrivateActivity {
        loggedIn()
        val home = home()
        ActivityModel(home).toOrderPri("天朗CTA趋势", "SX1520")
        val order = next(home) as OrderPrivateActivity
        waitForText(order, "起投金额 100万元")
        waitFor("the card and the address") { order.mPresenter!!.selectCard != null && order.mPresenter!!.address.isNotEmpty() }
        return order
    }

    @Test
    fun aBookingShowsOnItsProgressPage() {
        val order = bookingScreen()
        order.findViewById<EditText>(R.id.etAmount).setText("150")
        order.findViewById<CheckBox>(R.id.cbAgreement).isChecked = true
        click(order.findViewById<View>(R.id.btnSubmit))
        waitFor("the booking") { order.isFinishing }
        val progress: Activity = next(order)
        assertEquals(OrderPriSucActivity::class.java, progress.javaClass)
        waitForText(progress, "150万元")
        waitForText(progress, "待签约")
    }

    @Test
    fun aBookingWithNoAmountIsRefused() {
        val order = bookingScreen()
        order.findViewById<CheckBox>(R.id.cbAgreement).isChecked = true
        click(order.findViewById<View>(R.id.btnSubmit))
        waitForText(order, "请输入申购金额")
    }

    @Test
    fun aWebPagesBookingOpensTheBookingScreenOfAKnownProduct() {
        loggedIn()
        val home = home()
        ActivityModel(home).toWebView(System.getProperty(ApiClient.SERVER_URL_PROPERTY) + "h5/sm.html") // Home's 私募精选
        val web = next(home)
        val page = shadowOf(web.findViewById<WebView>(R.id.webView)).getJavascriptInterface("dxhj") as WebViewModel.JavaScript
        page.showMessage("""{"code":40,"fundcode":"SX0000"}""")
        waitForText(web, "产品不存在")
        page.showMessage("""{"code":40,"fundcode":"SX1520"}""")
        waitFor("the booking screen") { shadowOf(web).peekNextStartedActivity() != null }
        waitForText(next(web) as OrderPrivateActivity, "起投金额 100万元")
    }
}
