/*
 * Function object that returns a fixed fatal-log message for a missing DAO.
 */
package com.dalveren.foody.driver.ar.data

object FailToGetDaoLog : () -> String {
    override fun invoke(): String {
        return "onNotificationReceived() >>> fail to get dao"
    }
}
