/*
 * Re-encodes an in-memory image as JPEG into a file stream through a Spectrum instance with JPEG
 * and PNG plugins. compress first runs ensureInit to load the native libraries. It then decodes
 * only the source bounds to learn the image size, and adds a resize requirement when
 * Size2.ifNeedResizeThen supplies a target. It adds rotation from config.saveRotation and then
 * transcodes. The Spectrum instance is built on first use, and the initialized flag guards the
 * one-time library load across threads.
 */
package com.dalveren.foody.camera.impl

import android.graphics.BitmapFactory
import android.util.Log
import app.debug.AppContextHolder
import app.log3.LogManager
import app.util.LazyFactory
import camera.CompressConfig
import app.camera.size.Size2
import com.facebook.spectrum.Configuration
import com.facebook.spectrum.EncodedImageSink
import com.facebook.spectrum.EncodedImageSource
import com.facebook.spectrum.Spectrum
import com.facebook.spectrum.SpectrumSoLoader
import com.facebook.spectrum.image.EncodedImageFormat
import com.facebook.spectrum.image.ImageSize
import com.facebook.spectrum.logging.SpectrumLogcatLogger
import com.facebook.spectrum.options.TranscodeOptions
import com.facebook.spectrum.plugins.SpectrumPluginJpeg
import com.facebook.spectrum.plugins.SpectrumPluginPng
import com.facebook.spectrum.requirements.EncodeRequirement
import com.facebook.spectrum.requirements.ResizeRequirement
import com.facebook.spectrum.requirements.RotateRequirement
import java.io.FileOutputStream

object SpectrumCompressor : Compressor() {

    /**
     * The logger level is read from isForeground when this block runs: debug while in the
     * foreground, warning otherwise.
     */
    private val spectrum: Lazy<Spectrum> = LazyFactory.lazy {
        Spectrum.make(
            if (AppContextHolder.isForeground) {
                SpectrumLogcatLogger(Log.DEBUG)
            } else {
                SpectrumLogcatLogger(Log.WARN)
            },
            Configuration.makeEmpty(),
            SpectrumPluginJpeg.get(),
            SpectrumPluginPng.get(),
        )
    }

    /**
     * Volatile so that the unlocked first check in ensureInit sees a true written by another
     * thread.
     */
    @Volatile
    private var initialized: Boolean = false

    override fun compress(fos: FileOutputStream, data: ByteArray, config: CompressConfig) {
        ensureInit()

        val builder: TranscodeOptions.Builder = TranscodeOptions.Builder(
            EncodeRequirement(EncodedImageFormat.JPEG, config.quality)
        )

        // Decode only the bounds to get the source image size
        val options = BitmapFactory.Options().apply {
            // With bounds-only decoding no bitmap is allocated; the call returns null and only
            // outWidth and outHeight are filled.
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeByteArray(data, 0, data.size, options)

        Size2(options.outWidth, options.outHeight).ifNeedResizeThen {
            // EXACT_OR_SMALLER keeps the output within the supplied width and height.
            builder.resize(
                ResizeRequirement.Mode.EXACT_OR_SMALLER,
                ImageSize(it.width, it.height),
            )
        }
        builder.rotate(RotateRequirement(config.saveRotation, false, false, true)).build()

        // The stream is written but not closed here, so the caller keeps ownership of fos.
        spectrum.value.transcode(
            EncodedImageSource.from(data),
            EncodedImageSink.from(fos),
            builder.build(),
            logTag
        )
    }

    // Loads the Spectrum native libraries once
    fun ensureInit() {
        if (!initialized) {
            synchronized(this) {
                if (!initialized) {
                    try {
                        SpectrumSoLoader.init(AppContextHolder.requireContext())
                    } catch (e: IllegalStateException) {
                        LogManager.logError("SpectrumCompressor") {
                            "compress() >>> IllegalStateException while initialing:" + e
                        }
                    }
                    // Set even after an IllegalStateException, so a failed load is logged once and
                    // not retried.
                    initialized = true
                }
            }
            LogManager.logInfo("SpectrumCompressor") { "compress() >>> Spectrum initial success" }
        }
    }

    override val logTag: String = "SpectrumCompressor"
}
