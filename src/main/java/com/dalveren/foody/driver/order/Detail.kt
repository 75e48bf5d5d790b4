package com.dalveren.foody.driver.order

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

@Keep
data class Detail(
    @c("dish")
    val dish: Dish? = null
)
