/*
 * Turns timestamps into calendars set to the user's time zone.
 */
package app.renreren.activity

import com.dalveren.foody.driver.user.UserManager
import java.util.Calendar
import java.util.TimeZone

object TimeUtils {

  fun toCalendar(timestamp: Long): Calendar {
    val calendar = Calendar.getInstance(getUserTimeZone())
    // The input is in seconds, so 1700 becomes 1,700,000 milliseconds.
    calendar.timeInMillis = timestamp * 1000L
    return calendar
  }

  /**
   * 获取用户时区
   *
   * @return [TimeZone] 用户时区
   */
  fun getUserTimeZone(): TimeZone {
    return UserManager.getTimeZoneWithDefault()
  }
}
