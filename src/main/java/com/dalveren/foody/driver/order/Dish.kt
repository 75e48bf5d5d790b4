package com.dalveren.foody.driver.order

import androidx.annotation.Keep

/** The dish of a cart item's detail, as the order JSON gives it; no field of it is read. */
@Keep
class Dish
