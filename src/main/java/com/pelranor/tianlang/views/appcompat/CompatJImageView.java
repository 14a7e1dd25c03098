package com.pelranor.tianlang.views.appcompat;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 应用内图片控件的兼容基类（基于 AppCompatImageView）
 */
public class CompatJImageView extends AppCompatImageView {

    public CompatJImageView(Context context) {
        super(context);
    }

    public CompatJImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatJImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
