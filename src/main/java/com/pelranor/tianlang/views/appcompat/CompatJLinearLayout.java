package com.pelranor.tianlang.views.appcompat;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/**
 * 应用内线性布局的兼容基类（基于 LinearLayout）
 */
public class CompatJLinearLayout extends LinearLayout {

    public CompatJLinearLayout(Context context) {
        super(context);
    }

    public CompatJLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatJLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
