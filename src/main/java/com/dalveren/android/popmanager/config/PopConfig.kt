/*
 * Holds one popup's settings as read from JSON: its name, priority, frequency and count limits,
 * and a begin/end date window. Both dates are also converted to millisecond times when the object
 * is built.
 */
package com.dalveren.android.popmanager.config

import androidx.annotation.Keep
import com.dalveren.android.base.common.DateFormatUtils
import com.google.gson.annotations.SerializedName

@Keep
data class PopConfig(
    @SerializedName("popName") val popName: String = "",
    @SerializedName("priority") val priority: PopPriority = PopPriority.LOW,
    @SerializedName("isFrequencyLimit") val isFrequencyLimit: Boolean = true,
    @SerializedName("countOfDay") val countOfDay: Long = 3L,
    @SerializedName("interval") val interval: Long = 0L,
    @SerializedName("totalCount") val totalCount: Long = 10L,
    @SerializedName("beginDate") val beginDate: String = "",
    @SerializedName("endDate") val endDate: String = "",
) {
    @Transient
    final val beginMillsTime = DateFormatUtils.getFormatTime(beginDate, "yyyy-MM-dd HH:mm:ss")

    @Transient
    final val endMillsTime = DateFormatUtils.getFormatTime(endDate, "yyyy-MM-dd HH:mm:ss")
}
