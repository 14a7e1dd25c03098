package com.pelranor.commonlibrary.commonwidget.pickerview.view;

import android.content.Context;
import android.view.ViewGroup;

import com.pelranor.commonlibrary.commonwidget.pickerview.listener.CustomListener;
import com.pelranor.commonlibrary.commonwidget.pickerview.listener.OnOptionsSelectChangeListener;
import com.pelranor.commonlibrary.commonwidget.pickerview.listener.OnOptionsSelectListener;
import com.pelranor.commonlibrary.commonwidget.pickerview.listener.OnTimeSelectListener;
import com.pelranor.commonlibrary.commonwidget.wheelview.view.WheelView;

import java.util.Calendar;

/**
 * 选择器的配置，由 Builder 填写，PickerView 读取
 */
public class PickerOptions {
    public final Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;

    public int layoutRes;
    public CustomListener customListener;
    public ViewGroup decorView;

    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"", "", "", "", "", ""};
    public Calendar date;
    public boolean[] cyclic = {false, false, false};

    public int bgColorWheel = 0xFFFFFFFF;
    /** 顶部自定义布局的背景色，null 时保留布局自己的背景 */
    public Integer bgColorTitle;
    /** 标题文字颜色：只用于选择器自带的标题；setLayoutRes 的自定义布局自己绘制标题 */
    public int textColorTitle = 0xFF000000;
    public int textColorCenter = 0xFF2A2A2A;
    public int textColorOut = 0xFFA8A8A8;
    public int dividerColor = 0xFFD5D5D5;
    public WheelView.DividerType dividerType = WheelView.DividerType.FILL;
    public int textSizeContent = 18;
    public float lineSpacingMultiplier = 1.6f;
    public int itemsVisibleCount = 9;
    public boolean isCenterLabel = true;
    public boolean cancelable = true;

    public PickerOptions(Context context) {
        this.context = context;
    }

    void apply(WheelView wheel, int index) {
        wheel.setBackgroundColor(bgColorWheel);
        wheel.setTextColorCenter(textColorCenter);
        wheel.setTextColorOut(textColorOut);
        wheel.setDividerColor(dividerColor);
        wheel.setDividerType(dividerType);
        wheel.setTextSize(textSizeContent);
        wheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        wheel.setItemsVisibleCount(itemsVisibleCount);
        wheel.isCenterLabel(isCenterLabel);
        if (index < cyclic.length) {
            wheel.setCyclic(cyclic[index]);
        }
    }
}
