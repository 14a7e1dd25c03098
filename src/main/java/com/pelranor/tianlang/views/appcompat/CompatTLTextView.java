package com.pelranor.tianlang.views.appcompat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 应用内文字控件的兼容基类（基于 AppCompatTextView）
 */
public class CompatTLTextView extends AppCompatTextView {

    public CompatTLTextView(Context context) {
        super(context);
    }

    public CompatTLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatTLTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
