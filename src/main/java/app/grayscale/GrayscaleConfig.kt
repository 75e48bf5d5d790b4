package app.grayscale

import com.google.gson.annotations.SerializedName as c

/**
 * Declared open so request types can extend it and satisfy RequestService's Req bound.
 */
open class GrayscaleConfig(
    @c("grayscaleParam")
    val grayscaleParam: GrayscaleParam,
    @c("ttl")
    val ttl: Long
)
