/*
 * Shows a 66dp bar with a title, a content text and a close icon that slides down from the top of
 * a parent layout and slides back up to dismiss. make finds a parent with findSuitableParent,
 * builds the bar and sets its texts and click listeners, and show hands mManagerCallback to
 * JTopBarManager. That listener's onShow and onDismiss post messages to the shared main-looper
 * handler. handleMessage then calls showView or hideView(event). showView adds the view and slides
 * it in once its height is known. hideView slides it out, and onViewHidden removes it and reports
 * the dismissal to the Callback and to the manager.
 */
package com.pelranor.tianlang.views.jtopbar

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListenerAdapter
import com.pelranor.tianlang.R

/**
 * Private, so instances come from make; mParent is the group the bar is added to and removed from.
 */
class JTopBar private constructor(val mParent: ViewGroup) {
    private val ANIMATION_DURATION = 300
    /**
     * Children fade over 290 ms while the bar slides for 300 ms, both starting together, so the
     * fade ends 10 ms before the slide.
     */
    private val ANIMATION_FADE_DURATION = 290
    private var callback: Callback? = null

    /**
     * The same object is passed to the manager in show, onShown and onDismissed. Its methods only
     * post messages, so showView and hideView run on the main looper.
     */
    private val mManagerCallback = object : JTopBarManager.VisibilityListener {
        override fun onShow() {
            handler.sendMessage(handler.obtainMessage(MSG_SHOW, this@JTopBar))
        }

        override fun onDismiss(event: Int) {
            // The event travels in arg1, and handleMessage passes it back to hideView.
            handler.sendMessage(handler.obtainMessage(MSG_DISMISS, event, 0, this@JTopBar))
        }
    }

    private val mView: JTopBarLayout = JTopBarLayout(mParent.context)
    /**
     * This value is only forwarded to the manager in show; make sets it from its duration
     * argument.
     */
    private var duration = 0
    var onTouchListener: OnTouchListener? = null

    private fun animateViewIn() {
        // Starts one full bar height above its rest position, for example -198 px for a 198 px
        // bar, then slides to 0. This needs a measured height, so showView waits for layout first.
        mView.translationY = -mView.height.toFloat()
        ViewCompat.animate(mView).translationY(0f).setInterpolator(DecelerateInterpolator(3f))
            .setDuration(ANIMATION_DURATION.toLong()).setListener(object : ViewPropertyAnimatorListenerAdapter() {
                override fun onAnimationEnd(view: View?) {
                    // The Callback hears about the shown bar before the manager does, and only
                    // once the slide has finished.
                    callback?.onShown(this@JTopBar)
                    JTopBarManager.getInstance().onShown(mManagerCallback)
                }

                override fun onAnimationStart(view: View?) {
                    mView.animateChildrenIn(0, ANIMATION_FADE_DURATION)
                }
            }).start()
    }

    private fun animateViewOut(event: Int) {
        ViewCompat.animate(mView).translationY(-mView.height.toFloat()).setInterpolator(AccelerateInterpolator(3f))
            .setDuration(ANIMATION_DURATION.toLong()).setListener(object : ViewPropertyAnimatorListenerAdapter() {
                override fun onAnimationEnd(view: View?) {
                    // The view is removed only after the slide-out ends, so it stays visible while
                    // it moves.
                    onViewHidden(event)
                }

                override fun onAnimationStart(view: View?) {
                    mView.animateChildrenOut(0, ANIMATION_FADE_DURATION)
                }
            }).start()
    }

    /**
     * This always returns false, so hideView decides on visibility alone.
     */
    private fun isBeingDragged(): Boolean = false
    /**
     * Only direct children are checked, by reference, so the bar counts as attached only when
     * mParent itself holds it.
     */
    private fun isChild(group: ViewGroup, view: View): Boolean {
        val childCount = group.childCount
        for (i in 0 until childCount) {
            if (group.getChildAt(i) == view) {
                return true
            }
        }
        return false
    }

    /**
     * The isChild guard means a second hide after removal does not call removeView again; the
     * Callback and the manager are still notified.
     */
    private fun onViewHidden(event: Int) {
        if (isChild(mParent, mView)) {
            mParent.removeView(mView)
        }
        callback?.onDismissed(this, event)
        JTopBarManager.getInstance().onDismissed(mManagerCallback)
    }

    /**
     * An empty string hides tv_content. A non-empty one sets the text and leaves visibility as it
     * is.
     */
    fun setContent(text: String) {
        if (TextUtils.isEmpty(text)) {
            mView.tv_content?.visibility = View.GONE
        } else {
            mView.tv_content?.let {
                it.text = text
            }
        }
    }

