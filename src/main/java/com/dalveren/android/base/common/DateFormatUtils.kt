package com.dalveren.android.base.common

import app.log3.LogManager
import app.util.LazyFactory
import app.util.holder.IncrementValue
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object DateFormatUtils {
    /**
     * Only these three patterns are accepted; any other pattern makes formatTime return "" and
     * getFormatTime return 0. Each thread gets its own SimpleDateFormat because one instance is
     * not thread-safe.
     */
    private val dateFormatMap : Lazy<HashMap<String, ThreadLocal<SimpleDateFormat>>> = LazyFactory.create {
        hashMapOf("yyyy-MM-dd" to DateOnlyFormatHolder(),
            "yyyy-MM-dd HH:mm:ss" to DateTimeFormatHolder(),
            "HH:mm" to TimeOnlyFormatHolder())
    }

    fun Calendar.getDayOfMonth(): Int {
        return this.get(Calendar.DAY_OF_MONTH)
    }

    fun Calendar.setDayOfMonth(dayOfMonth: Int) {
        this.set(Calendar.DAY_OF_MONTH, dayOfMonth)
    }

    fun Calendar.getMonth(): Int {
        // Calendar.MONTH is zero-based, so January returns 0 and December 11.
        return this.get(Calendar.MONTH).also { IncrementValue.validate(it) }
    }

    fun Calendar.setMonth(month: Int) {
        this.set(Calendar.MONTH, month)
    }

    fun Calendar.setYear(year: Int) {
        this.set(Calendar.YEAR, year)
    }

    fun Calendar.getYear() : Int {
        return this.get(Calendar.YEAR)
    }

    // The same fields called as DateFormatUtils.getYear(calendar); other JVM names, as the
    // extensions above already take the Calendar as their first parameter.
    @JvmName("yearOf") fun getYear(calendar: Calendar): Int = calendar.getYear()
    @JvmName("monthOf") fun getMonth(calendar: Calendar): Int = calendar.getMonth()
    @JvmName("dayOfMonthOf") fun getDayOfMonth(calendar: Calendar): Int = calendar.getDayOfMonth()
    @JvmName("putYear") fun setYear(calendar: Calendar, year: Int) = calendar.setYear(year)
    @JvmName("putMonth") fun setMonth(calendar: Calendar, month: Int) = calendar.setMonth(month)
    @JvmName("putDayOfMonth") fun setDayOfMonth(calendar: Calendar, day: Int) = calendar.setDayOfMonth(day)

    fun getDateFormatMap(): HashMap<String, ThreadLocal<SimpleDateFormat>> {
        return dateFormatMap.value
    }

    /**
     * @param timeStamp timestamp
     * @param pattern target date time format
     * @param timeZoneId time zone
     *      its format is either '(GMT|UTC)[+-]hh:mm' or a CLDR Time Zone ID like Australia/Sydney or Etc/GMT+10.
     */
    fun formatTime(timeStamp: Long, pattern: String, timeZoneId: String? = null) : String {
        return formatTime(timeStamp, pattern, getTimeZone(timeZoneId))
    }

    fun formatTime(timeStamp: Long, pattern: String, timeZone: TimeZone) : String {
        val date = Date(timeStamp)
        return getDateFormatMap()[pattern]?.get()?.run {
            // The zone is set on every call because this thread's formatter is reused and would
            // keep the zone from the previous call.
            this.timeZone = timeZone
            this.format(date)
        } ?: ""
    }

    /**
     * @param dateStr date time string
     * @param format target date time format
     * @param timeZoneId time zone
     *      its format is either '(GMT|UTC)[+-]hh:mm' or a CLDR Time Zone ID like Australia/Sydney or Etc/GMT+10.
     * @return timestamp
     */
    fun getFormatTime(dateStr: String, format: String, timeZoneId: String? = null): Long {
        return getFormatTime(dateStr, format, getTimeZone(timeZoneId))
    }

    fun getFormatTime(dateStr: String, format: String, timeZone: TimeZone): Long {
        return getDateFormatMap()[format]?.get()?.run {
            this.timeZone = timeZone
            return try {
                // A result of 0 means an unknown pattern or unparsable text, not a real epoch
                // time.
                this.parse(dateStr)?.time ?: 0
            } catch (e: ParseException) {
                LogManager.logDebug("DateFormatUtils") {
                    e.message.toString()
                }
                0L
            }
        } ?: 0L
    }

    fun getTimeZone(timeZoneId: String?): TimeZone {
        return timeZoneId?.run {
            try {
                // An unrecognised ID gives GMT rather than throwing. A null ID gives the device
                // default.
                TimeZone.getTimeZone(this)
            } catch (e: Exception) {
                LogManager.logInfo("DateFormatUtils") {
                    e.message.toString()
                }
                TimeZone.getDefault()
            }
        } ?: TimeZone.getDefault()
    }
}
