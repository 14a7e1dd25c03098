/*
 * Fills a white background whose top edge is a downward-sagging quadratic curve, leaving a
 * bowl-shaped gap above it. onSizeChanged places the curve's end and control points from the view
 * size. onDraw rebuilds and fills the path on each pass.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelranor.tianlang.R;
import com.realistj.allmodulebaselibrary.utils.DensityUtils;

/**插屏广告底图背景图*/

public class HomeAdBottomBgView extends View {
    private Paint bgPaint;/**画笔*/
    private Path bgPath;/**Path路径*/
    private int viewHeight;/**高度*/
    private PointF startPoint;/**贝塞尔曲线开始点坐标*/
    private PointF endPoint;/**贝塞尔曲线结束点坐标*/
    private PointF controlPoint;/**贝塞尔曲线控制点坐标*/
    /**
     * Half the width, used as the control point's x so the curve is symmetric.
     */
    private int halfWidth = 0;
    public HomeAdBottomBgView(Context context) {
        super(context);
        initShape();
    }

    /**初始化画笔、路径、坐标点*/
    private void initShape(){
        bgPaint = new Paint();
        bgPaint.setColor(getResources().getColor(R.color.white));
        bgPaint.setStyle(Paint.Style.FILL);//填充内部
        bgPaint.setAntiAlias(true);// 设置画笔的锯齿效果

        startPoint = new PointF(0,0);
        endPoint = new PointF(0,0);
        controlPoint = new PointF(0,0);
        bgPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /*重置Path，清除上次数据*/
        bgPath.reset();
        /**Path记录绘制图像路径*/
        bgPath.moveTo(startPoint.x,startPoint.y);
        // The curve runs from the top-left to the top-right corner. Its lowest point, at
        // mid-width, is at half the control y, i.e. h - 1 dp, so only a 1 dp white strip remains
        // at the centre while the sides stay filled.
        bgPath.quadTo(controlPoint.x,controlPoint.y,
                endPoint.x,0);
        // The right edge, the bottom edge and the closing left edge enclose the area between the
        // curve and the bottom.
        bgPath.lineTo(endPoint.x,endPoint.y);
        bgPath.lineTo(0,endPoint.y);
        bgPath.close();/*起点和终点相连*/
        /*canvas是画布，path是路径，画笔*/
        canvas.drawPath(bgPath,bgPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        halfWidth = w / 2;
        viewHeight = h;
        startPoint.x = 0;
        startPoint.y = 0;
        endPoint.x = w;
        endPoint.y = h;
        controlPoint.x = halfWidth;
        // The control point sits below the view; with h = 100 px and 2 dp = 4 px its y is 196, and
        // the curve bottoms out at 98.
        controlPoint.y = h * 2 - DensityUtils.dp2px(2);
    }

    public HomeAdBottomBgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initShape();
    }
}
