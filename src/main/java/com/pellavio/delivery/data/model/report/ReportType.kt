package com.pellavio.delivery.data.model.report

import com.google.gson.annotations.SerializedName

/** One kind of issue a driver can report, as the remote config lists them. */
data class ReportType(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null
)
