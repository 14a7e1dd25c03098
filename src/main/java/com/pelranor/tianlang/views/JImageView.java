package com.pelranor.tianlang.views;

import android.content.Context;
import android.util.AttributeSet;

import com.pelranor.tianlang.views.appcompat.CompatJImageView;

/**
 * 应用内的图片控件
 */
public class JImageView extends CompatJImageView {

    public JImageView(Context context) {
        super(context);
    }

    public JImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
