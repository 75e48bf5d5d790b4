/*
 * Groups the two business-specific conversation info payloads, either of which may be absent.
 */
package com.dalveren.foody.driver.im.business.network.bff.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Both fields default to null, so callers must null-check each one.
 */
@Keep
data class ConvInfoContent(
    @SerializedName("shopee_food_biz_conv_info")
    val foodConvInfo: ShopeeFoodBizConvInfo? = null,
    @SerializedName("spx_instant_biz_conv_info")
    val spxConvInfo: SpxInstantBizConvInfo? = null
)
