package com.dalveren.foody.driver.contract.signature

import android.graphics.Bitmap
import android.util.Base64
import android.util.Base64OutputStream
import androidx.lifecycle.ViewModel
import androidx.palette.graphics.Palette
import app.log3.LogManager
import com.dalveren.foody.driver.ui.SignaturePadView
import java.io.ByteArrayOutputStream

class ContractSignatureViewModel : ViewModel() {
    suspend fun saveBitmap(view: SignaturePadView): String? {
        // Any failure while scaling, counting or encoding is logged and turned into null, the same
        // result as an empty pad.
        try {
            val bitmap = view.saveSignature(0.5) ?: return null
            val count = countColors(bitmap)
            LogManager.logWarning("ContractSignatureViewModel") {
                "saveBitmap() >>> color counts: $count"
            }
            // With at most two swatches, a count below two means the image holds a single colour,
            // so it carries no signature.
            if (count < 2) return null// No meaning

            return encodeBitmap(bitmap)
        } catch (e: Throwable) {
            LogManager.logInfo("ContractSignatureViewModel") {
                "saveBitmap() >>> FAILED, error: ${e.message}"
            }
            return null
        }
    }

    /**
     * Count number of colors in a bitmap
     * @param bitmap Bitmap to count
     * @return The number of Swatches is the number of colors
     */
    fun countColors(bitmap: Bitmap): Int {
        val palette = Palette
            .from(bitmap)
            .maximumColorCount(2) // U can increase this max to detect more complex pattern.
            .clearFilters()
            .generate()
        // Each swatch is one distinct colour found, so this returns 0 to 2.
        return palette.swatches.size
    }

    fun encodeBitmap(
        bitmap: Bitmap,
        format: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG
    ): String {
        // The bitmap is recycled after encoding, so callers must not use it afterwards.
        return ByteArrayOutputStream().let {
            // NO_WRAP keeps the Base64 text on one line without line breaks.
            Base64OutputStream(it, Base64.NO_WRAP).use { outputStream ->
                bitmap.compress(format, 70, outputStream)
            }
            // The encoder writes its last bytes only when closed
            String(it.toByteArray())
                .also { _ ->
                    bitmap.recycle()
                }
        }
    }
}
