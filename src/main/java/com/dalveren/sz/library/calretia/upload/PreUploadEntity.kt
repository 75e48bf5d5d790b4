/*
 * Pairs a numeric bizId with an UploadSignatureInfo token as one immutable value.
 */
package com.dalveren.sz.library.calretia.upload

import androidx.annotation.Keep
import com.dalveren.video.feedvideolibrary.upload.bean.UploadSignatureInfo

@Keep
data class PreUploadEntity(
    val bizId: Int,
    val token: UploadSignatureInfo
)
