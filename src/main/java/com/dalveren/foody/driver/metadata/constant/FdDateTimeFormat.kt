/*
 * Enum constants each hold one SimpleDateFormat pattern, fixed to Locale.US so output never
 * follows the device locale.
 */
package com.dalveren.foody.driver.metadata.constant

import java.text.SimpleDateFormat
import java.util.Locale

enum class FdDateTimeFormat(val format: SimpleDateFormat) {

    YYYY_MM_DD_HH_MM_SS_SSS(SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)),

    YYYY_MM_DD_HH_MM_SS(SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)),

    YYYY_MM_DD(SimpleDateFormat("yyyy-MM-dd", Locale.US)),

}
