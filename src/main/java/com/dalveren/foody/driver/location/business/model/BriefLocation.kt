/*
 * Holds an optional latitude and longitude that Gson reads from either the short or the long JSON
 * key.
 */
package com.dalveren.foody.driver.location.business.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class BriefLocation(
    @SerializedName(value = "lat", alternate = ["latitude"])
    val lat: Double? = null,
    @SerializedName(value = "lon", alternate = ["longitude"])
    val lon: Double? = null,
)
