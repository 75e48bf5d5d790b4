/*
 * Sends behavior-tracking events for the GPS alert popup and the automatic check-out popup through
 * TrackerUtils.trackUserBehavior. Every event passes foody_driver_alert_popup and popup first;
 * click events add alert_button and click positionally, while impression events pass operation and
 * data by name and leave the third argument at its default. Each payload carries alert_type,
 * driver_status and the driver id, read from LoginRepository on every call rather than cached.
 */
package tracker.alert

import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.addString
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.tracker.TrackerUtils

object GpsAlertTracker {
    /**
     * driver_status follows isCheckIn: true gives check_in, false gives check_out.
     */
    fun trackGpsAlertButtonClick(isCheckIn: Boolean) {
        TrackerUtils.trackUserBehavior(
            "foody_driver_alert_popup",
            "popup",
            "alert_button",
            "click",
            JsonObject().apply {
                addString("alert_type", "turn_on_the_gps")
                addString("button_type", "active_gps")
                addString("driver_id", LoginRepository.loginData.getUserIdText())
                addString("driver_status", if (isCheckIn) "check_in" else "check_out")
            }
        )
    }

    /**
     * The automatic check-out alert reports button got_it, and its driver_status is fixed at
     * check_out.
     */
    fun trackCheckOutAlertButtonClick() {
        TrackerUtils.trackUserBehavior(
            "foody_driver_alert_popup",
            "popup",
            "alert_button",
            "click",
            JsonObject().apply {
                addString("alert_type", "check_out_automatically")
                addString("button_type", "got_it")
                addString("driver_id", LoginRepository.loginData.getUserIdText())
                addString("driver_status", "check_out")
            }
        )
    }

    /**
     * Impression payloads omit button_type; only the two click events send it.
     */
    fun trackGpsAlertImpression(isCheckIn: Boolean) {
        TrackerUtils.trackUserBehavior(
            "foody_driver_alert_popup",
            "popup",
            operation = "impression",
            data = JsonObject().apply {
                addString("alert_type", "turn_on_the_gps")
                addString("driver_id", LoginRepository.loginData.getUserIdText())
                addString("driver_status", if (isCheckIn) "check_in" else "check_out")
            }
        )
    }

    fun trackCheckOutAlertImpression() {
        TrackerUtils.trackUserBehavior(
            "foody_driver_alert_popup",
            "popup",
            operation = "impression",
            data = JsonObject().apply {
                addString("alert_type", "check_out_automatically")
                addString("driver_id", LoginRepository.loginData.getUserIdText())
                addString("driver_status", "check_out")
            }
        )
    }
}
