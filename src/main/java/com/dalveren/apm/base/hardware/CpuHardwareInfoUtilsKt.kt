/*
 * Defines the N/A marker shown for CPU values that were not read.
 */
@file:JvmName("CpuHardwareInfoUtilsKt")

package com.dalveren.apm.base.hardware

const val NOT_AVAILABLE = "N/A"
