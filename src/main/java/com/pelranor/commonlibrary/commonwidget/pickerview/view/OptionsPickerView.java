package com.pelranor.commonlibrary.commonwidget.pickerview.view;

import com.pelranor.commonlibrary.commonwidget.wheelview.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 条件选择器：setPicker 为联动（第二列随第一列变化），setNPicker 为不联动的多列
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView[] wheels = new WheelView[3];
    private List<List<T>> options2LinkedItems;
    private final List<List<T>> columns = new ArrayList<>();

    public OptionsPickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < 3; i++) {
            wheels[i] = addWheel(i);
            final int column = i;
            wheels[i].setOnItemSelectedListener(index -> onWheelChanged(column));
        }
    }

    /**
     * 联动：options2Items.get(i) 是第一列第 i 项对应的第二列
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2LinkedItems = options2Items;
        columns.clear();
        wheels[0].setItems(texts(options1Items));
        wheels[0].setCurrentItem(0);
        refreshLinked();
        wheels[2].setVisibility(WheelView.GONE);
    }

    /**
     * 不联动：每列各自独立，为 null 的列不显示
     */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        this.options2LinkedItems = null;
        columns.clear();
        columns.add(options1Items);
        columns.add(options2Items);
        columns.add(options3Items);
        for (int i = 0; i < 3; i++) {
            List<T> items = columns.get(i);
            wheels[i].setVisibility(items == null ? WheelView.GONE : WheelView.VISIBLE);
            wheels[i].setItems(texts(items));
            wheels[i].setCurrentItem(0);
        }
    }

    public void setSelectOptions(int option1, int option2) {
        wheels[0].setCurrentItem(option1);
        if (options2LinkedItems != null) {
            refreshLinked();
        }
        wheels[1].setCurrentItem(option2);
    }

    private void refreshLinked() {
        int index = wheels[0].getCurrentItem();
        List<T> second = index < options2LinkedItems.size() ? options2LinkedItems.get(index) : null;
        wheels[1].setItems(texts(second));
        wheels[1].setCurrentItem(wheels[1].getCurrentItem());
    }

    private void onWheelChanged(int column) {
        if (column == 0 && options2LinkedItems != null) {
            refreshLinked();
            wheels[1].setCurrentItem(0);
        }
        if (mPickerOptions.optionsSelectChangeListener != null) {
            mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(
                    wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem());
        }
    }

    private List<String> texts(List<T> items) {
        List<String> ret = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                ret.add(String.valueOf(item));
            }
        }
        return ret;
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(
                    wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), null);
        }
    }
}
