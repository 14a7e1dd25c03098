/*
 * Shrinks the text size on every draw until the rendered text fits the view's padded width.
 * fitText copies the current paint and lowers the size one pixel at a time while the measured text
 * bounds are too wide, then applies the result in pixels.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.dalvalio.ui.tlview.TLTextView;

public class AutofitTextView extends TLTextView {
    private Paint paint;
    private float fitTextSize;

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Measuring happens on a copy of the view's paint, so trial sizes do not touch the paint in
     * use. For example, width 300 with padding 10 and 10 gives a target of 280, and the size drops
     * 1px per pass until the bounds are at most 280 wide.
     */
    private void fitText(String text, int textWidth) {
        // A zero width means the view has no size yet, so nothing is measured.
        if (textWidth <= 0) return;
        paint = new Paint();
        paint.set(this.getPaint());
        int targetWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
        float textSize = this.getTextSize();
        float[] widths = new float[text.length()];
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        int width = bounds.width();
        fitTextSize = textSize;
        while (width > targetWidth) {
            fitTextSize--;
            paint.setTextSize(fitTextSize);
            paint.getTextBounds(text, 0, text.length(), bounds);
            width = bounds.width();
        }
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, fitTextSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        fitText(this.getText().toString(), this.getWidth());
    }

}
