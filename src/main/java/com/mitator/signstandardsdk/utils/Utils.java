/*
 * Parses the url field from JSON, throttles clicks, and styles views from the shared Base.style
 * configuration. The two setBtnDrawable overloads build a background that changes between the
 * enabled and disabled states and also set the text styling. setPartTextColor colours part of a
 * string, and setStatusBarColor paints the status bar with the style's toolbar colour. Base.style
 * is read at call time, so a change to it only affects later calls.
 */
package com.mitator.signstandardsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mitator.signstandardsdk.Base;

public class Utils {
    /**
     * Starts at 0, so the first isFastDoubleClick call passes. It is separate from the timestamp
     * in OnMultiClickListener.
     */
    private static long lastClickTime;

    /**
     * 从 JSON 字符串中获取 url 字段
     */
    public static String getUrl(String result) {
        // Null or empty input returns "" without parsing. A JSON object with no url field gives
        // null from getString.
        if (TextUtils.isEmpty(result)) return "";
        JSONObject jsonObject = JSON.parseObject(result);
        return jsonObject.getString("url");
    }

    /**
     * 距上次记录的点击超过 1000 毫秒时返回 false 并记录本次时间，否则返回 true
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Only a gap strictly over 1000 ms passes, and only a passing call moves the timestamp.
        // With lastClickTime at 5000, a call at 5800 returns true and changes nothing; a call at
        // 6001 returns false and records 6001. A gap of exactly 1000 counts as fast.
        if (0 < timeD && timeD > 1000) {
            lastClickTime = time;
            return false;
        }
        return true;
    }


    /**
     * 设置TextView 按钮 按钮样式
     */
    public static void setBtnDrawable(TextView button, Context context) {
        // With no configured style the view is left as it is. Every read below assumes Base.style
        // is non-null.
        if (Base.style == null) return;
        GradientDrawable shapeEnable = new GradientDrawable();
        GradientDrawable shapeDisable = new GradientDrawable();
        shapeEnable.setShape(GradientDrawable.RECTANGLE);
        shapeDisable.setShape(GradientDrawable.RECTANGLE);
        // Corners are rounded only for a positive radius; zero or a negative value keeps square
        // corners.
        if (Base.style.getRadius() > 0) {
            shapeEnable.setCornerRadius(ConvertUtils.dip2px(context, Base.style.getRadius()));
            shapeDisable.setCornerRadius(ConvertUtils.dip2px(context, Base.style.getRadius()));
        }
        // A gradient is used only when both enabled end colours are set; otherwise the
        // solid-colour branch below runs.
        if (!(TextUtils.isEmpty(Base.style.getBtnBgEnableFromColor())
                || TextUtils.isEmpty(Base.style.getBtnBgEnableEndColor()))) {
            int[] colors = new int[]{Color.parseColor(Base.style.getBtnBgEnableFromColor()), Color.parseColor(Base.style.getBtnBgEnableEndColor())};
            shapeEnable.setColors(colors);
            shapeEnable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            shapeEnable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            if (!(TextUtils.isEmpty(Base.style.getBtnBgDisableFromColor())
                    || TextUtils.isEmpty(Base.style.getBtnBgDisableEndColor()))) {
                shapeDisable.setColors(new int[]{Color.parseColor(Base.style.getBtnBgDisableFromColor()), Color.parseColor(Base.style.getBtnBgDisableEndColor())});
            } else {
                // With no disabled gradient, the disabled state reuses the enabled colours at
                // alpha 128 out of 255, which is about half opacity.
                shapeDisable.setColors(colors);
                shapeDisable.setAlpha(128);//透明度
            }
            shapeDisable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            shapeDisable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        } else {
            // getBtnBgColorEnable must hold a colour string that Color.parseColor accepts, because
            // it is parsed here without an emptiness check.
            shapeEnable.setColor(Color.parseColor(Base.style.getBtnBgColorEnable()));
            if (TextUtils.isEmpty(Base.style.getBtnBgColorDisable())) {
                shapeDisable.setColor(Color.parseColor(Base.style.getBtnBgColorEnable()));
                shapeDisable.setAlpha(128);//透明度
            } else {
                shapeDisable.setColor(Color.parseColor(Base.style.getBtnBgColorDisable()));
            }
        }
        StateListDrawable drawableBtn;
        drawableBtn = new StateListDrawable();
        // StateListDrawable uses the first entry whose states match. The negated attribute matches
        // any view that is not enabled.
        drawableBtn.addState(new int[]{android.R.attr.state_enabled}, shapeEnable);
        drawableBtn.addState(new int[]{-android.R.attr.state_enabled}, shapeDisable);
        button.setBackground(drawableBtn);
        // A value of -10 keeps the existing layout params. Otherwise a margin m gives m px on the
        // left and right and 20 px on the top and bottom, or zero on every side when m is 0. For
        // example, m=16 gives (16, 20, 16, 20). These params assume a LinearLayout parent.
        if (Base.style.getMargin() != -10) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(Base.style.getMargin(), Base.style.getMargin() == 0 ? 0 : 20, Base.style.getMargin(), Base.style.getMargin() == 0 ? 0 : 20);
            button.setLayoutParams(layoutParams);
        }
        // setTextSize(float) reads the value as sp. A non-positive size keeps the view's current
        // size.
        if (Base.style.getBtnTextSize() > 0) button.setTextSize(Base.style.getBtnTextSize());

