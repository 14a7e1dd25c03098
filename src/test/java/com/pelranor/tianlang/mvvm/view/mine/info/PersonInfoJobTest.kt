package com.pelranor.tianlang.mvvm.view.mine.info

import android.os.Looper
import com.google.android.material.tabs.TabLayout
import com.pelranor.tianlang.AppTest
import com.pelranor.tianlang.R
import com.pelranor.tianlang.views.InputEditText
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J30: Mine's avatar -> 个人资料 -> 昵称 (ModifyNickNameActivity) saves a new nickname; 个人资料 shows it when opened again */
@RunWith(RobolectricTestRunner::class)
class PersonInfoJobTest : AppTest() {
    @Test
    fun aSavedNicknameShowsWhenPersonalInfoOpensAgain() {
        loggedIn("tok-13800000000")
        val home = home()
        home.findViewById<TabLayout>(R.id.tabLayout).getTabAt(4)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        click(home.findViewById(R.id.imgAvatar))
        val info = next(home) as PersonInformationActivity
        waitForText(info, "张三")
        click(info.findViewById(R.id.tvNickName))
        val modify = next(info) as ModifyNickNameActivity
        modify.findViewById<InputEditText>(R.id.inputName).input.setText("朗朗")
        click(modify.findViewById(R.id.tvSafe))
        waitForText(modify, "昵称修改成功")

        click(home.findViewById(R.id.imgAvatar))
        waitForText(next(home), "朗朗")
    }
}
