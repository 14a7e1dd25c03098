package com.pelranor.tianlang.views.material;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.pelranor.tianlang.views.appcompat.CompatJButton;

/**
 * 无背景的文字按钮
 */
public class ButtonFlat extends CompatJButton {

    public ButtonFlat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.TRANSPARENT);
    }
}
