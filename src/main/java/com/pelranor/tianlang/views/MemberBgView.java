/*
 * Fills a grey shape from the top of the view down to a quadratic curve along its bottom.
 * onSizeChanged places the curve's two ends at the side edges 20dp above the bottom, with the
 * control point at the bottom centre. onDraw rebuilds the path from those points on each draw.
 * Until a size arrives, all points are at the origin, so nothing visible is drawn.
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

/**
 * 贝塞尔曲线
 */
public class MemberBgView extends View {

    private int viewHeight;
    private int centerX;
    private Paint paint;
    /**
     * Allocated once in initialize and updated in place by onSizeChanged, so onDraw allocates no
     * points.
     */
    private PointF leftPoint, rightPoint, controlPoint;
    private Path path;

    public MemberBgView(Context context) {
        super(context);
        initialize();
    }

    public MemberBgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_grey_f4));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        leftPoint = new PointF(0, 0);
        rightPoint = new PointF(0, 0);
        controlPoint = new PointF(0, 0);

        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Clears the previous outline so each draw does not add segments on top of earlier ones.
        path.reset();
        path.moveTo(leftPoint.x, leftPoint.y);
        // The curve dips at most to the midpoint between the end height and the control height;
        // with h = 200 and 20dp = 60px, the ends sit at 140 and the lowest point at t = 0.5 is
        // 0.25·140 + 0.5·200 + 0.25·140 = 170.
        path.quadTo(controlPoint.x, controlPoint.y, rightPoint.x, rightPoint.y);
        // Closes the outline up the right edge and across the top, so the filled area lies above
        // the curve.
        path.lineTo(rightPoint.x, 0);
        path.lineTo(0, 0);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        viewHeight = h;


        leftPoint.x = 0;
        // The 20dp is converted by DensityUtils, not by this view's own display metrics.
        leftPoint.y = viewHeight - DensityUtils.dp2px(20);

        rightPoint.x = w;
        rightPoint.y = viewHeight - DensityUtils.dp2px(20);


        controlPoint.x = centerX;
        controlPoint.y = viewHeight;
    }
}
