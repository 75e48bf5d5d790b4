package com.dalveren.android.popmanager.config

import androidx.annotation.Keep
import com.dalveren.android.base.common.DateFormatUtils
import com.google.gson.annotations.SerializedName as c

@Keep
data class PopConfig(
    @c("popName") val popName: String = "",
    @c("priority") val priority: PopPriority = PopPriority.LOW,
    @c("isFrequencyLimit") val isFrequencyLimit: Boolean = true,
    @c("countOfDay") val countOfDay: Long = 3L,
    @c("interval") val interval: Long = 0L,
    @c("totalCount") val totalCount: Long = 10L,
    @c("beginDate") val beginDate: String = "",
    @c("endDate") val endDate: String = "",
) {
    /**
     * Transient, so the derived times are not serialized. They are recomputed from the date
     * strings on every construction, copies included.
     */
    @Transient
    final val beginMillsTime = DateFormatUtils.getFormatTime(beginDate, "yyyy-MM-dd HH:mm:ss")

    @Transient
    final val endMillsTime = DateFormatUtils.getFormatTime(endDate, "yyyy-MM-dd HH:mm:ss")
}
