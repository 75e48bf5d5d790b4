/*
 * Shared constants for logging, the notification channel and task numbering.
 */
package com.dalveren.android.base.initmanager.core.constant

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

const val INIT_MANAGER_TAG = "InitManager"
const val LOG_DESC = "T: Total time cost\nD: Dispatch time cost\nS: Init func system time cost\nC: Init func CPU time cost"
const val LOG_FILES_MAX_NUM = 10
const val LOG_PREFIX = "InitLog_"
const val NOTIFICATION_CHANNEL_ID = "InitManager"
/**
 * SimpleDateFormat is not thread-safe, so each thread gets its own instance for formatting log
 * file names.
 */
val LOG_FILE_DATE_FORMAT = object : ThreadLocal<SimpleDateFormat>() {
    public override fun initialValue() = SimpleDateFormat("MM_dd_HH_mm_ss", Locale.CHINA)
}
/**
 * Process-wide counter that starts at 0.
 */
val TASK_ID = AtomicInteger(0)
