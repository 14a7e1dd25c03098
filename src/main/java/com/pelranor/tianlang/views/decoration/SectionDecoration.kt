/*
 * Draws section headers for a RecyclerView of fund conversion rows. Each header has a grey band, a
 * white area, an upper-cased group title and a fixed column-header line. DecorationCallback
 * decides grouping: rows with the same getGroupId share a header, and the id "-1" means no header.
 * getItemOffsets reserves topGap pixels above each group's first row, and onDraw paints the header
 * into that gap beneath the items. onDrawOver then repaints the header of each visible group on
 * top of the items, pinned to the list top and pushed upward when the group's row leaves the
 * screen. All paints and pixel sizes are fixed once in init.
 */
package com.pelranor.tianlang.views.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.pelranor.commonlibrary.utils.ScreenUtils
import com.pelranor.tianlang.R
import com.pelranor.tianlang.mvvm.model.pub.FundSelectConversionInModel
import com.realistj.allmodulebaselibrary.utils.DensityUtils

/**
 * dataList is indexed directly by adapter position in getItemOffsets, so it needs one entry for
 * every adapter position.
 */
class SectionDecoration(dataList: ArrayList<FundSelectConversionInModel.SelectConversionInForSectionBean>, context: Context, private val decorationCallback: DecorationCallback) : RecyclerView.ItemDecoration() {
    /**
     * Positions passed in are adapter positions. Returning "-1" from getGroupId makes every
     * drawing method skip that row.
     */
    interface DecorationCallback {
        /**
         * 获取position所在组的组名
         *
         */
        fun getGroupFirstLine(position: Int): String

        /**
         * 获取position所在组的组ID
         *
         */
        fun getGroupId(position: Int): String
    }

    //字体度量对象
    private val fontMetrics: Paint.FontMetrics
    //字体对象
    private val paintSub: TextPaint
    //第一个Tag的偏移量
    private val topGap: Int
    //灰色带
    private val greyBandHeight: Int
    //标题向上偏移量
    private val titleBottomOffset: Int
    //标题向左偏移量
    private val titleLeftPadding: Int
    //subTitle向上偏移量
    private val subTitleBottomOffset: Int
    //subTitle向坐偏移量
    private val subTitleLeftPadding: Int
    private val sections: List<FundSelectConversionInModel.SelectConversionInForSectionBean> = dataList
    /**
     * Column-header text drawn under every group title. init sizes paintSub from this exact
     * string, so editing it also changes the header font size.
     */
    private val header = "名称/代码            最新净值/万份收益    日涨跌/七日年化    操作"
    private val paintWhite: Paint
    private val paintGrey: Paint
    private val paintTitle: TextPaint
    /**
     * Only the first row of a group gets a top gap. For example, group ids A,A,B give positions 0
     * and 2 a top of topGap and position 1 a top of 0.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        //index是当前item的position
        val index = parent.getChildAdapterPosition(view)
        Log.i(TAG, "getItemOffsets：$index")
        // 判断是不是 "-1"，如果是则不加偏移量
        if (decorationCallback.getGroupId(index) == "-1") {
            return
        }
        //列表第一行或者是新的分组的第一行，就加一个偏移量集合
        if (index == 0 || isFirstInGroup(index)) {
            outRect.top = topGap
            // A group's first row whose typeName is empty gets no header space at all.
            if (sections[index].typeName == "") {
                outRect.top = 0
            }
        } else {
            outRect.top = 0
        }
    }

    /**
     * 是否是某一分组中的第一个
     */
    private fun isFirstInGroup(index: Int): Boolean {
        // A row starts a group when its id differs from the id at the previous position. This
        // makes two callback calls per check.
        return if (index == 0) {
            true
        } else {
            val preGroupId = decorationCallback.getGroupId(index - 1) //前一个组Id
            val groupId = decorationCallback.getGroupId(index) //本个组Id
            preGroupId != groupId
        }
    }

