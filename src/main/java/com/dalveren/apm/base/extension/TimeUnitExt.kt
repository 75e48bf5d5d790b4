/*
 * Int conversion factors between seconds, minutes, milliseconds and nanoseconds, used by the
 * time-unit value classes.
 */
package com.dalveren.apm.base.extension

internal const val TIME_SECONDS_TO_MILLIS = 1000

internal const val TIME_MINUTE_TO_MILLIS = 60000

internal const val TIME_MILLIS_TO_NANO = 1000000
