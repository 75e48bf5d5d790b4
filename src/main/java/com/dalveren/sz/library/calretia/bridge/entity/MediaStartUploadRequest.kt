package com.dalveren.sz.library.calretia.bridge.entity

import androidx.annotation.Keep

/**
 * Request of mediaStartUploadWithId: the stored media's id, the upload business id and the
 * encrypted upload token (JSON of an UploadSignatureInfo).
 */
@Keep
data class MediaStartUploadRequest(
    val id: String = "",
    val bizIdForUpload: Int = 0,
    val tokenForUpload: String = ""
)
