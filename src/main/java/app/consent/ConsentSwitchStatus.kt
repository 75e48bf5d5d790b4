/*
 * Sealed base for switch states; toString prints the concrete subclass name, so each subtype logs
 * distinctly.
 */
package app.consent

import com.dalveren.foody.driver.consent.data.ConsentStatus

sealed class ConsentSwitchStatus(val isEnable: Boolean, val consentStatus: ConsentStatus) {
    override fun toString(): String {
        return "${javaClass.simpleName}(isEnable=$isEnable, consentStatus=$consentStatus)"
    }
}
