// Stand-in for CalendarComponent (com.dsw.calendar.entity.CalendarInfo), written from its caller
// (PrivateOpenDateActivity): a marked day (year, month 1-12, day) with a short description.
package com.dsw.calendar.entity;

public class CalendarInfo {
    public int year;
    public int month;
    public int day;
    public String des;

    public CalendarInfo(int year, int month, int day, String des) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.des = des;
    }
}
