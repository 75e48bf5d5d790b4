package com.dalveren.foody.driver.order.assiged.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 对订单执行操作的响应
 * @param expressId 对应的spx运单号id
 */
@Keep
data class SPXOrderActionResp(
    @SerializedName("express_id") val expressId: String = ""
)
