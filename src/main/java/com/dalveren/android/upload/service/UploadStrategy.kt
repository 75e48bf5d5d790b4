/*
 * Lists four upload transport choices: TCP or HTTP alone, or one first with a retry on the other.
 */
package com.dalveren.android.upload.service

enum class UploadStrategy {
    TCP_THEN_HTTP_RETRY,
    TCP_ONLY,
    HTTP_THEN_TCP_RETRY,
    HTTP_ONLY,
}
