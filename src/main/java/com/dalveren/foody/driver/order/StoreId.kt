/*
 * Gson model for a single nullable id under JSON key id.
 */
package com.dalveren.foody.driver.order

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class StoreId(
    @SerializedName("id")
    val id: String? = null
)
