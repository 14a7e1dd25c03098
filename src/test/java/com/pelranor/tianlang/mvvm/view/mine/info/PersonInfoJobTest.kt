package com.pelranor.tianlang.mvvm.view.mine.info

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.dalvalio.ui.pickerview.lib.WheelView
import com.google.android.material.tabs.TabLayout
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.user_info.OftenStayAddressActivity
import com.pelranor.tianlang.mvvm.view.login.LoginJobTest.Companion.field
import com.pelranor.tianlang.mvvm.view.mine.safe.CheckTradePwdActivity
import com.pelranor.tianlang.views.InputEditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Mine's avatar -> 个人资料 and its pages */
@RunWith(RobolectricTestRunner::class)
class PersonInfoJobTest : AppTest() {
    /** 昵称 (ModifyNickNameActivity) saves a new nickname; 个人资料 shows it when opened again */
    @Test
    fun aSavedNicknameShowsWhenPersonalInfoOpensAgain() {
        loggedIn("tok-13800000000")
        val home = home()
        val info = info(home)
        click(info.findViewById(R.id.tvNickName))
        val modify = next(info) as ModifyNickNameActivity
        modify.findViewById<InputEditText>(R.id.inputName).input.setText("朗朗")
        click(modify.findViewById(R.id.tvSafe))
        waitForText(modify, "昵称修改成功")

        click(home.findViewById(R.id.imgAvatar))
        waitForText(next(home), "朗朗")
    }

    /** 个人资料 -> 联系地址: 所在地区 picked (province, city, district of the app's list) and the detail typed are saved */
    @Test
    fun aPickedRegionAndTheDetailAreSaved() {
        loggedIn("tok-13800000000")
        val info = info(home())
        click(info.findViewById(R.id.tvAddress))
        val address = next(info) as OftenStayAddressActivity
        waitForText(address, "所在地区")
        click(address.findViewById(R.id.tvAddress))
        listOf(18, 2, 2).forEach { // 广东省, 深圳市, 南山区
            address.findViewById<WheelView>(R.id.pickerWheel).currentItem = it
            click(address.findViewById(R.id.btnPickerSubmit))
        }
        waitForText(address, "广东省深圳市南山区")
        address.findViewById<EditText>(R.id.input).setText("科技园1号")
        click(address.findViewById(R.id.tvSubmit))
        waitForText(address, "联系地址提交成功")
    }

    /** 个人资料's 税收居民身份 -> 更多信息: 所在地区 picked (province, city, county), the rest filled, saved with the trade password; 个人资料 shows the saved rows */
    @Test
    fun moreInfoSavedWithAPickedRegionShowsOnPersonalInfo() {
        loggedIn("tok-13800000000")
        val home = home()
        val info = info(home)
        click(info.findViewById(R.id.tvIdentityType))
        val more = next(info) as PersonInfoMoreActivity
        waitForText(more, "仅为中国税收居民")
        waitForText(more, "无不良诚信记录") // the lists are in
        mapOf(R.id.rlArea to listOf("广东省", "深圳市", "南山区"), R.id.rlProfession to listOf("企业职员"),
                R.id.rlAnnualIncome to listOf("10-50万元"), R.id.rlBadRecord to listOf("有不良诚信记录")).forEach { (row, titles) ->
            click(more.findViewById(row))
            titles.forEach { title ->
                var item: View? = null
                waitFor(title) {
                    item = ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.findViewById<RecyclerView>(R.id.rv) }
                            .flatMap { rv -> (0 until rv.childCount).map(rv::getChildAt) }.firstOrNull { texts(it) == listOf(title) }
                    item != null
                }
                click(item!!)
            }
        }
        waitForText(more, "广东省深圳市南山区")
        more.findViewById<EditText>(R.id.etAddress).setText("科技园1号")
        more.findViewById<EditText>(R.id.etMail).setText("zhangsan@example.com")
        more.findViewById<EditText>(R.id.etPostalCode).setText("518000")
        click(more.findViewById(R.id.ivAgreements))
        click(more.findViewById(R.id.tvConfirm))
        val check = next(more) as CheckTradePwdActivity
        field(check, R.id.etPwd).et.setText("147258")
        click(check.findViewById(R.id.tvConfirm))
        waitFor("the save") { more.isFinishing }

        click(home.findViewById(R.id.imgAvatar))
        val again = next(home)
        waitFor("the saved rows") { texts(again.window.decorView).containsAll(listOf("税收居民身份 仅为中国税收居民", "本人为交易的实际受益人 是", "不良诚信记录 是")) }
    }

    /** 个人资料's 实名认证 opens the real-name verification */
    @Test
    fun theRealNameRowOpensTheVerification() {
        loggedIn("tok-13800000000")
        val info = info(home())
        click(info.findViewById(R.id.tvAuthentication))
        assertEquals(RealNameVerifiedActivity::class.java, next(info).javaClass)
    }

    /** 个人资料, opened from Mine's avatar */
    private fun info(home: Activity): PersonInformationActivity {
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        click(home.findViewById(R.id.imgAvatar))
        return (next(home) as PersonInformationActivity).also { waitForText(it, "张三") }
    }
}
