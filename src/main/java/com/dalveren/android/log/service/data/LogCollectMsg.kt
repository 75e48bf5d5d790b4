package com.dalveren.android.log.service.data

import java.io.Serializable
import o9.c

/**
 * Both fields stay null until set, so readers must handle a missing range.
 */
open class LogCollectMsg : Serializable {
    @c("start_date")
    var mBeginDate: String? = null

    @c("end_date")
    var mEndDate: String? = null
}
