package com.pellavio.delivery.data.report.request

import com.google.gson.annotations.SerializedName

/** What an issue report says about its attached files. */
class ReportFileParams {

    /** How many files of one kind (1 the driver log, 2 photos) the report carries. */
    data class FileCount(
        @SerializedName("type") val type: Int,
        @SerializedName("count") val count: Int
    )
}
