// Stand-in for CalendarComponent (com.dsw.calendar.views.CircleCalendarView), written from its caller
// (PrivateOpenDateActivity): a title with the shown month and arrows, a week-day row, and a
// CircleMonthView (getCircleMonthView()) that the other calls are passed to.
package com.dsw.calendar.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dsw.calendar.component.CircleMonthView;
import com.dsw.calendar.component.MonthView;
import com.dsw.calendar.entity.CalendarInfo;

import java.util.List;

public class CircleCalendarView extends LinearLayout {
    public interface OnChangeMonthListener {
        void onChangeMonth(int year, int month, int day);
    }

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    private final CircleMonthView circleMonthView;
    private final TextView title;

    public CircleCalendarView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        TextView left = arrow(context, "<");
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, padding, 0, padding);
        TextView right = arrow(context, ">");
        titleRow.addView(left, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        titleRow.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 3));
        titleRow.addView(right, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout weekRow = new LinearLayout(context);
        for (String day : WEEK) {
            TextView view = new TextView(context);
            view.setText(day);
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.GRAY);
            weekRow.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        circleMonthView = new CircleMonthView(context);
        addView(circleMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                circleMonthView.onLeftClick();
            }
        });
        right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                circleMonthView.onRightClick();
            }
        });
        circleMonthView.setTitleUpdater(new Runnable() {
            @Override
            public void run() {
                showTitle();
            }
        });
        showTitle();
    }

    private static TextView arrow(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private void showTitle() {
        title.setText(circleMonthView.getSelYear() + "年" + circleMonthView.getSelMonth() + "月");
    }

    public CircleMonthView getCircleMonthView() {
        return circleMonthView;
    }

    public void setDateClick(MonthView.IDateClick dateClick) {
        circleMonthView.setDateClick(dateClick);
    }

    public void setCanScroll(boolean canScroll) {
        circleMonthView.setCanScroll(canScroll);
    }

    public void setCalendarInfos(List<CalendarInfo> calendarInfos) {
        circleMonthView.setCalendarInfos(calendarInfos);
    }

    public void setLimitMonth(int minMonth, int maxMonth) {
        circleMonthView.setLimitMonth(minMonth, maxMonth);
    }
}