    /**
     * 画主要的内容
     *
     * @param c
     * @param parent
     * @param state
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Headers are drawn above view.top. With topGap = 100px and greyBandHeight = 10px, the
        // grey band spans top-200 to top-190 and the white area spans top-190 to top. The title
        // baseline sits titleBottomOffset above top, and the column header sits
        // subTitleBottomOffset above top.
        super.onDraw(c, parent, state)
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            //当前的位置
            val index = parent.getChildAdapterPosition(view)
            // This returns rather than continuing, so children after a "-1" row get no header in
            // this pass.
            if (decorationCallback.getGroupId(index) == "-1") {
                return
            }
            //取出该组的标题
            var groupFirstLine = decorationCallback.getGroupFirstLine(index).toUpperCase()
            // An empty title draws a zero-height rectangle and ends the pass.
            if(groupFirstLine==""){
                c.drawRect(
                    left.toFloat(), (view.top).toFloat(), right.toFloat(),
                    (view.top).toFloat(), paintWhite
                )
                return
            }
            if (index == 0 || isFirstInGroup(index)) {
                val bottom = (view.top - topGap).toFloat()
                val top = view.top.toFloat()
                //画出灰色部分的矩形
                //画出灰色下面的白色矩形
                //把标题画到矩形bottom的底部
                //画出subtitle
                c.drawRect(
                    left.toFloat(), bottom - topGap, right.toFloat(),
                    bottom - topGap + greyBandHeight, paintGrey
                )
                c.drawRect(
                    left.toFloat(), bottom - topGap + greyBandHeight, right.toFloat(),
                    top, paintWhite
                )
                c.drawText(
                    groupFirstLine, left + titleLeftPadding.toFloat(), top
                            - titleBottomOffset, paintTitle
                )
                c.drawText(
                    header, left + subTitleLeftPadding.toFloat(), top - subTitleBottomOffset,
                    paintSub
                )
            }
        }
    }

    /**
     * 画悬浮在顶层的view
     *
     * @param c
     * @param parent
     * @param state
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        // state.itemCount bounds the look-ahead at index + 1 below.
        val itemCount = state.itemCount
        val childCount = parent.childCount
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        val textSize = paintTitle.textSize
        val textDescent = fontMetrics.descent
        // The starting value "-1" lets the first visible child with a real id draw its header. A
        // "-1" row resets the value, so the next real group always draws.
        var previousGroupId: String? = "-1" //前一个组Id,初始为一个不可能的值
        //从0到childCount画组的悬浮view
        for (i in 0 until childCount) {
            val view = parent.getChildAt(i)
            //当前的位置
            val index = parent.getChildAdapterPosition(view)
            //组Id
            val groupId = decorationCallback.getGroupId(index)
            if (groupId == "-1") {
                previousGroupId = groupId
                continue
            }
            // Only the topmost visible child of each group draws a floating header.
            if (groupId == previousGroupId) {
                continue
            }
            //赋值
            previousGroupId = groupId
            //取出该组的标题
            var groupFirstLine = decorationCallback.getGroupFirstLine(index)
            groupFirstLine=groupFirstLine.toUpperCase()
            if (TextUtils.isEmpty(groupFirstLine)) {
                continue
            }
            //topY是这个悬浮view的高度
            val top = view.top
            val bottom = view.bottom
            // topY is the header's bottom edge and is at least topGap, so a scrolled-off first row
            // still shows a full header. For example, a child top of -40 with topGap 100 gives
            // topY 100.
            var topY = Math.max(topGap, top).toFloat()
            //取下一个item
            //找到虹吸效应的Y
            var t = bottom.toFloat()
            // If the next position belongs to another group and this row's bottom is above topY,
            // the header's bottom follows that bottom. For example, bottom 60 with topGap 100
            // gives topY 60, so the header spans -40 to 60 and slides out as the last row leaves.
            val groupLastViewIndex = index + 1
            if (groupLastViewIndex < itemCount) {
                val newGroupId = decorationCallback.getGroupId(groupLastViewIndex)
                if (newGroupId != groupId && t < topY) {
                    topY = t
                }
            }
            // All shapes below hang from bottomY: grey from topY-topGap, white down to bottomY,
            // and text baselines offset upward from bottomY.
            val bottomY = topY


            //画出灰色部分的矩形并覆盖下一个item
            //画出灰色下面的白色矩形
            //把标题画到矩形bottom的底部
            //画出subtitle
            c.drawRect(
                left.toFloat(), topY - topGap, right.toFloat(),
                topY - topGap + greyBandHeight, paintGrey
            )
            c.drawRect(
                left.toFloat(), topY - topGap + greyBandHeight, right.toFloat(),
                bottomY, paintWhite
            )
            c.drawText(
                groupFirstLine, left + titleLeftPadding.toFloat(), bottomY
                        - titleBottomOffset, paintTitle
            )
            c.drawText(
                header, left + subTitleLeftPadding.toFloat(), bottomY - subTitleBottomOffset,
                paintSub
            )
        }
    }

    companion object {
        /**
         * Tag used by the log call in getItemOffsets.
         */
        private const val TAG = "SectionDecoration"
    }

    //参数设定
    init {
        // Pixel sizes are read once from dimension resources. Later density changes do not update
        // them.
        val resources = context.resources
        topGap = resources.getDimensionPixelSize(R.dimen.dp_58)
        greyBandHeight = resources.getDimensionPixelSize(R.dimen.dp_8)
        titleBottomOffset = resources.getDimensionPixelSize(R.dimen.dp_30)
        titleLeftPadding = resources.getDimensionPixelSize(R.dimen.dp_15)
        subTitleBottomOffset = resources.getDimensionPixelSize(R.dimen.dp_10)
        subTitleLeftPadding = resources.getDimensionPixelSize(R.dimen.dp_15)
        paintWhite = Paint()
        paintWhite.color = resources.getColor(R.color.white)
        paintGrey = Paint()
        paintGrey.color = resources.getColor(R.color.bg_color_f5)
        paintTitle = TextPaint()
        paintTitle.isAntiAlias = true
        // sp2px converts 14sp to pixels for the group title.
        paintTitle.textSize = DensityUtils.sp2px(14.0f).toFloat()
        paintTitle.color= context.resources.getColor(R.color.text_color_33)
        paintTitle.textAlign = Paint.Align.LEFT // 从左向右绘制，应该没有比这个更靠左的起始位置了吧？
        fontMetrics = Paint.FontMetrics()
        paintSub = TextPaint()
        paintSub.isAntiAlias = true // 抗锯齿
        // This 11sp value is replaced by setTextSizeForWidth in the next call.
        paintSub.textSize = DensityUtils.sp2px(11.0f).toFloat()
        // 计算header字体大小
        setTextSizeForWidth(
            paintSub,
            (ScreenUtils.getScreenWidth()-titleLeftPadding*2).toFloat(),
            header
        )
        paintSub.color = context.resources.getColor(R.color.text_color_99)
        paintSub.textAlign = Paint.Align.LEFT // 从左向右绘制，应该没有比这个更靠左的起始位置了吧？
    }
    /**
     * 计算当前Paint的字符大小，使其宽度长度占满给定宽度
     */
    private fun setTextSizeForWidth(paint: Paint, desiredWidth: Float, text: String) {
        // Measure at a fixed test size, then scale to the desired width
        val testTextSize = 90f
        paint.textSize = testTextSize
        val bounds = Rect()
        paint.getTextBounds(text, 0, text.length, bounds)
        val desiredTextSize: Float = testTextSize * desiredWidth / bounds.width()
        paint.setTextSize(desiredTextSize)
    }

}
