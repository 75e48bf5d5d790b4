/*
 * Internal helpers for AsyncImageView: a drawable lookup that returns null instead of throwing,
 * reading the viewAspectRatio styled attribute, and mapping scale-type enums to the int codes that
 * IImageService expects.
 */
package com.pellavio.android.image.service

import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import app.log3.LogManager
import res.Styleable

internal object AsyncViewHelper {

    fun Context.getDrawableSafely(resId: Int): Drawable? {
        // -1 is the no-resource marker and skips the lookup; only Resources.NotFoundException is
        // caught, so other exceptions still propagate.
        if (resId == -1) {
            return null
        }

        return try {
            getDrawable(resId)
        } catch (e: Resources.NotFoundException) {
            LogManager.logInfo("AsyncViewHelper") {
                "getDrawableSafely() >>> resource not found by id[$resId]:$e"
            }
            null
        }
    }

    fun getViewAspectRatio(context: Context?, attributeSet: AttributeSet?): Float {
        var typedArray: TypedArray? = null
        context?.run {
            context.obtainStyledAttributes(attributeSet, Styleable.AsyncImageView)?.run {
                typedArray = this
                // Returns the attribute's float as written, negatives included. When the attribute
                // is absent, the array is recycled after the block and 0f is returned, as it also
                // is for a null context.
                if (hasValue(Styleable.AsyncImageView_viewAspectRatio)) {
                    val ratio = getFloat(Styleable.AsyncImageView_viewAspectRatio,
                        0f)
                    recycle()
                    return ratio
                }
            }
        }
        typedArray?.recycle()
        return 0f
    }

    fun toScaleCode(type: EnumAsyncImageScaleType): Int {
        // Codes run from -1 for NONE up to 8, one below each constant's position in the enum; the
        // when is exhaustive, so a new constant fails to compile until it is mapped.
        return when (type) {
            EnumAsyncImageScaleType.NONE             -> -1
            EnumAsyncImageScaleType.FIT_XY           -> 0
            EnumAsyncImageScaleType.FIT_START        -> 1
            EnumAsyncImageScaleType.FIT_CENTER       -> 2
            EnumAsyncImageScaleType.FIT_END          -> 3
            EnumAsyncImageScaleType.CENTER           -> 4
            EnumAsyncImageScaleType.CENTER_INSIDE    -> 5
            EnumAsyncImageScaleType.CENTER_CROP      -> 6
            EnumAsyncImageScaleType.FOCUS_CROP       -> 7
            EnumAsyncImageScaleType.FIT_BOTTOM_START -> 8
        }
    }
}
