package com.pelranor.tianlang.mvvm.view.pub

import android.os.Looper
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.model.WebViewModel
import com.youth.banner.Banner
import java.net.URL
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Home's 定投课堂 page's 批量买入 (bridge message 61, a combination's id) -> the plan's funds -> pay one amount each -> amounts -> each fund
 *  paid with the trade password */
@RunWith(RobolectricTestRunner::class)
class PublicBatchBuyJobTest : PubTradeTest() {

    @Test
    fun buyingACombinationSubmitsEachFund() {
        val home = qualifiedHome()
        val ads = home.findViewById<Banner<*, *>>(R.id.adBanner)
        waitFor("Home's ads") { ads.realCount > 0 }
        click((ads.viewPager2.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(ads.currentItem)!!.itemView) // the first, 定投课堂
        val web = next(home)
        val webView = web.findViewById<WebView>(R.id.webView)
        // its 批量买入 button: the page's message, as its call of the bridge (window.dxhj.showMessage) reaches the app (Robolectric runs no JS)
        val message = Regex("data-msg='([^']*)'").find(URL(shadowOf(webView).lastLoadedUrl).readText())!!.groupValues[1]
        (shadowOf(webView).getJavascriptInterface("dxhj") as WebViewModel.JavaScript).showMessage(message)
        shadowOf(Looper.getMainLooper()).idle()
        val tip = next(web)
        waitForText(tip, "天朗新能源主题")
        click(tip, R.id.tvBtnSure)
        val pay = next(tip)
        waitForText(pay, "工商银行")
        confirm(pay, "1000")
        val amounts = next(pay)
        waitForText(amounts, "合计: 2000.00元")
        click(amounts, R.id.tvBtnSure)
        val submit = next(amounts)
        repeat(2) {
            click(submit, R.id.tvBtnSure)
            pay(submit, "147258")
        }
        waitForText(submit, "天朗新能源主题(003718) 1000.00元 申购已提交")
        waitForText(submit, "完成")
    }
}
