package com.dalveren.foody.driver.income.business

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

/**
 * Envelope of result code, message and payload; any absent key stays null.
 */
@Keep
data class DriverIncomeResponse(
    /** 结果码 */
    @c("code")
    val code: Int? = null,

    /** 结果信息 */
    @c("msg")
    val msg: String? = null,

    /** 数据 */
    @c("data")
    val data: DriverIncomeResponseData? = null
) {

    override fun toString(): String {
        return "code:$code\n" +
            "msg:$msg\n" +
            "data:$data\n"
    }
}
