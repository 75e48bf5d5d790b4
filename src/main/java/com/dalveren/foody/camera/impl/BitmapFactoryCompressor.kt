/*
 * Decodes an image from bytes, rotates it by the configured save rotation, scales it when a resize
 * is needed, and writes it as JPEG at the configured quality to the given stream. The stream is
 * written but not closed here, so the caller owns it.
 */
package com.dalveren.foody.camera.impl

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import app.log3.LogManager
import camera.CompressConfig
import app.camera.size.Size2
import java.io.FileOutputStream

object BitmapFactoryCompressor: Compressor() {
    override fun compress(fos: FileOutputStream, data: ByteArray, config: CompressConfig) {
        // Undecodable bytes throw before any output is written.
        val bitmap = BitmapFactory.decodeByteArray(data, 0, data.size) ?: throw IllegalArgumentException("fail to decode bitmap from bytes")
        val matrix = Matrix()
        val rotation = config.saveRotation.toFloat()
        LogManager.logWarning("BitmapFactoryCompressor") {"compress() >>> rotation: $rotation"}
        matrix.postRotate(rotation);
        // Scale factors are the target size divided by the source size, so a 4000x3000 source
        // resized to 2000x1500 gives 0.5 on each axis.
        Size2(bitmap.width, bitmap.height).ifNeedResizeThen {
            val scaleX = it.width / bitmap.width.toFloat()
            val scaleY = it.height / bitmap.height.toFloat()
            LogManager.logWarning("BitmapFactoryCompressor") {"compress() >>> scale: $scaleX, $scaleY"}
            matrix.postScale(scaleX, scaleY)
        }
        //旋转bitmap
        val lastBitmap = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                false
        );
        // createBitmap can return the source itself when the matrix changes nothing, and recycling
        // it then would break the compress call.
        if (lastBitmap != bitmap)
            bitmap.recycle()
        lastBitmap.compress(Bitmap.CompressFormat.JPEG, config.quality, fos)
        lastBitmap.recycle()
    }

    override val logTag: String
        get() = "BitmapFactoryCompressor"
}
