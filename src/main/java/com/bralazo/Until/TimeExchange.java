/*
 * Formats and walks calendar days as yyyy-MM-dd text. getDays and getHighTime both feed the
 * private days loop, which emits one string per day from a start Calendar up to but not including
 * an end Date. Each call builds its own SimpleDateFormat, because that class is not thread-safe.
 * The parsers are lenient by default, so an out-of-range day rolls into the next month instead of
 * failing.
 */
package com.bralazo.Until;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * dates as yyyy-MM-dd strings
 */
public class TimeExchange {

    //当前时间 yyyy-MM-dd HH:mm:ss
    public static String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    //今天 yyyy-MM-dd
    public static String getDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    //from 起至 to 前一天的每一晚
    public static List<String> getDays(String from, String to) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        // Parsed dates fall at midnight, so a range from day 1 to day 3 yields days 1 and 2; equal
        // dates, or a from date after to, yield an empty list.
        day.setTime(df.parse(from));
        return days(day, df.parse(to));
    }

    //a 不晚于 b 时为 true
    public static boolean CompareDate(String a, String b) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // Equal dates count as not after, so they return true.
        return !df.parse(a).after(df.parse(b));
    }

    //今天起一年内的每一天
    public static List<String> getHighTime() {
        Calendar end = Calendar.getInstance();
        // The end sits one year and one day past now with the same time of day, so the list runs
        // from today through the same date a year ahead: 366 entries, or 367 when a leap day falls
        // in that span.
        end.add(Calendar.YEAR, 1);
        end.add(Calendar.DATE, 1);
        // The start instance is taken a moment after end was built, which stays well before end,
        // so today is always included.
        return days(Calendar.getInstance(), end.getTime());
    }

    //day 起至 end 前的每一天
    private static List<String> days(Calendar day, Date end) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        List<String> days = new ArrayList<String>();
        // before is strict, which makes the end exclusive; the Calendar passed in is advanced in
        // place.
        while (day.getTime().before(end)) {
            days.add(df.format(day.getTime()));
            day.add(Calendar.DATE, 1);
        }
        return days;
    }
}
