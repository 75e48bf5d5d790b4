/*
 * Glide bitmap transformation that resizes to the target width and derives the height from the
 * source aspect ratio. Equality, hash and disk cache key all come from one fixed ID, so every
 * instance counts as the same transformation for caching.
 */
package com.dalveren.react.sdk.view.boundbox

import android.graphics.Bitmap
import java.security.MessageDigest
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

/**
 * Scales the bitmap to the requested width and keeps its aspect ratio,
 * so the resulting height follows from the width.
 */
class FitWidthTransformation : BitmapTransformation() {
    private val ID = "com.dalveren.react.sdk.view.boundbox.FitWidthTransformation"

    @Suppress("PrivatePropertyName")
    private val ID_BYTES = ID.toByteArray(Charsets.UTF_8)

    @Suppress("ReplaceRangeToWithUntil")
    override fun transform(
        pool: com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        var bitmap = toTransform
        // Non-positive target sizes leave the bitmap untouched.
        if (outWidth <= 0 || outHeight <= 0) {
            return bitmap
        }

        // Example: a 1000x500 source with outWidth 400 gives scale 0.4 and height 200. outHeight
        // only gates the shortcut below and never sets the output height.
        val expectedScale = outWidth / toTransform.width.toFloat()
        val expectedMeasuredHeight = toTransform.height * expectedScale
        val heightSureWidth = expectedMeasuredHeight.toInt()

        if (toTransform.width == outWidth && toTransform.height == outHeight) {
            return bitmap
        }
        bitmap = Bitmap.createScaledBitmap(toTransform, outWidth, heightSureWidth, true)
        return bitmap
    }

    override fun equals(other: Any?): Boolean {
        return other is FitWidthTransformation
    }

    override fun hashCode(): Int {
        return ID.hashCode()
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
    }
}