    /**
     * The close icon routes through onClick to hideView(). A tap on the warn_background view is
     * forwarded to onTouchListener, and does nothing while that listener is null.
     */
    fun setOnClose() {
        mView.img_info?.setOnClickListener(onClick)
        mView.findViewById<View>(R.id.warn_background)?.setOnClickListener {
            onTouchListener?.onClick()
        }
    }

    fun setTitle(text: String) {
        if (TextUtils.isEmpty(text)) {
            mView.tv_title?.visibility = View.GONE
        } else {
            mView.tv_title?.let {
                it.text = text
            }
        }
    }

    /**
     * The view is not added here; it appears only when the listener's onShow is posted and
     * handled.
     */
    fun show() {
        JTopBarManager.getInstance().show(duration, mManagerCallback)
    }

    /**
     * The early return keeps the view from being added twice. When the view is not laid out yet,
     * the listener waits for the first changed layout and then unregisters itself, so later
     * layouts do not restart the slide.
     */
    internal fun showView() {
        if (isChild(mParent, mView)) {
            return
        }
        mParent.addView(mView)
        if (ViewCompat.isLaidOut(mView)) {
            animateViewIn()
        } else {
            mView.setOnLayoutChangeListener(object : JTopBarLayout.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int) {
                    animateViewIn()
                    mView.setOnLayoutChangeListener(null)
                }
            })
        }
    }

    /**
     * Only the img_info id triggers a hide; clicks from other ids are ignored.
     */
    val onClick = View.OnClickListener { view ->
        when (view?.id) {
            R.id.img_info -> hideView()
        }
    }

    /**
     * Passes 2, the value of Callback.DISMISS_EVENT_TIMEOUT.
     */
    fun hideView() = hideView(2)

    /**
     * An INVISIBLE or GONE bar skips the animation and is removed at once.
     */
    internal fun hideView(event: Int) {
        // Animate out only while visible and not being dragged
        if (mView.visibility == View.VISIBLE && !isBeingDragged()) {
            animateViewOut(event)
        } else {
            // Otherwise, just hide it now
            onViewHidden(event)
        }
    }

    /**
     * Replaces any earlier callback and returns this, so calls can be chained after make.
     */
    fun setCallback(mCallback: Callback): JTopBar {
        callback = mCallback
        return this
    }

    interface OnTouchListener {
        fun onClick()
    }

    /**
     * Callback class for [JTopBar] instances.
     */
    abstract class Callback {
        /**
         * These codes reach onDismissed unchanged as its event argument.
         */
        companion object Companion {
            val DISMISS_EVENT_SWIPE = 0
            val DISMISS_EVENT_ACTION = 1
            val DISMISS_EVENT_TIMEOUT = 2
            val DISMISS_EVENT_MANUAL = 3
            val DISMISS_EVENT_CONSECUTIVE = 4
        }


        /**
         * Called when the given [JTopBar] has been dismissed, either through a time-out,
         * having been manually dismissed, or an action being clicked.
         *
         * @param snackbar The snackbar which has been dismissed.
         * @param event The event which caused the dismissal. One of either: [Callback.DISMISS_EVENT_SWIPE],
         * [Callback.DISMISS_EVENT_ACTION], [Callback.DISMISS_EVENT_TIMEOUT] , [Callback.DISMISS_EVENT_MANUAL] ,
         * or [Callback.DISMISS_EVENT_CONSECUTIVE]
         */
        open fun onDismissed(snackbar: JTopBar, event: Int) {
        }

        /**
         * Called when the given [JTopBar] is visible.
         *
         * @param snackbar The snackbar which is visible.
         */
        open fun onShown(snackbar: JTopBar) {
        }
    }


    /**
     * The init block inflates j_top_bar_layout into this view and caches its three children.
     */
    class JTopBarLayout(context: Context, attributeSet: AttributeSet? = null) : RelativeLayout(context, attributeSet) {
        var img_info: ImageView? = null
            private set

        var tv_title: TextView? = null
            private set

        var tv_content: TextView? = null
            private set

        private var onLayoutChangeListener: OnLayoutChangeListener? = null

        /**
         * A missing id makes a cast of null fail and throws out of the constructor; make catches
         * that and returns null.
         */
        private fun initView() {
            img_info = findViewById<View>(R.id.img_info) as ImageView
            tv_title = findViewById<View>(R.id.tv_title) as TextView
            tv_content = findViewById<View>(R.id.tv_content) as TextView
        }

        /**
         * Each child starts fully transparent and fades to opaque. The !! calls rely on initView
         * having set all three views.
         */
        internal fun animateChildrenIn(delay: Int, duration: Int) {
            ViewCompat.setAlpha(img_info, 0f)
            ViewCompat.animate(img_info!!).alpha(1f)
                .setDuration(duration.toLong()).setStartDelay(delay.toLong()).start()
            ViewCompat.setAlpha(tv_title, 0f)
            ViewCompat.animate(tv_title!!).alpha(1f)
                .setDuration(duration.toLong()).setStartDelay(delay.toLong()).start()
            ViewCompat.setAlpha(tv_content, 0f)
            ViewCompat.animate(tv_content!!).alpha(1f)
                .setDuration(duration.toLong()).setStartDelay(delay.toLong()).start()
        }

        internal fun animateChildrenOut(delay: Int, duration: Int) {
            ViewCompat.setAlpha(img_info, 1f)
            ViewCompat.animate(img_info!!).alpha(0f)
                .setDuration(duration.toLong()).setStartDelay(delay.toLong()).start()
            ViewCompat.setAlpha(tv_title, 1f)
            ViewCompat.animate(tv_title!!).alpha(0f)
                .setDuration(duration.toLong()).setStartDelay(delay.toLong()).start()
            ViewCompat.setAlpha(tv_content, 1f)
            ViewCompat.animate(tv_content!!).alpha(0f)
                .setDuration(duration.toLong()).setStartDelay(delay.toLong()).start()
        }

        /**
         * The init block comes after the property declarations, so their null initializers run
         * first and do not overwrite what initView assigns.
         */
        init {
            LayoutInflater.from(context).inflate(R.layout.j_top_bar_layout, this)
            initView()
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            super.onLayout(changed, l, t, r, b)
            if (changed) {
                // The first layout of a newly added view reports changed as true, which is what
                // showView waits for.
                onLayoutChangeListener?.onLayoutChange(this, l, t, r, b)
            }
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // The height is always 66dp, whatever the parent asks for; at density 3 that is 198
            // px.
            setMeasuredDimension(widthMeasureSpec, dip2px(context,66f))
        }

        interface OnLayoutChangeListener {
            fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int)
        }

        /**
         * Passing null detaches the listener, as showView does after its first layout.
         */
        internal fun setOnLayoutChangeListener(i: OnLayoutChangeListener?) {
            onLayoutChangeListener = i
        }
    }




    companion object Companion {
        /**
         * These duration values are stored by make and passed to the manager in show.
         */
        val LENGTH_INDEFINITE = -2

        /**
         * Show the JTopBar for a short period of time.
         */
        val LENGTH_SHORT = -1
        /**
         * Show the JTopBar for a long period of time.
         */
        val LENGTH_LONG = 0
        private const val MSG_SHOW = 0
        private const val MSG_DISMISS = 1
        /**
         * One handler serves every instance. Each message carries its JTopBar in obj.
         */
        private val handler = Handler(
            Looper.getMainLooper()
        ) { message -> handleMessage(message) }

        /**
         * Walks up the parent chain and returns the first FrameLayout with the
         * android.R.id.content id. Otherwise it returns the last FrameLayout seen, which is the
         * outermost one, or null if there is none or the view is null.
         */
        fun findSuitableParent(view: View?): ViewGroup? {
            var view = view
            var fallback: ViewGroup? = null
            do {
                if (view is FrameLayout) {
                    if (view.getId() == android.R.id.content) {
                        return view
                    } else {
                        fallback = view
                    }
                }
                if (view != null) {
                    val parent = view.parent
                    view = if (parent is View) parent else null
                }
            } while (view != null)
            return fallback
        }

        /**
         * Rounds to the nearest pixel; for example, 66dp at density 2.75 gives 181.5 + 0.5, which
         * becomes 182.
         */
        fun dip2px(context: Context, dpValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            return (dpValue * scale + 0.5f).toInt()
        }

        fun make(
            view: View?,
            title: String,
            content: String,
            duration: Int
        ): JTopBar? {
            // A null parent hitting the !!, or a failed child lookup in JTopBarLayout, makes this
            // return null instead of throwing.
            try {
                val parent: ViewGroup? = findSuitableParent(view)
                val jTopBar = JTopBar(parent!!)
                jTopBar.duration = duration
                jTopBar.setTitle(title)
                jTopBar.setContent(content)
                jTopBar.setOnClose()
                return jTopBar
            } catch (e: Exception) {
                return null
            }
        }

        private fun handleMessage(message: Message): Boolean {
            if (message.what == MSG_SHOW) {
                (message.obj as JTopBar).showView()
                return true
            } else if (message.what == MSG_DISMISS) {
                (message.obj as JTopBar).hideView(message.arg1)
                return true
            }
            // Returning false for any other what lets the Handler's own handleMessage run, which
            // does nothing by default.
            return false
        }
    }

}
