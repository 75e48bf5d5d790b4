/*
 * Gson-mapped order payload with item count, items, store and delivery address; @Keep stops code
 * shrinking from renaming the fields Gson reads.
 */
package com.dalveren.foody.driver.order

import app.delivery2.DeliveryAddress
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OrderResp(
    @SerializedName("item_quantity")
    val item_quantity: Int = 0,
    @SerializedName("items")
    val items: List<Item>? = null,
    @SerializedName("store")
    val storeId: StoreId? = null,
    @SerializedName("delivery_address")
    val deliveryAddress: DeliveryAddress? = null
)
