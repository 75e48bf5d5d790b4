/*
 * Pairs Roboto font names with integer typeface codes; UNKNOWN uses -1.
 */
package com.dalveren.foody.driver.react.viewmanager.edittext

enum class FontFamily(
        val value: String,
        val typeface: Int
) {
    UNKNOWN("unknown", -1),
    LIGHT("Roboto-Light", 0),
    REGULAR("Roboto-Regular", 1),
    MEDIUM("Roboto-Medium", 2),
    BOLD("Roboto-Bold", 3)
}
