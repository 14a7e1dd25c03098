/*
 * An EditText with transparent text that draws its own password box: divider lines between cells
 * and a filled dot for each entered character. initPaint sets numeric input and the background,
 * and turns off selection, cursor and long-press. onMeasure stores viewHeight and cellWidth, and
 * onDraw reads those together with the cached text. onTextChanged keeps that text within maxLength
 * by restoring the previous value when input grows too long, and forwards each result to an
 * optional TextChangeListener.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;

import com.pelranor.tianlang.utils.ColorUtils2;
import com.pelranor.tianlang.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 密码框
 *
 */

public class PwdEditText extends androidx.appcompat.widget.AppCompatEditText {
    interface TextChangeListener{
        void onTextChanged2(String text);
    }
    private Context context;
    private float cellWidth;                //每个密码格的宽度
    /**
     * These defaults, in dp, are used only when the measure spec reports a size of 0 or less.
     */
    private int defaultHeight = 245;          //密码框的默认高度
    private int defaultWidth = 42;            //密码框的默认宽度
    private Paint borderPaint;              //绘制密码框的画笔
    private Paint dotPaint;                 //绘制小黑点的画笔
    /**
     * Cached copy of the content. It is null until initPaint runs, and onTextChanged uses that to
     * detect calls made during the superclass constructor.
     */
    private String text;                    //字符串变量
    private int maxLength;                  //密码最大长度
    private TextChangeListener textChangeListener;
    private int viewWidth;
    private int viewHeight;

    public PwdEditText(Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public PwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public PwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    /**
     * dip转换px
     *
     * @param dip dp数
     * @return px数
     */
    private int dipToPx(float dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 0.5 dp at density
        // 3 gives (int)(1.5 + 0.5) = 2 px.
        return (int) (dip * density + 0.5f);
    }

    /**
     * 初始化
     */
    private void initPaint() {
        // The real text is made invisible so that only the dots drawn in onDraw show.
        setTextColor(ColorUtils2.getColor(com.pelranor.tianlang.R.color.tranlsparent));
        setInputType(InputType.TYPE_CLASS_NUMBER);
        borderPaint = new Paint();
        dotPaint = new Paint();
        cellRects = new ArrayList<RectF>();
        text = "";
        maxLength = 6;
        setBackgroundResource(R.drawable.shape_bg_white_radius3);
        setLongClickable(false);
        setTextIsSelectable(false);
        setCursorVisible(false);
    }

    /**
     * 清空方法
     */
    public void clearText() {
        // Clearing passes through onTextChanged, which empties the cached text, so onDraw draws no
        // dots.
        setText("");
        setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    private List<RectF> cellRects; // 每个密码小方格的位置集合

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //边框矩形条
        borderPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStrokeWidth(dipToPx(0.5f));
        borderPaint.setColor(ColorUtils2.getColor(R.color.text_color_99));
        //黑点
        dotPaint.setTextSize(dipToPx(6));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(ColorUtils2.getColor(R.color.black));
        //画格子之间的分隔线
        for (int i = 0; i < maxLength - 1; i++) {

            // maxLength - 1 vertical lines split the width into cells. For example, on a 300 px
            // wide view with cellWidth 50, the lines fall at x = 50, 100, 150, 200 and 250.
            canvas.drawLine(cellWidth * (i + 1), 0, cellWidth * (i + 1), viewHeight, borderPaint);

        }
        //画输入的黑点
        for (int i = 0; i < text.length(); i++) {
            // Dot i is centred in cell i at cellWidth * (i + 1) - cellWidth / 2, so with cellWidth
            // 50 the first dot sits at x = 25, half-way down the view.
            canvas.drawCircle(cellWidth * (i + 1) - cellWidth / 2, viewHeight / 2.0f, dipToPx(5), dotPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mHeightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int mWidthFSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // A size of zero or less, as an unspecified spec may report, falls back to the defaults
        // converted to px.
        if (mHeightSpecSize <= 0) {
            mHeightSpecSize = dipToPx(defaultHeight);
        }
        if (mWidthFSpecSize <= 0) {
            mWidthFSpecSize = dipToPx(defaultWidth);
        }
        viewWidth = mWidthFSpecSize;
        viewHeight = mHeightSpecSize;
        // The cell width is one sixth of the measured width.
        cellWidth = mWidthFSpecSize * 1.0f / 6;
        setMeasuredDimension(mWidthFSpecSize, mHeightSpecSize);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        //父类构造时尚未初始化,直接返回
        if (this.text == null){
            return;
        }
        // Over-long input restores the previous value. That setText re-enters this method with an
        // accepted length, and the cursor is then moved to the end.
        if (text.toString().length() <= maxLength) {
            this.text = text.toString();
        } else {
            setText(this.text);
            setSelection(getText().toString().length());
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        if (textChangeListener!=null){
            textChangeListener.onTextChanged2(this.text);
        }
    }

    public void setOnTextChangeListeven(TextChangeListener l){
        textChangeListener =  l;
    }

}
