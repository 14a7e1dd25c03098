/*
 * Draws a vertical marker: an outlined dot at the top centre and a line from just below it to the
 * bottom edge. Both use one stroke paint, and the positions come from the size saved in
 * onSizeChanged.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.pelranor.tianlang.R;
import com.pelranor.tianlang.utils.ColorUtils2;
import com.realistj.allmodulebaselibrary.utils.DensityUtils;

/**Description ：title哪里的竖线*/

public class FlagLineView extends BaseView {
    /**宽度*/
    private int viewWidth = 0;
    /**高度*/
    private int viewHeight = 0;
    /**小圆半径*/
    private float dotRadius = DensityUtils.dp2px(5);
    /**描边宽度*/
    private float strokeWidth = DensityUtils.dp2px(2);
    /**画笔*/
    private Paint linePaint = null;
    /**画笔颜色*/
    private int lineColor = ColorUtils2.getColorResource(getContext(), R.color.gray_line_vertical);

    public FlagLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(lineColor);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dot's centre sits dotRadius + strokeWidth from the top, which keeps the stroke's
        // outer half inside the view.
        canvas.drawCircle(viewWidth / 2, dotRadius + strokeWidth, dotRadius, linePaint);/*画上面的圆*/
        // The line starts at 2·dotRadius + 2·strokeWidth, half a stroke below the dot's outer
        // edge; with 5 dp and 2 dp that is 14 dp down, below the 13 dp edge.
        canvas.drawLine(viewWidth / 2, dotRadius * 2 + strokeWidth * 2, viewWidth / 2, viewHeight, linePaint);/*画下面的线*/
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Saved for onDraw; before the first size change both are 0, so nothing useful is drawn.
        viewWidth = w;
        viewHeight = h;
    }
}
