package com.dalveren.foody.driver.income.business

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

/**
 * Driver id plus one DriverIncomeDayData per data_info item; either may be null.
 */
@Keep
data class DriverIncomeResponseData(
    @c("driver_id")
    val driverId: String? = null,

    /** 数据信息 */
    @c("data_info")
    val dataInfo: List<DriverIncomeDayData>? = null
) {

    override fun toString(): String {
        return "driverId:$driverId\n" +
            "dataInfo:$dataInfo\n"
    }
}
