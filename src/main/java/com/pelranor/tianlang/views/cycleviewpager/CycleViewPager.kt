package com.pelranor.tianlang.views.cycleviewpager

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelranor.tianlang.utils.GlideImageLoader

/**
 * 轮播广告：每页一张广告图，多于一张时每 [WHEEL_INTERVAL_MS] 自动翻到下一张（到最后一张后回到第一张），
 * 点击图片回调 [ImageCycleViewListener]
 */
class CycleViewPager : Fragment() {

    private var viewPager: ViewPager? = null
    private val infos = ArrayList<ADInfo>()
    private var listener: ImageCycleViewListener? = null
    private val handler = Handler(Looper.getMainLooper())
    private val wheelTask = object : Runnable {
        override fun run() {
            val pager = viewPager ?: return
            if (infos.size > 1) {
                pager.currentItem = (pager.currentItem + 1) % infos.size
            }
            handler.postDelayed(this, WHEEL_INTERVAL_MS)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val pager = ViewPager(inflater.context)
        pager.adapter = adapter
        viewPager = pager
        return pager
    }

    override fun onResume() {
        super.onResume()
        handler.postDelayed(wheelTask, WHEEL_INTERVAL_MS)
    }

    override fun onPause() {
        handler.removeCallbacks(wheelTask)
        super.onPause()
    }

    override fun onDestroyView() {
        viewPager = null
        super.onDestroyView()
    }

    fun setData(list: List<ADInfo>, listener: ImageCycleViewListener?) {
        infos.clear()
        infos.addAll(list)
        this.listener = listener
        adapter.notifyDataSetChanged()
        viewPager?.currentItem = 0
    }

    private val adapter = object : PagerAdapter() {
        override fun getCount(): Int = infos.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        override fun getItemPosition(`object`: Any): Int = POSITION_NONE

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val info = infos[position]
            val imageView = ImageView(container.context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            GlideImageLoader.loadUrl(container.context, imageView, info.imageURL)
            imageView.setOnClickListener { listener?.onImageClick(info, position, it) }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    interface ImageCycleViewListener {
        fun onImageClick(info: ADInfo, position: Int, imageView: View)
    }

    companion object {
        private const val WHEEL_INTERVAL_MS = 4000L
    }
}
