package com.pelranor.commonlibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast：getDefaultMaker() 取共享的样式设置，show(text) 按当前样式显示
 * 颜色为 COLOR_DEFAULT、资源/重心为 -1 表示不设置
 */
public final class ToastUtils {
    private static final int COLOR_DEFAULT = 0xFEFFFFFF;
    private static final ToastUtils DEFAULT_MAKER = new ToastUtils();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private int gravity = -1;
    private int xOffset = -1;
    private int yOffset = -1;
    private int bgColor = COLOR_DEFAULT;
    private int bgResource = -1;
    private int textColor = COLOR_DEFAULT;
    private int textSize = -1;
    private boolean isLong;

    private ToastUtils() {
    }

    public static ToastUtils getDefaultMaker() {
        return DEFAULT_MAKER;
    }

    public ToastUtils setGravity(int gravity, int xOffset, int yOffset) {
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        return this;
    }

    public ToastUtils setBgColor(int backgroundColor) {
        this.bgColor = backgroundColor;
        return this;
    }

    public ToastUtils setBgResource(int bgResource) {
        this.bgResource = bgResource;
        return this;
    }

    public ToastUtils setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    /**
     * @param textSize 字号（sp）
     */
    public ToastUtils setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public ToastUtils setDurationIsLong(boolean isLong) {
        this.isLong = isLong;
        return this;
    }

    public void show(CharSequence text) {
        final CharSequence content = text == null ? "null" : text;
        final int duration = isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        final int g = gravity, x = xOffset, y = yOffset;
        final int bgC = bgColor, bgR = bgResource, tC = textColor, tS = textSize;
        Runnable r = () -> {
            Context context = ContextUtils.getContext();
            Toast toast = Toast.makeText(context, content, duration);
            if (bgC != COLOR_DEFAULT || bgR != -1 || tC != COLOR_DEFAULT || tS != -1) {
                TextView tv = new TextView(context);
                tv.setText(content);
                int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
                tv.setPadding(padding, padding / 2, padding, padding / 2);
                if (bgR != -1) {
                    tv.setBackgroundResource(bgR);
                } else if (bgC != COLOR_DEFAULT) {
                    tv.setBackgroundColor(bgC);
                }
                if (tC != COLOR_DEFAULT) {
                    tv.setTextColor(tC);
                }
                if (tS != -1) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, tS);
                }
                toast.setView(tv);
            }
            if (g != -1) {
                toast.setGravity(g, x, y);
            }
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN_HANDLER.post(r);
        }
    }
}
