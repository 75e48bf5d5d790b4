/*
 * Base for compressors that write image bytes to a file stream under a CompressConfig. Subclasses
 * supply the log tag and the compress routine, and can call ifNeedResizeThen to downscale
 * oversized images.
 */
package com.dalveren.foody.camera.impl

import camera.CompressConfig
import app.camera.size.Size2
import app.log3.LogManager
import java.io.FileOutputStream

abstract class Compressor {
    abstract val logTag: String

    abstract fun compress(out: FileOutputStream, data: ByteArray, config: CompressConfig)

    fun Size2.ifNeedResizeThen(block: (Size2) -> Unit) {
        val minEdge = width.coerceAtMost(height).toFloat()
        if (minEdge <= 720) {
            LogManager.logDebug(logTag) {
                "compress() >>> origin resolution is smaller than 720p, no need resize"
            }
        } else {
            // Scales so the shorter edge becomes 720: 1080x1920 gives scale 0.6667 and 720x1280;
            // at or below 720 the block is never invoked.
            val scale = 720f / minEdge
            val outputSize = Size2((width * scale).toInt(), (height * scale).toInt())
            LogManager.logWarning(logTag) {
                "compress() >>> origin resolution $this is larger than 720p, resize it to ${outputSize}"
            }
            block.invoke(outputSize)
        }
    }
}
