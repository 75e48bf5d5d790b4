/*
 * Adds no state and forwards both values, so only its class distinguishes it.
 */
package app.consent

import com.dalveren.foody.driver.consent.data.ConsentStatus

class ConsentSwitchStatusTwo(
    isEnable: Boolean,
    consentStatus: ConsentStatus
) :
    ConsentSwitchStatus(isEnable, consentStatus)
