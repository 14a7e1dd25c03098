/*
 * Shows a loading spinner over the activity's root view, with a 15-second countdown. Each show
 * resets the view to the spinner and restarts the countdown. loadingSucc hides the dialog at once.
 * loadingFail, or the countdown running out, goes through dismiss(resId): this stops the
 * countdown, replaces the spinner with an icon and hides the dialog 500 ms later. One Timer
 * instance is reused across shows until stopTimer clears it.
 */
package com.pelranor.tianlang.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.CountDownTimer
import android.os.Handler
import android.view.View
import android.widget.ImageView
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.TLBaseActivity
import com.pelranor.tianlang.utils.ViewUtils
import com.pelranor.tianlang.views.material.CircleProgress
import com.dalvalio.ui.tlview.JDialog
import com.dalvalio.ui.tlview.getJColor

class LoadingDialog(val activity: TLBaseActivity) {

    private val dialog: JDialog
    private var dialogView: View? = null
    private var imgClose: ImageView? = null
    private var circleProgress: CircleProgress? = null
    /**
     * Created on the first show, and set back to null when a dismiss(resId) stops it.
     */
    private var timer: Timer? = null


    /**
     * The getter reads the JDialog flag, so the backing field is only ever written; the private
     * setter keeps both in sync.
     */
    var cancelable: Boolean = false
        get() = this.dialog!!.isClickHide
        private set(isCan) {
            field = isCan
            dialog!!.isClickHide = isCan
        }


    init {
        val rootView = activity.tlRootView!!
        this.dialog = JDialog(rootView, R.layout.dialog_loading_layout)

        create()
    }

    private fun create() {
        this.dialogView = dialog.dialogLayout
        imgClose = dialogView!!.findViewById(R.id.img_close)
        circleProgress = dialogView!!.findViewById(R.id.circle_progress)
        // Both the real layout and the dialog background get tl_color_clear, so only the spinner
        // or icon shows its own look.
        dialog.setRealLayoutBackGroundColor(R.color.tl_color_clear)
        dialog.dialogBg!!.setBackgroundColor(getJColor(R.color.tl_color_clear))
    }

    @Synchronized
    private fun dialogGone() {
        // Handler() binds to the calling thread's looper. The delayed block checks isShowing
        // again, so a dialog already hidden within the 500 ms is left alone.
        object : Handler() {}.postDelayed({
            if (dialog!!.isShowing) {
                dismiss()
            }
        }, 500)
    }

    private fun startTimer() {
        // Lazily builds a 15000 ms countdown that ticks every 1000 ms. Calling cancel and then
        // start makes a second show restart the full 15 s.
        val timer = if (this.timer == null) {
            this.timer = Timer(15000, 1000)
            this.timer
        } else {
            this.timer
        }
        timer!!.cancel()
        timer.start()
    }

    private fun stopTimer() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
    }


    fun destroy() {
        dismiss()
    }


    fun dismiss() {
        dialog!!.hide()
    }

    /**
     * Does nothing unless the dialog is showing. A resId of 0 keeps the spinner instead of showing
     * an icon, but the dialog still hides after 500 ms.
     */
    fun dismiss(resId: Int) {
        if (dialog!!.isShowing) {
            stopTimer()
            cancelable = cancelable
            if (resId != 0) {
                circleProgress!!.visibility = View.GONE
                imgClose!!.setImageDrawable(ViewUtils.createDrawable(resId, Color.WHITE))
                imgClose!!.visibility = View.VISIBLE
            }
            this.dialogGone()
        }
    }

    /**
     * onTick does nothing; only onFinish matters, and it reports a failure with the load_fail
     * icon.
     */
    internal inner class Timer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {

        @SuppressLint("SetTextI18n")
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            dismiss(R.mipmap.load_fail)
        }
    }

    @Synchronized
    fun loadingFail() {
        dismiss(R.mipmap.load_fail)
    }

    @Synchronized
    fun loadingSucc() {
        dismiss()
    }

    fun show() {
        show(true)
    }

    /**
     * Resets the spinner to visible and the icon to hidden, because an earlier failure may have
     * left them the other way round.
     */
    fun show(cancelable: Boolean) {
        startTimer()
        this.cancelable = cancelable
        circleProgress!!.visibility = View.VISIBLE
        imgClose!!.visibility = View.GONE
        if (!dialog!!.isShowing)
            dialog!!.show()
    }
}
