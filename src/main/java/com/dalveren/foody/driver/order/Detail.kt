/*
 * Gson model holding one optional dish, read from the "dish" field.
 */
package com.dalveren.foody.driver.order

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Detail(
    @SerializedName("dish")
    val dish: Dish? = null
)
