/*
 * Converts integer attribute values into Fresco image options. toScaleType covers 0 to 8 and
 * toRotationOptions covers -1, -2 and the four right angles. Both return null for any other value,
 * which lets callers choose a fallback such as an overload without a scale type.
 */
package app.ui.rounding

import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.common.RotationOptions

// Maps the scale type attribute value to Fresco's scale type; unknown values give null.
fun Int.toScaleType(): ScalingUtils.ScaleType? = when (this) {
    // The TypedArray default of -1 used by callers falls to the else branch, so unset attributes
    // give null.
    0 -> {
        ScalingUtils.ScaleType.FIT_XY
    }
    1 -> {
        ScalingUtils.ScaleType.FIT_START
    }
    2 -> {
        ScalingUtils.ScaleType.FIT_CENTER
    }
    3 -> {
        ScalingUtils.ScaleType.FIT_END
    }
    4 -> {
        ScalingUtils.ScaleType.CENTER
    }
    5 -> {
        ScalingUtils.ScaleType.CENTER_INSIDE
    }
    6 -> {
        ScalingUtils.ScaleType.CENTER_CROP
    }
    7 -> {
        ScalingUtils.ScaleType.FOCUS_CROP
    }
    8 -> {
        ScalingUtils.ScaleType.FIT_BOTTOM_START
    }
    else -> null
}

// -1 rotates automatically, -2 disables rotation, right angles force that rotation.
fun Int.toRotationOptions(): RotationOptions? = when (this) {
    -1 -> {
        RotationOptions.autoRotate()
    }
    -2 -> {
        RotationOptions.disableRotation()
    }
    // An explicit 0 forces no rotation, unlike -1, which lets the image rotate automatically.
    0 -> {
        RotationOptions.forceRotation(0)
    }
    90 -> {
        RotationOptions.forceRotation(90)
    }
    180 -> {
        RotationOptions.forceRotation(180)
    }
    270 -> {
        RotationOptions.forceRotation(270)
    }
    else -> null
}
