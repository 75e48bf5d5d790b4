/*
 * Exposes the NTP-corrected timestamp held by NtpHelper.
 */
package app.ntp

import com.dalveren.foody.driver.global.ntp.NtpHelper

object NtpTimeProvider {

    fun getNtpTime(): Long {
        // Read fresh on every call.
        return NtpHelper.realTimeStamp
    }
}
