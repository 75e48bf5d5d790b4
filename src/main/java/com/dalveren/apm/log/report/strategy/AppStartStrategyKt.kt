/*
 * Package-level TAG that AppStartStrategy's log calls resolve to.
 */
@file:JvmName("AppStartStrategyKt")

package com.dalveren.apm.log.report.strategy

const val TAG = "LogPlugin_AppStartStrategy"
