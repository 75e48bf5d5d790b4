/*
 * Builds the message endpoint from GlobalConfig.apiUrl on each call, with no slash added between
 * the two parts.
 */
package app.notification2

import com.dalveren.foody.driver.global.GlobalConfig

object NotiMessageUrls {
    fun getMessagesUrl(): String =
        GlobalConfig.apiUrl + "api/driver/noti/messages"
}
