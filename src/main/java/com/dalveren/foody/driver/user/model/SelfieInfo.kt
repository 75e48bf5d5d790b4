/*
 * Holds selfie settings parsed from JSON and, using the NTP clock, decides whether a selfie is due
 * now.
 */
package com.dalveren.foody.driver.user.model

import app.log3.LogManager
import app.ntp.NtpTimeProvider
import com.google.gson.annotations.SerializedName

data class SelfieInfo(
    @SerializedName("is_selfie_enabled")
    val selfieEnabled: Int = 0,
    @SerializedName("is_need_kyc_next")
    val needKycNext: Int = 0,
    @SerializedName("next_selfie_time")
    private val nextSelfieTime: String = ""
) {
    fun isNeedKycNext(): Boolean {
        return needKycNext > 0
    }

    fun needSelfie(): Boolean {
        if (selfieEnabled > 0) {
            // A missing or non-numeric next time becomes 0, so any NTP time above zero makes a
            // selfie due.
            val timeStamp = nextSelfieTime.toLongOrNull() ?: 0L
            val utcTime = NtpTimeProvider.getNtpTime()
            LogManager.logInfo("SelfieInfo") {
                "needSelfie utcTime:$utcTime nextSelfieTime:$nextSelfieTime  needSelfie:${utcTime > timeStamp}"
            }
            return utcTime > timeStamp
        }
        return false
    }
}
