package com.dalveren.foody.driver.order

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

@Keep
data class Item(
    @c("cart_item")
    val cart_item: CartItem? = null
)
