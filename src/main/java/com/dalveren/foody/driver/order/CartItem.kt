/*
 * Missing JSON fields keep their defaults: a null detail and a quantity of 0.
 */
package com.dalveren.foody.driver.order

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CartItem(
    @SerializedName("detail") val detail: Detail? = null,
    @SerializedName("quantity") val quantity: Int = 0,
)
