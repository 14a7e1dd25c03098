package com.dalvalio.ui.tlview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 页内弹窗：把布局layoutRes盖在页面内容区（android.R.id.content）之上，
 * 背后是半透明遮罩dialogBg；clickHide为true时点遮罩关闭
 */
public class JDialog extends FrameLayout {

    private final View rootView;
    private final View dialogBg;
    private final View dialogLayout;
    private boolean clickHide = true;
    private float roundSize;
    private int realLayoutBackGroundColor;

    public JDialog(View rootView, int layoutRes) {
        this(rootView, layoutRes, null);
    }

    public JDialog(View rootView, int layoutRes, AttributeSet attrs) {
        super(rootView.getContext(), attrs);
        this.rootView = rootView;
        Context context = rootView.getContext();
        roundSize = 8 * context.getResources().getDisplayMetrics().density;

        dialogBg = new View(context);
        dialogBg.setBackgroundColor(Color.parseColor("#80000000"));
        dialogBg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickHide) {
                    hide();
                }
            }
        });
        addView(dialogBg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dialogLayout = LayoutInflater.from(context).inflate(layoutRes, this, false);
        LayoutParams params = (LayoutParams) dialogLayout.getLayoutParams();
        if (params.gravity == LayoutParams.UNSPECIFIED_GRAVITY) {
            params.gravity = Gravity.CENTER;
        }
        // 点在弹窗布局上不穿透到遮罩
        dialogLayout.setClickable(true);
        addView(dialogLayout, params);
    }

    public View getDialogLayout() {
        return dialogLayout;
    }

    public View getDialogBg() {
        return dialogBg;
    }

    public boolean isClickHide() {
        return clickHide;
    }

    public void setClickHide(boolean clickHide) {
        this.clickHide = clickHide;
    }

    /** 弹窗布局的圆角背景色（颜色资源id） */
    public int getRealLayoutBackGroundColor() {
        return realLayoutBackGroundColor;
    }

    public void setRealLayoutBackGroundColor(int colorRes) {
        realLayoutBackGroundColor = colorRes;
        applyRealLayoutBackground();
    }

    /** 弹窗布局背景的圆角半径（px） */
    public float getRoundSize() {
        return roundSize;
    }

    public void setRoundSize(float roundSize) {
        this.roundSize = roundSize;
        applyRealLayoutBackground();
    }

    private void applyRealLayoutBackground() {
        if (realLayoutBackGroundColor == 0) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(TLTextViewKtKt.getJColor(realLayoutBackGroundColor));
        drawable.setCornerRadius(roundSize);
        dialogLayout.setBackground(drawable);
    }

    public void show() {
        if (getParent() == null) {
            JDialogKtKt.findContentFrame(rootView).addView(this,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
        bringToFront();
    }

    public void hide() {
        TLRemindLayoutKt.detachParent(this);
    }

    public boolean isShowing() {
        return getParent() != null && getVisibility() == VISIBLE;
    }
}
