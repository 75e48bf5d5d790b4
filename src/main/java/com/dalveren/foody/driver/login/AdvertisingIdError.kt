/*
 * Names the failure outcomes of an advertising-ID lookup; AdvertisingIdHelper returns a constant's
 * name instead of an ID, contains recognizes such a marker, and message gives its readable text.
 */
package com.dalveren.foody.driver.login

enum class AdvertisingIdError {
    LAT,

    NoGoogleService,

    NoGoogleServiceRepairable,

    Exception;

    val message
        get() = when (this) {
            LAT -> "LimitAdTracking is Enabled"
            NoGoogleService -> "GooglePlayServicesNotAvailableException"
            NoGoogleServiceRepairable -> "GooglePlayServicesRepairableException"
            Exception -> "Exception"
        }

    companion object {
        @JvmStatic
        fun contains(element: String): Boolean {
            // Compares exact, case-sensitive names, so "LAT" matches but "lat" does not.
            return values().map { it.name }.contains(element)
        }
    }
}
