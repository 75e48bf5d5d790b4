package com.dalveren.apm.base.utils

import java.util.Locale

object DecimalUtil {

    /** The value with two decimals, e.g. 0.4567 gives "0.46". */
    @JvmStatic
    fun format(value: Double): String = String.format(Locale.US, "%.2f", value)
}
