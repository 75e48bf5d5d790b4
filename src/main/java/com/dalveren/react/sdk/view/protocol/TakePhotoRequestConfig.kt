/*
 * Holds photo capture options; every field has a default, so ImgOutputData and all others may be
 * omitted.
 */
package com.dalveren.react.sdk.view.protocol

data class TakePhotoRequestConfig(
        val flashMode: Int = 0,
        val facingMode: Int = 0,
        val output: ImgOutputData = ImgOutputData(),
        val saveToDeviceAlbum: Boolean = false
)
