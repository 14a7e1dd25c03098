package com.pelranor.commonlibrary.commonwidget.pickerview.view;

import com.pelranor.commonlibrary.commonwidget.wheelview.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 时间选择器：type 依次为 年、月、日、时、分、秒 是否显示
 */
public class TimePickerView extends BasePickerView {
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final WheelView[] wheels = new WheelView[6];
    private final Calendar selected;

    public TimePickerView(PickerOptions options) {
        super(options);
        selected = (Calendar) (options.date != null ? options.date.clone() : Calendar.getInstance());
        for (int i = 0; i < 6; i++) {
            if (options.type[i]) {
                wheels[i] = addWheel(i);
                wheels[i].setLabel(options.labels[i]);
                final int field = i;
                wheels[i].setOnItemSelectedListener(index -> onWheelChanged(field, index));
            }
        }
        refreshWheels();
    }

    private int minOf(int i) {
        switch (i) {
            case 0:
                return START_YEAR;
            case 2:
                return 1;
            default:
                return 0;
        }
    }

    private int maxOf(int i) {
        switch (i) {
            case 0:
                return END_YEAR;
            case 1:
                return 11;
            case 2:
                return selected.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private void onWheelChanged(int i, int index) {
        if (i == 0 || i == 1) {
            // 换年/月时日期不超过该月天数
            int day = selected.get(Calendar.DAY_OF_MONTH);
            selected.set(Calendar.DAY_OF_MONTH, 1);
            selected.set(FIELDS[i], minOf(i) + index);
            selected.set(Calendar.DAY_OF_MONTH, Math.min(day, selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            selected.set(FIELDS[i], minOf(i) + index);
        }
        refreshWheels();
    }

    private void refreshWheels() {
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null) {
                continue;
            }
            List<String> items = new ArrayList<>();
            for (int v = minOf(i); v <= maxOf(i); v++) {
                int shown = i == 1 ? v + 1 : v;
                items.add(i == 0 ? String.valueOf(shown) : String.format(Locale.getDefault(), "%02d", shown));
            }
            wheels[i].setItems(items);
            wheels[i].setCurrentItem(selected.get(FIELDS[i]) - minOf(i));
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(selected.getTime(), null);
        }
    }
}
