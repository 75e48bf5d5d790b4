/*
 * Formats times in the fixed GMT+7 zone whatever the device zone is. The Calendar and date formats
 * are cached per thread in ThreadLocals because SimpleDateFormat and Calendar are not thread-safe,
 * and each getter creates its instance on first use in that thread. The parse methods take Unix
 * seconds and produce day-level or minute-level strings.
 */
package com.dalveren.react.sdk.util;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtil {

    public static final String TAG = "DateUtil";
    public static final String SEPARATOR = "-";
    public static final String CURRENT_TIME_ZONE = "GMT+7";
    public static final ThreadLocal<DateFormat> dataFormatThreadLocal = new ThreadLocal<>();
    public static final ThreadLocal<DateFormat> dataFormatWithDot = new ThreadLocal<>();
    public static final ThreadLocal<Calendar> calendarThreadLocal = new ThreadLocal<>();

    /**
     * The returned Calendar is shared by every caller on the same thread, so any fields set on it
     * persist between calls.
     */
    public static Calendar getCalender() {
        Calendar calendar = calendarThreadLocal.get();
        if (calendar == null) {
            calendar = Calendar.getInstance(TimeZone.getTimeZone(CURRENT_TIME_ZONE));
            calendarThreadLocal.set(calendar);
        }
        return calendar;
    }

    public static DateFormat getDateFormat() {
        DateFormat dateFormat = dataFormatThreadLocal.get();
        if (dateFormat == null) {
            // Locale.getDefault is read only on the first use in each thread, so a later locale
            // change does not affect the cached format.
            dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone(CURRENT_TIME_ZONE));
            dataFormatThreadLocal.set(dateFormat);
        }
        return dateFormat;
    }

    public static DateFormat getDateFormatWithDot() {
        DateFormat dateFormat = dataFormatWithDot.get();
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getTimeZone(CURRENT_TIME_ZONE));
            dataFormatWithDot.set(dateFormat);
        }
        return dateFormat;
    }

    public static long getNowTimeStamp() {
        // Returns seconds since the epoch, truncated by integer division; for example,
        // 1700000000999 ms gives 1700000000.
        return new Timestamp(System.currentTimeMillis()).getTime() / 1000;
    }

    public static String getNowTimeStampStr() {
        return String.valueOf(new Timestamp(System.currentTimeMillis()).getTime() / 1000);
    }

    public static long millNow() {
        return System.currentTimeMillis();
    }

    public static String parseSecondToFormatStr(long second) {
        // Seconds are converted to milliseconds before building the Date, so passing milliseconds
        // here would land far in the future.
        return getDateFormat().format(new Date(TimeUnit.SECONDS.toMillis(second)));
    }

    public static String parseSecondToFormatStrReverse(long second) {
        // Splitting the yyyy-MM-dd result on "-" gives year, month and day, which are joined back
        // in day-month-year order. If the split does not give exactly three parts, an empty string
        // is returned.
        String[] str = parseSecondToFormatStr(second).split(SEPARATOR);
        if (str.length != 3) {
            return "";
        }
        return str[2] + SEPARATOR + str[1] + SEPARATOR + str[0];
    }

    public static String parseSecondToFormatStrWithDot(long second) {
        // The output has minute precision, so any seconds are dropped from the text.
        return getDateFormatWithDot().format(new Date(TimeUnit.SECONDS.toMillis(second)));
    }
}
