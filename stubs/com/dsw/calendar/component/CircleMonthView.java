// Stand-in for CalendarComponent (com.dsw.calendar.component.CircleMonthView), written from its caller
// (PrivateOpenDateActivity): the month grid of CircleCalendarView; the selected day is a filled circle,
// a day with a CalendarInfo a ring.
package com.dsw.calendar.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class CircleMonthView extends MonthView {
    public CircleMonthView(Context context) {
        super(context);
    }

    @Override
    protected void drawDecor(Canvas canvas, float cx, float cy, float radius, int day, boolean selected) {
        if (selected) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.rgb(0xE8, 0x3A, 0x3A));
            canvas.drawCircle(cx, cy, radius, paint);
        } else if (infoOf(day) != null) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(Color.rgb(0xE8, 0x3A, 0x3A));
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
