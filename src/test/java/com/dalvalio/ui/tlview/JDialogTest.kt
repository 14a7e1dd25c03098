package com.dalvalio.ui.tlview

import android.app.Activity
import android.view.View
import com.dalvalio.ui.R
import com.dalvalio.ui.UIMainApplication
import com.dalvalio.ui.extension.findDialogView
import com.dalvalio.ui.pickerview.view.findTLRootView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = UIMainApplication::class)
class JDialogTest {

    @Test
    fun dialogOverlaysContentIsFoundAndClosesOnOutsideClick() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = TLLinearLayout(activity, null)
        activity.setContentView(page)

        val dialog = JDialog(page, R.layout.tl_tab_view_bar_layout)
        dialog.show()
        val found = ArrayList<JDialog>()
        findTLRootView(activity).findDialogView { found.add(it) }
        assertEquals(listOf(dialog), found)
        assertTrue(dialog.isShowing)

        dialog.dialogBg.performClick()

        assertFalse(dialog.isShowing)
        found.clear()
        findTLRootView(activity).findDialogView { found.add(it) }
        assertTrue(found.isEmpty())
    }
}
