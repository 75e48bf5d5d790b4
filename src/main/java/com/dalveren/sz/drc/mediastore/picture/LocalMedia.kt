/*
 * Describes one picked media file, serialized by Gson under the SerializedName keys. The Uri, the
 * image, video, gif and long-image flags and the duration text are each built by
 * LazyFactory.create and read through its value. Those holders and uriArg are Transient, so Gson
 * skips them and only uriPath carries the Uri.
 */
package com.dalveren.sz.drc.mediastore.picture

import android.net.Uri
import video.media.TimeFormatter as DateUtils
import app.util.LazyFactory
import app.media.picker.MediaTypeChecker
import com.google.gson.annotations.SerializedName

data class LocalMedia(
    // 路径
    @SerializedName("path") val path: String = "",
    // 时长
    @SerializedName("duration") val duration: Long = 0,
    // 位置
    @SerializedName("position") val position: Int = 0,
    // 类型
    @SerializedName("type") val type: Int = 0,
    @SerializedName("mimeType") val mimeType: String = "image/jpeg",
    // 宽
    @SerializedName("width") val width: Int = 0,
    // 高
    @SerializedName("height") val height: Int = 0,
    @Transient private val uriArg: Uri? = null
) {

    @SerializedName("uriPath")
    val uriPath: String? = uriArg?.toString()

    @Transient
    private val _uri = LazyFactory.create { uriArg ?: uriPath?.let { Uri.parse(it) } ?: Uri.EMPTY }

    @Transient
    private val _isImage = LazyFactory.create { MediaTypeChecker.isImage(mimeType) }

    @Transient
    private val _isVideo = LazyFactory.create { MediaTypeChecker.isVideo(mimeType) }

    @Transient
    private val _isGif = LazyFactory.create { MediaTypeChecker.isGif(mimeType) }

    @Transient
    private val _isLongImg = LazyFactory.create { MediaTypeChecker.isLongPicture(this) }

    @Transient
    private val _durationText = LazyFactory.create { DateUtils.formatDuration(duration) }

    val isImage: Boolean get() = _isImage.value

    val isVideo: Boolean get() = _isVideo.value

    val isGif: Boolean get() = _isGif.value

    val isLongImage: Boolean get() = _isLongImg.value

    val durationText: String get() = _durationText.value

    fun getUri(): Uri = _uri.value

    fun isSamePath(localMedia: LocalMedia): Boolean {
        // Compares only path. Uri, type, mimeType and size are not checked, so two items with
        // equal paths match.
        return localMedia.path == path
    }
}
