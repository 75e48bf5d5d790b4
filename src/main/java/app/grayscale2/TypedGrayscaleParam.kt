package app.grayscale2

import app.grayscale.GrayscaleConfig
import app.grayscale.GrayscaleParam
import com.google.gson.annotations.SerializedName

/**
 * 带类型的灰度参数
 */
class TypedGrayscaleParam(
    @SerializedName("type") val type: Int,
    grayscaleParam: GrayscaleParam,
    ttl: Long
) : GrayscaleConfig(grayscaleParam, ttl)
