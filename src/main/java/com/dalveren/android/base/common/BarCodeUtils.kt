package com.dalveren.android.base.common

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.google.zxing.WriterException
import com.google.zxing.oned.Code128Writer
import app.log3.LogManager

object BarCodeUtils {

    /** Code 128 type  */
    fun encode(content: String?, format: BarcodeFormat?, minWidth: Int, height: Int): BitMatrix? {
        return try {
            val barcodeEncoder = MultiFormatWriter()
            val hashMap = HashMap<EncodeHintType, Any>()
            // Null content throws NullPointerException here, because only WriterException is
            // turned into null.
            hashMap[EncodeHintType.MARGIN] = 0 //默认是个白边,
            barcodeEncoder.encode(
                content,
                format,
                getCode128Width(content!!, minWidth),
                height,
                hashMap
            )
        } catch (e: WriterException) {
            LogManager.logDebug("BarCodeUtils") { "encode() >>> WriterException while encoding:$e"}
            null
        }
    }

    fun encodeToBitmap(data: String, width: Int, height: Int): Bitmap? {
        val bitMatrix = encode(data, BarcodeFormat.CODE_128, width, height) ?: return null
        return matrixToBitmap(bitMatrix)
    }

    /**
     * Rounds down to a multiple of result.size and never goes below result.size. With a
     * result.size of 90: minWidth 200 gives 180, minWidth 50 gives 90.
     */
    fun getCode128Width(content: String, minWidth: Int): Int {
        val result = Code128Writer().encode(content)
        var width: Int = Math.max(minWidth, result.size)
        width -= width % result.size
        return width
    }

    fun matrixToBitmap(matrix: BitMatrix): Bitmap? {
        val width = matrix.width
        val height = matrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                // -0x1000000 is opaque black (0xFF000000) and -0x1 is opaque white (0xFFFFFFFF).
                pixels[y * width + x] = if (matrix.get(x, y)) -0x1000000 else -0x1
            }
        }
        return try {
            // RGB_565 keeps no alpha, which is enough for pure black and white pixels.
            val bitmapResult = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            bitmapResult.setPixels(pixels, 0, width, 0, 0, width, height)
            bitmapResult
        } catch (e: IllegalArgumentException) {
            LogManager.logDebug("BarCodeUtils") { "convert matrix to bitmap error. ${e.message}" }
            null
        }
    }
}
