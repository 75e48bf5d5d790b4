/*
 * Shared fallback constants in Int, Long, Float, Double and String forms; the exception variants
 * hold -1 and the no-permission variants -2, keeping the two cases apart.
 */
package com.dalveren.apm.deviceinfo.common

const val DEFAULT_VALUE_EXCEPTION = -1

const val DEFAULT_VALUE_NO_PERMISSION = -2

const val DEFAULT_VALUE_EMPTY = 0L

const val DEFAULT_VALUE_EXCEPTION_L = -1L

const val DEFAULT_VALUE_EXCEPTION_F = -1.0f

const val DEFAULT_VALUE_EXCEPTION_D = -1.0

const val DEFAULT_VALUE_EXCEPTION_STRING = "-1"

const val DEFAULT_VALUE_NULL_STRING = "NULL"

const val DEFAULT_VALUE_EMPTY_STRING = ""

const val DEFAULT_VALUE_NO_PERMISSION_STRING = "-2"
