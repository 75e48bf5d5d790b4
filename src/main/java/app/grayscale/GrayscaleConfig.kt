/*
 * Gson-mapped config that pairs grayscale parameters with a ttl; RequestService takes it as its
 * request bound.
 */
package app.grayscale

import com.google.gson.annotations.SerializedName

open class GrayscaleConfig(
    @SerializedName("grayscaleParam")
    val grayscaleParam: GrayscaleParam,
    @SerializedName("ttl")
    val ttl: Long
)
