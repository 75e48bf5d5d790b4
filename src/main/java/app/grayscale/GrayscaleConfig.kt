package app.grayscale

import o9.c

/**
 * Declared open so request types can extend it and satisfy RequestService's Req bound.
 */
open class GrayscaleConfig(
    @c("grayscaleParam")
    val grayscaleParam: GrayscaleParam,
    @c("grayscaleParam")
    val ttl: Long
)
