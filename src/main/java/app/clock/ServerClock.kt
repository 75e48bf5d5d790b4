package app.clock

import app.config8.AppConfig

/**
 * 服务器时钟
 **/
object ServerClock {

    // 从配置中读取，取不到时为 0
    fun getRemindPeriod() : Long = AppConfig.getInstance(false)?.systemConfig?.remindWorkingReceivedPushPeriodTime ?: 0L

}
