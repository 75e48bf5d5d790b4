/*
 * Pairs a ConsentType with a ConsentSwitchStatus, and toString prints both through their own
 * toString output.
 */
package app.consent

import com.dalveren.foody.driver.consent.data.ConsentType

data class ConsentSettings(val consent: ConsentType, val switchStatus: ConsentSwitchStatus) {
    override fun toString(): String {
        return "ConsentSettings(consent=$consent, switchStatus=$switchStatus)"
    }
}
