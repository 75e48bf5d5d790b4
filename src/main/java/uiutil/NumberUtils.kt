/*
 * Number helpers for the app. The finiteOrZero overloads turn NaN or infinite values into zero, so
 * later maths and formatting get a finite number.
 */
package uiutil

import java.text.DecimalFormat

/**
 * Common handle float, double number in application.
 */
object NumberUtils {

    private val formatterDoublePlace = DecimalFormat("0.#")
    private val formatterTriplePlace = DecimalFormat("0.###")

    /**
     * Example: 1.0 / 0.0 gives Infinity, which returns 0.0; 2.5 returns unchanged.
     */
    @JvmStatic
    fun finiteOrZero(value: Double): Double {
        return if (value.isInfinite() || value.isNaN()) return 0.0 else value
    }

    @JvmStatic
    fun finiteOrZero(value: Float): Float {
        return if (value.isInfinite() || value.isNaN()) return 0F else value
    }
}
