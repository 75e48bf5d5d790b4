/*
 * Holds compression settings; only cameraOrientation can change after construction.
 */
package camera

import androidx.annotation.Size

data class CompressConfig(
    val saveRotation: Int = 0,
    var cameraOrientation: Int,
    @Size(min = 1L, max = 100L)
    val quality: Int,
    val maxFileSize: Long
)
