/*
 * Shows JTopBar messages over a view and remembers the current bar for each parent so that it can
 * be closed later. Every show helper builds a bar with JTopBar.make, shows it, and then passes it
 * to keep, which stores it in a static map keyed by the bar's mParent. close and destroy map a
 * view to a parent through JTopBar.findSuitableParent, remove that parent's entry and hide the
 * bar. A bar's own dismissal also removes its entry.
 */
package com.pelranor.tianlang.views.jtopbar

import android.view.View
import android.view.ViewGroup
import com.pelranor.tianlang.utils.StringUtils2
import java.util.HashMap

class JTopBarUtils {

    companion object{
        /**
         * Holds one bar per parent view; a later bar for the same parent overwrites the earlier
         * entry without hiding it.
         */
        private val map = HashMap<View, JTopBar>()
        private fun keep(bar: JTopBar) {
            map[bar.mParent] = bar
            bar.setCallback(object : JTopBar.Callback() {
                override fun onDismissed(snackbar: JTopBar, event: Int) {
                    // Identity check: if a newer bar has replaced this one under the same parent,
                    // the older bar's dismissal must leave the newer entry in place.
                    if (map[snackbar.mParent] === snackbar) map.remove(snackbar.mParent)
                }
            })
        }
        fun showIndefinite(view: View?, msg: String?, title: String) {
            // Does nothing when view is null or StringUtils2.isNotEmpty rejects msg, and the msg!!
            // below relies on that check.
            if (view != null && StringUtils2.isNotEmpty(msg)) {
                val show = JTopBar
                    .make(view, title, msg!!, JTopBar.LENGTH_INDEFINITE)
                show?.let {
                    it.show()
                    keep(it)
                }
            }
        }
        fun showIndefinite(view: View?, msg: String?) {
            if (view != null && StringUtils2.isNotEmpty(msg)) {
                val show = JTopBar
                    .make(view, msg!!, "", JTopBar.LENGTH_INDEFINITE)
                show?.let {
                    it.show()
                    keep(it)
                }
            }
        }

        fun showIndefinite(view: View?, msg: String?, listener: JTopBar.OnTouchListener?) {
            if (view != null && StringUtils2.isNotEmpty(msg)) {
                val show = JTopBar
                    .make(view, msg!!, "", JTopBar.LENGTH_INDEFINITE)
                show?.let {
                    it.show()
                    // destroy is the only helper here that clears this listener.
                    it.onTouchListener = listener
                    keep(it)
                }
            }
        }

        fun showLong(view: View?, msg: String?, title: String) {
            if (view != null && StringUtils2.isNotEmpty(msg)) {
                val show: JTopBar? = JTopBar.make(view, title, msg!!, JTopBar.LENGTH_LONG)
                show?.let {
                    it.show()
                    keep(it)
                }

            }
        }

        fun showLong(view: View?, msg: String?) {
            if (view != null && StringUtils2.isNotEmpty(msg)) {
                JTopBar.make(view, msg!!, "", JTopBar.LENGTH_LONG)?.let {
                    it.show()
                    keep(it)
                }
            }
        }

        fun showShort(view: View?, msg: String?, title: String) {
            if (view != null && StringUtils2.isNotEmpty(msg)) {
                val show = JTopBar
                    .make(view, title, msg!!, JTopBar.LENGTH_SHORT)
                show?.let {
                    it.show()
                    keep(it)
                }
            }
        }

        fun showShort(view: View?, msg: String?) {
            if (view != null && StringUtils2.isNotEmpty(msg)) {
                val show =
                    JTopBar.make(view, msg!!, "", JTopBar.LENGTH_SHORT)
                show?.let {
                    it.show()
                    keep(it)
                }
            }
        }

        fun close(view: View?) {
            val suitableParent: ViewGroup? = JTopBar.findSuitableParent(view)
            // Without a parent there is no map key, so nothing is hidden.
            suitableParent?: return
            val jTopBar = map.remove(suitableParent)
            jTopBar?.hideView()
        }

        fun destroy(view: View?) {
            val suitableParent: ViewGroup? = JTopBar.findSuitableParent(view)
            suitableParent?: return
            val jTopBar = map.remove(suitableParent)
            jTopBar?.hideView()
            // Unlike close, this also drops the touch listener from the removed bar.
            jTopBar?.onTouchListener = null
        }
    }


}
