/*
 * Button whose gravity defaults to left and vertically centered. The two-argument constructor
 * replaces that with the android:gravity value from XML.
 */
package com.pelranor.tianlang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.pelranor.tianlang.views.appcompat.CompatJButton;

public class JButton extends CompatJButton {

    public JButton(Context context) {
        super(context);
    }

    public JButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attrs must be non-null here. The field initializer below has already run, so this value
        // is not overwritten.
        gravity = attrs.getAttributeIntValue(ANDROID_NAMESPACE, "gravity",
                Gravity.LEFT | Gravity.CENTER_VERTICAL);
        setGravity(gravity);
    }

    public JButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
}
