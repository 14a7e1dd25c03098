/*
 * Two-option switch bar: a left and a right text label sit over a colored indicator that is half
 * the display width wide and slides between the two halves by animating translationX. Taps on
 * either label go through one shared click listener to setSelectLeft or setSelectRight. Each of
 * those skips if its side is already selected; otherwise it plays the slide, recolors the labels
 * and the indicator through setTextColor, and then notifies the OnSwitchListener. selectedSide is
 * the shared state: only setTextColor writes it, and the two select methods read it to avoid
 * replaying the animation. The constructor starts with the left side selected, with no animation
 * and no callback.
 */
package com.pelranor.tianlang.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelranor.tianlang.R;
import com.dalvalio.ui.tlview.TLTextView;

/**
 * 描述：左右切换控件
 */
public class JSwitchBar extends LinearLayout {

    private Context        context;
    //通用快捷滑动指示器打开的颜色
    private int            selectedColor            = Color
        .parseColor("#E74838");
    //通用快捷滑动指示器关闭时的颜色
    private int            unselectedColor          = Color
        .parseColor("#d8d8d8");
    //通用快捷滑动指示器  背景未选中时的颜色
    private int            defaultBarColor          = unselectedColor;
    //通用快捷滑动指示器高度
    private float          barHeightPx              = dpToPx(44, getResources());
    //通用快捷滑动指示器 文字未选中时的颜色
    private int            unselectedTextColor      = Color
        .parseColor("#686868");
    //通用快捷滑动指示器 滑动动画时长
    private int            animDurationMs           = 180;

    private float          minOffset;

    /**
     * Full display width in pixels, read once in the constructor. Half of it is both the indicator
     * width and the slide distance; for example, a 1080 px display gives a 540 px indicator that
     * moves between translationX 0 and 540.
     */
    private float          displayWidth;
    private View           rootView;
    private LinearLayout   background;
    private TLTextView     rightTextView;
    private TLTextView     leftTextView;
    private View           indicator;
    private OnSwitchListener switchListener;

    private enum SwitchSide {
        /**
         * 在左边
         */
        left,
        /**
         * 在右边
         */
        right;
    }

    /**
     * Only setTextColor sets this. The constructor calls setTextColor, so the value is left from
     * the start.
     */
    private SwitchSide selectedSide;

    public  JSwitchBar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * 创建属性动画
     *
     * @param target      动画执行的目标对象
     * @param duration    动画执行时长
     * @param interpolator 动画插值器
     * @param propertyName 动画作用的属性名称
     * @param values       属性值的范围数组，可以传入多个值，字属性动画会自动生成渐变
     * @return 返回属性动画
     */
    private Animator createAnimator(View target, long duration,
                                    TimeInterpolator interpolator, String propertyName,
                                    float... values) {
        // Wraps a single float PropertyValuesHolder, so the property is animated by name through
        // its setter; for example, "translationX" drives setTranslationX. A null interpolator
        // leaves the ObjectAnimator default in place.
        ObjectAnimator animator = ObjectAnimator
            .ofPropertyValuesHolder(target, PropertyValuesHolder.ofFloat(propertyName,
                values));
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        return animator;
    }

    protected int dpToPx(float dpSize, Resources resources) {
        return (int) TypedValue
            .applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpSize, resources.getDisplayMetrics());
    }

    public View getIndicator() {
        return indicator;
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public void setBackGound(int color) {
        background.setBackgroundColor(color);
    }

    public void setLeftText(String title) {
        leftTextView.setText(title);
    }

    public void setOnSwitchClicListener(OnSwitchListener listener) {
        switchListener = listener;
    }

    public void setRightText(String title) {
        rightTextView.setText(title);
    }

    /**
     * 选中左边，播放右边滑动到左边的动画
     */
    public void setSelectLeft() {
        if (selectedSide == SwitchSide.left) {
            return;
        }
        // Slides from the right half (translationX = displayWidth / 2) back to 0. The start value
        // is fixed, so the indicator jumps to the right half before moving.
        createAnimator(indicator, animDurationMs, null, "translationX",
            displayWidth / 2f, 0).start();
        // Recoloring also sets selectedSide to left, so a second call returns at the guard above.
        setTextColor(selectedColor, leftTextView);
        // The callback fires after the state change, so the listener already sees the left label
        // highlighted.
        if (switchListener != null) {
            switchListener.onSelectLeft(this);
        }
    }

    /**
     * 选中右边，播放左边滑动到右边的动画
     */
    public void setSelectRight() {
        if (selectedSide == SwitchSide.right) {
            return;
        }
        // Mirror of setSelectLeft: slides from 0 to half the display width.
        createAnimator(indicator, animDurationMs, null, "translationX",
            0, displayWidth / 2f).start();
        setTextColor(selectedColor, rightTextView);
        if (switchListener != null) {
            switchListener.onSelectRight(this);
        }
    }

    /**
     * 设置选中的颜色
     * @param selectColor TextView选中的颜色值
     * @param textView    要设置选中颜色的TextView
     */
    public void setTextColor(int selectColor, TLTextView textView) {
        // Both labels are reset first, so exactly one label carries the selected color afterwards.
        leftTextView.setTextColor(unselectedTextColor);
        rightTextView.setTextColor(unselectedTextColor);

        textView.setTextColor(selectColor);
        // Any view whose id is not tv_left counts as the right side.
        if (textView.getId() == R.id.tv_left) {
            selectedSide = SwitchSide.left;
        } else {
            selectedSide = SwitchSide.right;
        }

        indicator.setBackgroundColor(selectColor);
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without a listener, taps on the labels do nothing; calling setSelectLeft or
            // setSelectRight directly still works.
            if (switchListener == null) return;
            int id = v.getId();
            if (id == R.id.tv_left) {
                setSelectLeft();
            } else if (id == R.id.tv_right) {
                setSelectRight();
            }
        }
    };

    public JSwitchBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        displayWidth = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        rootView = LayoutInflater.from(context).inflate(R.layout.switch_bar_layout, this, true);
        rightTextView = rootView.findViewById(R.id.tv_right);
        leftTextView = rootView.findViewById(R.id.tv_left);
        indicator = rootView.findViewById(R.id.v_indicator);
        background = rootView.findViewById(R.id.ll_bg);
        // The indicator is sized to half the display width and 2 dp high, which matches the slide
        // distance used by the select methods.
        indicator.setLayoutParams(
                new LayoutParams((int) (displayWidth / 2f), dpToPx(2, getResources())));
        // Both labels share one listener, which tells them apart by view id.
        leftTextView.setOnClickListener(this.clickListener);
        rightTextView.setOnClickListener(this.clickListener);
        //初始化
        setTextColor(selectedColor, leftTextView);
    }

    public interface OnSwitchListener {
        /**
         * 左边被选中的回调
         * @param switchButton switchbar
         */
        void onSelectLeft(JSwitchBar switchButton);

        /**
         * 右边被选中的回调
         * @param switchButton switchbar
         */
        void onSelectRight(JSwitchBar switchButton);
    }
}
