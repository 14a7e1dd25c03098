package com.pelranor.tianlang.views.jtopbar

import android.view.View
import android.view.ViewGroup
import com.pelranor.tianlang.utils.StringUtils2
import java.util.HashMap

class JTopBarUtils {

    companion object{
        private val map = HashMap<View, JTopBar>()
        fun showIndefinite(view: View?, msg: String?, title: String) {
            if (view != null && StringUtils2.isNotEmpty(msg)) {
                val show = JTopBar
                    .make(view, title, msg!!, JTopBar.LENGTH_INDEFINITE)
                show?.let {
                    it.show()
                    map[it.mParent] = it
                }
            }
        }
        fun showIndefinite(view: View?, msg: String?) {
            if (view != null && StringUtils2.isNotEmpty(msg)) {
                val show = JTopBar
                    .make(view, msg!!, "", JTopBar.LENGTH_INDEFINITE)
                show?.let {
                    it.show()
                    map[it.mParent] = it
                }
            }
        }

        fun showIndefinite(view: View?, msg: String?, listener: JTopBar.OnTouchListener?) {
            if (view != null && StringUtils2.isNotEmpty(msg)) {
                val show = JTopBar
                    .make(view, msg!!, "", JTopBar.LENGTH_INDEFINITE)
                show?.let {
                    it.show()
                    it.onTouchListener = listener
                    map[it.mParent] = it
                }
            }
        }

        fun showLong(view: View?, msg: String?, title: String) {
            if (view != null && StringUtils2.isNotEmpty(msg)) {
                val show: JTopBar? = JTopBar.make(view, title, msg!!, JTopBar.LENGTH_LONG)
                show?.let {
                    it.show()
                    map[it.mParent] = it
                }

            }
        }

        fun showLong(view: View?, msg: String?) {
            if (view != null && StringUtils2.isNotEmpty(msg)) {
                JTopBar.make(view, msg!!, "", JTopBar.LENGTH_LONG)?.let {
                    it.show()
                    map[it.mParent] = it
                }
            }
        }

        fun showShort(view: View?, msg: String?, title: String) {
            if (view != null && StringUtils2.isNotEmpty(msg)) {
                val show = JTopBar
                    .make(view, title, msg!!, JTopBar.LENGTH_SHORT)
                show?.let {
                    it.show()
                    map[it.mParent] = it
                }
            }
        }

        fun showShort(view: View?, msg: String?) {
            if (view != null && StringUtils2.isNotEmpty(msg)) {
                val show =
                    JTopBar.make(view, msg!!, "", JTopBar.LENGTH_SHORT)
                show?.let {
                    it.show()
                    map[it.mParent] = it
                }
            }
        }

        fun close(view: View?) {
            val suitableParent: ViewGroup? = JTopBar.findSuitableParent(view)
            suitableParent?: return
            val jTopBar = map[suitableParent]
            jTopBar?.hideView()
        }

        fun destroy(view: View?) {
            val suitableParent: ViewGroup? = JTopBar.findSuitableParent(view)
            suitableParent?: return
            val jTopBar = map[suitableParent]
            jTopBar?.hideView()
            jTopBar?.onTouchListener = null
        }
    }


}
