package com.pelranor.tianlang.views.material.smooth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 有选中/未选中两种状态的控件，点击切换；状态改变时回调 {@link OnCheckedChangeListener}
 */
public abstract class SmoothCompoundButton extends View {

    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SmoothCompoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> setChecked(!checked, true, true));
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false, true);
    }

    /**
     * @param animate 子类是否以动画过渡到新状态
     * @param notify  是否回调监听
     */
    public void setChecked(boolean checked, boolean animate, boolean notify) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        onCheckedChanged(animate);
        if (notify && onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    /** 状态已改变，子类据此重画 */
    protected abstract void onCheckedChanged(boolean animate);

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCompoundButton buttonView, boolean isChecked);
    }
}
