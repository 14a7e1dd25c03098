/*
 * Draws a vertical progress track on a white background: a ring at the bottom with a caption, and
 * above it, unless finished, a line, three small dots with a caption, and another line. The
 * geometry comes from the height captured in onLayout. drawStartNode computes lineBottom and
 * lineStep, which the line and dot helpers then use, so it must run first in each onDraw. The
 * started, processing and finished flags choose red or gray and decide whether the upper part is
 * drawn; the setters only store values, which onDraw reads.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.pelranor.tianlang.R;
import com.pelranor.tianlang.utils.ColorUtils2;
import com.realistj.allmodulebaselibrary.utils.DensityUtils;

public class DependView extends BaseView {
    private int viewWidth;
    private int viewHeight;

    /**
     * The y just above the ring's stroke, where segment 1 begins.
     */
    private int lineBottom;//最底部坐标
    /**
     * One third of lineBottom; the space from y 0 to lineBottom is split into three segments,
     * numbered 1 from the bottom up.
     */
    private int lineStep;//各个段步距

    private int thinColor;//浅色
    private int redColor;//红色
    private int grayColor;//灰色

    private boolean started;//已开始
    private boolean processing;//处理中
    private boolean finished;//已完成

    private int circleRadius;//圆圈半径
    private int dotRadius;//中点半径
    private int nodeX;//左侧节点区宽度，节点中心在其一半处
    private String startText;//底部描述文字
    private String processText;//中间描述文字

    /**
     * One shared Paint; each helper sets its own color and style before drawing.
     */
    private Paint paint;

    public DependView(Context context) {
        this(context, null);
    }

    public DependView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DependView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        started = false;
        processing = false;
        finished = false;

        thinColor = ColorUtils2.getColorResource(getContext(), R.color.black_thin);
        redColor = ColorUtils2.getColorResource(getContext(), R.color.tl_color_red);
        grayColor = ColorUtils2.getColorResource(getContext(), R.color.gray_text_heavy);

        circleRadius = DensityUtils.dp2px(5);
        dotRadius = DensityUtils.dp2px(2);
        nodeX = DensityUtils.dp2px(50);
        startText = "2017-04-06  回访确认通过";
        processText = "提交申请";

        paint = new Paint();
        paint.setColor(redColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // The stroke width is also used in the ring position calculations in drawStartNode.
        paint.setStrokeWidth(DensityUtils.dp2px((float) 1.5));
        paint.setTextSize(DensityUtils.dp2px(12));

        setBackgroundColor(Color.WHITE);
    }

    //底部圆圈
    private void drawStartNode(Canvas canvas) {
        // The ring is red once started or finished, and gray otherwise.
        paint.setColor((started | finished) ? redColor : grayColor);
        paint.setStyle(Paint.Style.STROKE);
        // Example: height 400, no padding, radius 10, stroke 3 gives a ring centre at 387,
        // lineBottom 374 and lineStep 124.
        int firstDotY = (int) (viewHeight - circleRadius - paint.getStrokeWidth() - getPaddingBottom());
        canvas.drawCircle(nodeX / 2, firstDotY, circleRadius, paint);
        lineBottom = (int) (firstDotY - circleRadius - paint.getStrokeWidth());
        lineStep = (lineBottom) / 3;
        if (!TextUtils.isEmpty(startText)) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor((started | finished) ? redColor : thinColor);
            // The baseline sits at the bottom of the ring, and the text starts at nodeX, to the
            // right of the node area.
            canvas.drawText(startText, nodeX, firstDotY + circleRadius, paint);
        }
    }

    //竖直连线段
    private void drawLineSegment(Canvas canvas, int step) {
        paint.setColor(grayColor);
        // Segment step runs from lineBottom-(step-1)*lineStep up to lineBottom-step*lineStep; with
        // the numbers above, step 1 spans 374 to 250 and step 3 spans 126 to 2.
        canvas.drawLine(nodeX / 2, lineBottom - (step - 1) * lineStep, nodeX / 2, lineBottom - step * lineStep, paint);
    }

    //中间小圆
    private void drawProcessNode(Canvas canvas, int step) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(grayColor);
        // The segment is cut into thirds, and one dot is centred in each third.
        int smallStep = lineStep / 3;
        canvas.drawCircle(nodeX / 2, getDotY(1, smallStep, step), dotRadius, paint);
        canvas.drawCircle(nodeX / 2, getDotY(2, smallStep, step), dotRadius, paint);
        canvas.drawCircle(nodeX / 2, getDotY(3, smallStep, step), dotRadius, paint);
        if (!TextUtils.isEmpty(processText)) {
            paint.setColor(processing ? redColor : grayColor);
            // The baseline sits 3 dp below the middle dot so the caption appears roughly centred
            // on it.
            canvas.drawText(processText, nodeX, getDotY(2, smallStep, step) + DensityUtils.dp2px(3), paint);
        }
    }

    private int getDotY(int index, int smallStep, int step) {
        // Segment top plus index thirds minus half a third is the centre of the index-th third.
        // Example: lineStep 124, smallStep 41, step 2 gives top 126 and dots at 147, 188 and 229.
        return lineBottom - step * lineStep + index * smallStep - (smallStep / 2);
    }

    public boolean isProcessing() {
        return processing;
    }

    public boolean isStarted() {
        return started;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStartNode(canvas);
        // When finished, only the bottom ring and its caption are drawn.
        if (!finished) {
            drawLineSegment(canvas, 1);
            drawLineSegment(canvas, 3);
            drawProcessNode(canvas, 2);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // viewHeight feeds the ring position in drawStartNode.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    //--------------------------------------------
    public void setFinish(boolean boo) {
        // The new flag only affects the drawing on the next onDraw.
        finished = boo;
    }

    public void setProcess(boolean boo) {
        processing = boo;
    }

    public void setProcessText(String processText) {
        this.processText = processText;
    }

    public void setStart(boolean boo) {
        started = boo;
    }

    public void setStartText(String text) {
        startText = text;
    }

}
