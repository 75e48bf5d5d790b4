/*
 * Remembers, per user, whether the terms-of-service entry was clicked, and sends a tracking event
 * when it is. The stored flag lives under a key built from the user id.
 */
package driver.settings

import com.google.gson.JsonObject
import com.dalveren.android.base.common.gson.addString
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.tracker.TrackerUtils
import storage.pref.BooleanPrefDelegate

class ClickTermsPreference() {

    /**
     * Read once at construction, so the key and event stay bound to the user logged in when this
     * object was created.
     */
    private val userId = LoginRepository.getLoginData().getUserIdText()

    private fun getPreferenceKey() = "hasClickTerms_$userId"

    private val hasClickTermsDelegate = BooleanPrefDelegate("global", getPreferenceKey(), false)

    fun clearHasClickTerms(storeError: Boolean) {
    }

    var hasClickTerms by hasClickTermsDelegate

    fun trackTermsClick() {
        // The flag is stored before the event is sent.
        hasClickTerms = true
        val customParam = JsonObject().apply {
            addString("diver_id", userId)
            addString("settings_type", "terms_of_service")
        }

        TrackerUtils.trackUserBehavior(
            "foody_driver_settings",
            targetType = "settings_button",
            operation = "click",
            data = customParam
        )
    }

}
