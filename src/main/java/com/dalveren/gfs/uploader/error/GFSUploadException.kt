/*
 * Upload failure carrying code, reason, optional file, request ID, error body and cause.
 */
package com.dalveren.gfs.uploader.error

import java.io.File
import upload.model.CommonErrorResponse

class GFSUploadException(val code: Int, val reason: String, val file: File? = null, val requestID: String? = null, val errorBody: CommonErrorResponse? = null, e: Throwable? = null) : RuntimeException("upload gfs fail[$code]: $reason", e)
