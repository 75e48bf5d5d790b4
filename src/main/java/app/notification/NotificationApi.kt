/*
 * Builds each notification URL on every read, so it follows the current GlobalConfig.httpsHost
 * value.
 */
package app.notification

import com.dalveren.foody.driver.global.GlobalConfig

object NotificationApi {

    val actionIdListUrl: String
        get() = "${GlobalConfig.httpsHost}/api/v4/notification/get_action_id_list"

    val actionContentListUrl: String
        get() = "${GlobalConfig.httpsHost}/api/v4/notification/get_action_content_list"
}
