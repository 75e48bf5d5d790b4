/*
 * Parcelable selector options with defaults. maxCount and showCameraBtn can change after creation,
 * and the other options cannot.
 */
package app.mediaselector

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaSelectorConfig(
    val type: Int = 1,
    val isGif: Boolean = false,
    var maxCount: Int = 6,
    var showCameraBtn: Boolean = false,
    val maxVideoDuration: Long = 30_000L,
    val nextBtnText: String? = null,
) : Parcelable
