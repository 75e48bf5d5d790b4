/*
 * Payload of the income response: the driver id and one entry per day.
 */
package com.dalveren.foody.driver.income.business

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DriverIncomeResponseData(
    @SerializedName("driver_id")
    val driverId: String? = null,

    /** 数据信息 */
    @SerializedName("data_info")
    val dataInfo: List<DriverIncomeDayData>? = null
) {

    /**
     * Lists dataInfo through List's toString, which calls each day's toString.
     */
    override fun toString(): String {
        return "driverId:$driverId\n" +
            "dataInfo:$dataInfo\n"
    }
}
