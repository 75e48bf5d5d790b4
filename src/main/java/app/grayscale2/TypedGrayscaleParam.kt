package app.grayscale2

import app.grayscale.GrayscaleConfig
import app.grayscale.GrayscaleParam
import com.google.gson.annotations.SerializedName as c

/**
 * 带类型的灰度参数
 */
class TypedGrayscaleParam(
    @c("type") val type: Int,
    grayscaleParam: GrayscaleParam,
    ttl: Long
) : GrayscaleConfig(grayscaleParam, ttl)
