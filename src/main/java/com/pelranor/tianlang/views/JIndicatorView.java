package com.pelranor.tianlang.views;

import android.content.Context;
import android.util.AttributeSet;

import com.pelranor.tianlang.views.appcompat.CompatJImageView;
import com.pelranor.tianlang.views.appcompat.CompatJLinearLayout;

/**
 * 页面指示器：一排指示点，点中某个点时回调 {@link OnIndecatorClickListener}
 */
public class JIndicatorView extends CompatJLinearLayout {

    public JIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnIndecatorClickListener {
        void onClick(int position, CompatJImageView indicator);
    }
}
