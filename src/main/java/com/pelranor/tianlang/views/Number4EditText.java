/*
 * Shows a four-digit numeric entry box. The field's real text is drawn transparent, and onDraw
 * paints three divider lines and each digit centred in its cell. onMeasure takes the spec sizes,
 * or dp defaults when they are zero, and derives cellWidth and measuredHeight, which onDraw reads.
 * onTextChanged keeps the text field as a copy of the content while it has at most four
 * characters; longer input is reverted to that copy. Each change is reported to the optional
 * listener. Cursor, long press and text selection are switched off in init.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.pelranor.tianlang.utils.ColorUtils2;
import com.pelranor.tianlang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义绘制的四位数字输入框
 */
public class Number4EditText extends AppCompatEditText {

    /**
     * Used only when the measure spec gives a size of zero; at density 2 these give 326 by 84
     * pixels.
     */
    private int defaultWidthDp = 163;
    private int defaultHeightDp = 42;
    private Paint borderPaint;
    private float cellWidth;
    private int measuredHeight, measuredWidth;
    private int maxLength;
    /**
     * Accepted content, at most maxLength characters; onDraw paints from this rather than from
     * getText().
     */
    private String text;
    private Paint textPaint;
    private List<RectF> cellRects;
    private OnNumber4TextChangeListener listener;
    private Context context;

    public Number4EditText(Context context) {
        super(context);
        this.context = context;
        init();
    }

    /**
     * Rounds to the nearest pixel, e.g. 0.5dp at density 3 gives 2.
     */
    private int dpToPx(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void init() {

        // Hides the normal text rendering so that only the digits painted in onDraw are visible.
        setTextColor(ColorUtils2.getColor(R.color.tranlsparent));

        setInputType(InputType.TYPE_CLASS_NUMBER);

        borderPaint = new Paint();

        textPaint = new Paint();

        cellRects = new ArrayList<>();

        text = "";

        maxLength = 4;

        setBackgroundResource(R.drawable.shape_bg_white_radius3);
        // 关闭长按复制和弹出的工具栏
        setLongClickable(false);
        setTextIsSelectable(false);
        setCursorVisible(false);
    }

    /**
     * setText("") passes through onTextChanged, so the stored copy becomes empty and the listener
     * receives "".
     */
    public void clear() {
        setText("");
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(dpToPx(0.5f));
        borderPaint.setColor(ColorUtils2.getColor(R.color.text_color_99));

        // Draws maxLength - 1 dividers at multiples of cellWidth; a width of 400 gives cellWidth
        // 100 and lines at x = 100, 200 and 300.
        for (int i = 0; i < maxLength - 1; i++) {

            float x = cellWidth * (i + 1);

            canvas.drawLine(x, 0, x, measuredHeight, borderPaint);
        }

        textPaint.setTextSize(dpToPx(16));
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(ColorUtils2.getColor(R.color.black));
        for (int i = 0; i < text.length(); i++) {
            String word = String.valueOf(text.charAt(i));
            Rect mBounds = new Rect();
            textPaint.getTextBounds(word, 0, 1, mBounds);
            int width = mBounds.width();
            int height = mBounds.height();
            // Centre of cell i minus half the glyph width; with cellWidth 100, i = 1 and a glyph
            // 20 wide, left = 200 - 50 - 10 = 140.
            float left = cellWidth * (i + 1) - cellWidth / 2 - width / 2f;
            // Puts the baseline half the glyph's bounds height below the vertical middle, which
            // centres glyphs that have no descender.
            float bottom = measuredHeight / 2f + height / 2f;
            canvas.drawText(word, left, bottom, textPaint);
        }


    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Uses the spec size whatever the mode, so both EXACTLY and AT_MOST take the full offered
        // size.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);


        if (height <= 0) {
            height = dpToPx(defaultHeightDp);
        }

        if (width <= 0) {
            width = dpToPx(defaultWidthDp);
        }

        measuredWidth = width;
        measuredHeight = height;

        // Divides by the literal 4, so the cell layout does not follow maxLength.
        cellWidth = measuredWidth / 4f;

        // Replaces the size measured by super.onMeasure with the values computed above.
        setMeasuredDimension(measuredWidth, measuredHeight);

    }

    @Override
    protected void onTextChanged(final CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // Fields are still unset while the superclass constructor runs, so calls arriving before
        // init must be ignored.
        if (this.text == null) {
            return;
        }

        if (text.toString().length() <= maxLength) {
            this.text = text.toString();
        } else {
            // Restoring the previous copy re-enters this method with a short enough text, and the
            // listener is then called again below, so it can receive the same value twice.
            setText(this.text);
            // Moves the cursor to the end of the restored text.
            setSelection(getText().toString().length());
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (this.listener != null) {
            listener.onTextChanged3(this.text);
        }
    }


    /**
     * Keeps a single listener; a later call replaces it, and null stops notifications.
     */
    public void setOnTextChangeListeven(OnNumber4TextChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 回调接口
     */
    interface OnNumber4TextChangeListener {
        /**
         * Receives the accepted content, never longer than four characters.
         */
        void onTextChanged3(String text);
    }

    public Number4EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public Number4EditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }
}
