/*
 * Plain View base that lets subclasses pass any constructor arity down to the four-argument View
 * constructor, and that converts dp to pixels.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.pelranor.tianlang.utils.ColorUtils2;

/**
 * 抽取共性方法
 * @desc: view基类 重写View
 */
public class BaseView extends View {
    static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public BaseView(Context context) {
        this(context, null);
    }

    /**
     * Rounds to nearest by adding 0.5 before truncating, e.g. 10 dp at density 2.75 gives 27.5 +
     * 0.5 = 28 px.
     */
    protected int toPx(int dp){
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