        if (!TextUtils.isEmpty(Base.style.getBtnTextColor()))
            button.setTextColor(Color.parseColor(Base.style.getBtnTextColor()));
    }

    /**
     * 设置textView 的 部分文字样式
     *
     * @param context
     * @param content       要改变颜色的文字内容
     * @param colorId       要改成的文字的颜色
     * @param setColorStart 指定局部变色文字的开始位置，以0开始
     * @param setColorEnd   指定局部变色文字的结束位置
     */
    public static SpannableStringBuilder setPartTextColor(Context context, String content, int colorId, int setColorStart, int setColorEnd) {

        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // The colour resource is turned into an ARGB int, written out as hex and parsed back. For
        // example, an opaque red 0xFFFF0000 becomes "#ffff0000".
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#" + Integer.toHexString(ContextCompat.getColor(context, colorId))));
        // setColorStart and setColorEnd must lie within content. With EXCLUSIVE_INCLUSIVE, text
        // inserted at the end of the range takes the colour, but text inserted at its start does
        // not.
        builder.setSpan(redSpan, setColorStart, setColorEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    /**
     * 修改状态栏颜色
     */
    public static void setStatusBarColor(Activity activity) {
        // setStatusBarColor is available from API 21. The flags turn off translucency and let the
        // window draw the bar background, so the colour shows. Base.style must be non-null here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置指定状态栏颜色
            window.setStatusBarColor(Color.parseColor(Base.style.getToolbarColor()));
        }
    }

    /**
     * 设置Button 按钮样式
     */
    public static void setBtnDrawable(Button button, Context context) {
        // Unlike the TextView overload, a positive style radius only turns rounding on and the
        // corner radius is a fixed 100 px. No margins or layout params are set here.
        if (Base.style == null) return;
        GradientDrawable shapeEnable = new GradientDrawable();
        GradientDrawable shapeDisable = new GradientDrawable();
        shapeEnable.setShape(GradientDrawable.RECTANGLE);
        shapeDisable.setShape(GradientDrawable.RECTANGLE);
        if (Base.style.getRadius() > 0) {
            shapeEnable.setCornerRadius(100);
            shapeDisable.setCornerRadius(100);
        }
        if (!(TextUtils.isEmpty(Base.style.getBtnBgEnableFromColor())
                || TextUtils.isEmpty(Base.style.getBtnBgEnableEndColor()))) {
            int[] colors = new int[]{Color.parseColor(Base.style.getBtnBgEnableFromColor()), Color.parseColor(Base.style.getBtnBgEnableEndColor())};
            shapeEnable.setColors(colors);
            shapeEnable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            shapeEnable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            if (!(TextUtils.isEmpty(Base.style.getBtnBgDisableFromColor())
                    || TextUtils.isEmpty(Base.style.getBtnBgDisableEndColor()))) {
                shapeDisable.setColors(new int[]{Color.parseColor(Base.style.getBtnBgDisableFromColor()), Color.parseColor(Base.style.getBtnBgDisableEndColor())});
            } else {
                shapeDisable.setColors(colors);
                shapeDisable.setAlpha(128);//透明度
            }
            shapeDisable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            shapeDisable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        } else {
            shapeEnable.setColor(Color.parseColor(Base.style.getBtnBgColorEnable()));
            if (TextUtils.isEmpty(Base.style.getBtnBgColorDisable())) {
                shapeDisable.setColor(Color.parseColor(Base.style.getBtnBgColorEnable()));
                shapeDisable.setAlpha(128);//透明度
            } else {
                shapeDisable.setColor(Color.parseColor(Base.style.getBtnBgColorDisable()));
            }
        }
        StateListDrawable drawableBtn;
        drawableBtn = new StateListDrawable();
        drawableBtn.addState(new int[]{android.R.attr.state_enabled}, shapeEnable);
        drawableBtn.addState(new int[]{-android.R.attr.state_enabled}, shapeDisable);
        button.setBackground(drawableBtn);
        if (Base.style.getBtnTextSize() > 0) button.setTextSize(Base.style.getBtnTextSize());

        if (!TextUtils.isEmpty(Base.style.getBtnTextColor())) {
            button.setTextColor(Color.parseColor(Base.style.getBtnTextColor()));
        }
    }
}
