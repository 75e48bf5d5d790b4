/*
 * Holds a network status limited to 0 through 2 for Gson; isFine treats only 0 as fine.
 */
package com.dalveren.foody.driver.react.protocol

import androidx.annotation.IntRange
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class NetworkStatus(
    @SerializedName("status")
    @IntRange(from = 0, to = 2) var status: Int = 0
) {

    fun isFine() = status == 0

}
