package com.dalveren.foody.driver.order

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

/**
 * Kept from shrinking so the annotated fields stay bound when parsed.
 */
@Keep
data class CartItem(
    @c("detail") val detail: Detail? = null,
    @c("quantity") val quantity: Int = 0,
)
