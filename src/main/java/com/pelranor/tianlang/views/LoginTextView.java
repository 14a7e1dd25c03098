/*
 * Styles a text view as a login button with white centred text, a 50dp height and a rounded,
 * filled background in a colour taken from the LoginTextView styleable, falling back to the blue
 * resource. The constructor stores the context first, because applyAttributes converts the height
 * through dpToPx, which reads that field. The enabled state comes from the raw android:enabled
 * attribute and is passed on to setEnable together with the colour. When the layout gives no
 * textSize, the size set in applyAttributes is replaced by 15dp.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import com.pelranor.tianlang.MainApplication;
import com.pelranor.tianlang.R;
import com.dalvalio.ui.tlview.TLTextView;

public class LoginTextView extends TLTextView {

    String androidNamespace = "http://schemas.android.com/apk/res/android";
    /**
     * One dp in whole pixels, rounded to nearest; for example a density of 2.75 gives 2.75 + 0.5 =
     * 3.25, so 3.
     */
    private final int onePx = (int) (1 * MainApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    /**
     * RoundRectShape reads these as four x/y radius pairs, one pair per corner, so every corner is
     * rounded by onePx.
     */
    private final float cornerRadii[] = new float[]{onePx, onePx, onePx, onePx, onePx, onePx, onePx, onePx};
    private int defaultColor = getResources().getColor(R.color.tl_color_blue);
    private int color = defaultColor;
    private Context context;

    public LoginTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyAttributes(context, attrs);
        // Runs after applyAttributes, so without a textSize attribute the final size is 15dp
        // rather than the 16 set there.
        if (!hasAttribute("textSize", attrs)) {
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }
    }

    /**
     * Relies on the context field, so it only works once the constructor has assigned it.
     */
    private int dpToPx(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        setTextColor(context.getResources().getColor(R.color.white));
        if (!hasAttribute("textSize", attrs)) {
            setTextSize(16);
        }
        setGravity(Gravity.CENTER);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoginTextView);
        // Index 0 is the first attribute of the LoginTextView styleable; if the layout leaves it
        // out, the blue default is kept.
        color = typedArray.getColor(0, defaultColor);
        // Read from the raw AttributeSet under the Android namespace rather than the styled array,
        // and defaults to true when absent.
        boolean enabled = attrs.getAttributeBooleanValue(androidNamespace, "enabled", true);
        typedArray.recycle();
        setEnable(enabled, color);

        setHeight(dpToPx(50));
    }

    /**
     * Scans the attributes in order and compares each local name exactly, returning on the first
     * match; it returns false when the set is empty.
     */
    public boolean hasAttribute(String name, AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i)))
                return true;
        }
        return false;
    }

    public void setBackGroundResource(int res) {
        setBackgroundResource(res);
    }

    /**
     * Builds a new drawable on every call with 1dp corners and a solid fill in the given colour,
     * replacing any current background.
     */
    public void setDrawbleBgColor(int color) {
        RoundRectShape shape = new RoundRectShape(cornerRadii, null, null);
        ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setColor(color);
        drawable.getPaint().setStyle(Paint.Style.FILL);
        setBackground(drawable);
    }

    /**
     * Sets the enabled flag first, then repaints the background with the given colour.
     */
    @Override
    public void setEnable(boolean enabled, int color) {
        setEnabled(enabled);
        setDrawableBgColor(color);
    }

    public void setTextContent(String textcontent) {
        setText(textcontent);
    }
}
