package com.pelranor.tianlang.views.appcompat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 应用内按钮的兼容基类（基于 AppCompatButton）
 */
public class CompatJButton extends AppCompatButton {

    public CompatJButton(Context context) {
        super(context);
    }

    public CompatJButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatJButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
