/*
 * Gson response wrapper holding a nullable StoreInfo under key store.
 */
package com.dalveren.foody.driver.order

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StoreInfoResp(
    @SerializedName("store")
    val store: StoreInfo? = null
)
