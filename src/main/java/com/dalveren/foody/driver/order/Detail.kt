package com.dalveren.foody.driver.order

import androidx.annotation.Keep
import o9.c

@Keep
data class Detail(
    @c("dish")
    val dish: Dish? = null
)
