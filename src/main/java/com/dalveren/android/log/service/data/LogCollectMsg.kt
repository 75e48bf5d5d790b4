/*
 * A Serializable start/end date pair that Gson maps to the start_date and end_date keys.
 */
package com.dalveren.android.log.service.data

import java.io.Serializable
import com.google.gson.annotations.SerializedName

open class LogCollectMsg : Serializable {
    @SerializedName("start_date")
    var mBeginDate: String? = null

    @SerializedName("end_date")
    var mEndDate: String? = null
}
