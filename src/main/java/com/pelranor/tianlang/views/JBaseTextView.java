/*
 * Text view base that gives subclasses shared helpers: dp-to-pixel conversion, color lookup
 * through ColorUtils2, and a precomputed corner-radius array. The array holds eight equal values
 * for 5dp at the application's display density.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.pelranor.tianlang.MainApplication;
import com.pelranor.tianlang.utils.ColorUtils2;
import com.pelranor.tianlang.views.appcompat.CompatTLTextView;

public class JBaseTextView extends CompatTLTextView {
    public JBaseTextView(Context context) {
        super(context);
    }

    public JBaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JBaseTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    String androidNamespace = "http://schemas.android.com/apk/res/android";
    /**
     * Rounds 5dp to the nearest pixel with +0.5, so density 3 gives 15.5, which truncates to 15.
     * It reads the application instance, which must exist when the view is created.
     */
    final int cornerRadiusPx = (int) (MainApplication.getInstance()
            .getResources().getDisplayMetrics().density * 5.0f + 0.5f);
    /**
     * Eight entries, because such radius arrays hold an x and a y radius for each of the four
     * corners.
     */
    protected final float[] cornerRadii = new float[]{cornerRadiusPx, cornerRadiusPx, cornerRadiusPx, cornerRadiusPx, cornerRadiusPx, cornerRadiusPx,
            cornerRadiusPx, cornerRadiusPx};

    @Override
    public Object getTag() {
        return super.getTag();
    }

    protected int dpToPx(float dp, Resources resources) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    protected int getColorCompat(int color) {
        return ColorUtils2.getColorResource(getContext(), color);
    }
}
