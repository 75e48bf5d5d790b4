/*
 * Immutable holder for an image string and three Long price values, all defaulted so it can be
 * built with no arguments.
 */
package com.dalveren.foody.driver.ar.response

import androidx.annotation.Keep

@Keep
data class RichContent(val image: String = "",
                       val original_price: Long = 0,
                       val promotion_price: Long = 0,
                       val discount: Long = 0) {

}
