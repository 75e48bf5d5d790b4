/*
 * Top-level envelope Gson parses from the income endpoint, holding a code, a message and the
 * payload.
 */
package com.dalveren.foody.driver.income.business

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DriverIncomeResponse(
    /** 结果码 */
    @SerializedName("code")
    val code: Int? = null,

    /** 结果信息 */
    @SerializedName("msg")
    val msg: String? = null,

    /** 数据 */
    @SerializedName("data")
    val data: DriverIncomeResponseData? = null
) {

    /**
     * Replaces the generated data-class toString with three lines, nesting the payload's own dump.
     */
    override fun toString(): String {
        return "code:$code\n" +
            "msg:$msg\n" +
            "data:$data\n"
    }
}
