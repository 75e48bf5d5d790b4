package com.dalveren.android.log.service.data

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c

/**
 * Both fields stay null until set, so readers must handle a missing range.
 */
open class LogCollectMsg : Serializable {
    @c("start_date")
    var mBeginDate: String? = null

    @c("end_date")
    var mEndDate: String? = null
}
