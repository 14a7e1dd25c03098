package com.pelranor.tianlang.activity

import android.view.View
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.manager.FragmentNavigator

/**
 * 解锁页面（手势密码、指纹）的基类：解锁成功或放弃时通知首页设置的监听并关闭页面
 */
abstract class BaseUnlockActivity : TLBaseActivity() {

    lateinit var fragmentNavigator: FragmentNavigator

    val titleView: View?
        get() = findViewById(R.id.tvTitle)

    /**
     * 解锁成功：本次不再显示解锁页
     */
    fun onUnlockSuccess() {
        MainApplication.getInstance().setShowLock(0)
        unLockListener?.unLockStatus(true)
        finish()
    }

    /**
     * 放弃解锁（页面上没有打开的fragment时）
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            unLockListener?.unLockStatus(false)
        }
        super.onBackPressed()
    }

    companion object {
        private var unLockListener: OnUnLockListener? = null

        fun setUnLockListener(listener: OnUnLockListener?) {
            unLockListener = listener
        }
    }
}
