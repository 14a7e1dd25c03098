// Stand-in for CalendarComponent (com.dsw.calendar.component.MonthView), written from its caller
// (PrivateOpenDateActivity): a month grid (7 columns, Sunday first) drawn on a canvas. A tap on a day
// selects it and calls IDateClick with (year, month 1-12, day); a horizontal swipe (when scrolling is on)
// or onLeftClick()/onRightClick() shows the previous/next month, within the limits set by setLimitMonth,
// and tells the OnChangeMonthListener. Days named by setCalendarInfos are marked by drawDecor().
package com.dsw.calendar.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dsw.calendar.entity.CalendarInfo;
import com.dsw.calendar.views.CircleCalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class MonthView extends View {
    public interface IDateClick {
        void onClickOnDate(int year, int month, int day);
    }

    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected int selYear;
    protected int selMonth; // 0-11, as java.util.Calendar
    protected int selDay;
    protected List<CalendarInfo> calendarInfos = new ArrayList<>();

    private final int startYear;
    private int minMonth = Integer.MIN_VALUE;
    private int maxMonth = Integer.MAX_VALUE;
    private boolean canScroll;
    private IDateClick dateClick;
    private CircleCalendarView.OnChangeMonthListener monthListener;
    private Runnable titleUpdater;
    private float downX;
    private float downY;
    private final int touchSlop;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar calendar = Calendar.getInstance();
        selYear = calendar.get(Calendar.YEAR);
        selMonth = calendar.get(Calendar.MONTH);
        selDay = calendar.get(Calendar.DAY_OF_MONTH);
        startYear = selYear;
        touchSlop = (int) (24 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDateClick(IDateClick dateClick) {
        this.dateClick = dateClick;
    }

    public void setOnChangeMonthListener(CircleCalendarView.OnChangeMonthListener listener) {
        this.monthListener = listener;
    }

    /** Lets the hosting calendar view show the new month in its title. */
    public void setTitleUpdater(Runnable titleUpdater) {
        this.titleUpdater = titleUpdater;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    public void setCalendarInfos(List<CalendarInfo> calendarInfos) {
        this.calendarInfos = calendarInfos;
        invalidate();
    }

    /**
     * The months that may be shown, counted from January of the year the view was made (1-12 that year,
     * 13-24 the next one...).
     */
    public void setLimitMonth(int minMonth, int maxMonth) {
        this.minMonth = minMonth;
        this.maxMonth = maxMonth;
    }

    public int getSelYear() {
        return selYear;
    }

    /** 1-12. */
    public int getSelMonth() {
        return selMonth + 1;
    }

    private int monthIndex() {
        return (selYear - startYear) * 12 + selMonth + 1;
    }

    /** Shows the previous month. */
    public void onLeftClick() {
        if (monthIndex() <= minMonth) {
            return;
        }
        if (selMonth == 0) {
            selMonth = 11;
            selYear--;
        } else {
            selMonth--;
        }
        monthChanged();
    }

    /** Shows the next month. */
    public void onRightClick() {
        if (monthIndex() >= maxMonth) {
            return;
        }
        if (selMonth == 11) {
            selMonth = 0;
            selYear++;
        } else {
            selMonth++;
        }
        monthChanged();
    }

    private void monthChanged() {
        selDay = 1;
        invalidate();
        if (titleUpdater != null) {
            titleUpdater.run();
        }
        if (monthListener != null) {
            monthListener.onChangeMonth(selYear, selMonth + 1, selDay);
        }
    }

    private int daysInMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(selYear, selMonth, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** 0 = Sunday. */
    private int firstWeekday() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(selYear, selMonth, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    protected CalendarInfo infoOf(int day) {
        for (CalendarInfo info : calendarInfos) {
            if (info.year == selYear && info.month == selMonth + 1 && info.day == day) {
                return info;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rowHeight = (int) (44 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(rowHeight * ROWS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / (float) COLUMNS;
        float cellHeight = getHeight() / (float) ROWS;
        paint.setTextSize(cellHeight / 3);
        int first = firstWeekday();
        int days = daysInMonth();
        for (int day = 1; day <= days; day++) {
            int cell = first + day - 1;
            float cx = (cell % COLUMNS) * cellWidth + cellWidth / 2;
            float cy = (cell / COLUMNS) * cellHeight + cellHeight / 2;
            float radius = Math.min(cellWidth, cellHeight) / 2 - 2;
            boolean selected = day == selDay;
            drawDecor(canvas, cx, cy, radius, day, selected);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(selected ? Color.WHITE : Color.BLACK);
            canvas.drawText(String.valueOf(day), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    /** Draws the mark of a day under its number. */
    protected abstract void drawDecor(Canvas canvas, float cx, float cy, float radius, int day, boolean selected);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    if (canScroll) {
                        if (dx > 0) {
                            onLeftClick();
                        } else {
                            onRightClick();
                        }
                    }
                } else if (Math.abs(dx) <= touchSlop && Math.abs(dy) <= touchSlop) {
                    clickAt(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    private void clickAt(float x, float y) {
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int column = Math.min(COLUMNS - 1, (int) (x / (getWidth() / (float) COLUMNS)));
        int row = Math.min(ROWS - 1, (int) (y / (getHeight() / (float) ROWS)));
        int day = row * COLUMNS + column - firstWeekday() + 1;
        if (day < 1 || day > daysInMonth()) {
            return;
        }
        selDay = day;
        invalidate();
        if (dateClick != null) {
            dateClick.onClickOnDate(selYear, selMonth + 1, selDay);
        }
    }
}
