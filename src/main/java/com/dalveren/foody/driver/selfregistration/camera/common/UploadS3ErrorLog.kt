/*
 * Lazily formats the S3 upload failure log with the exception's string form.
 */
package com.dalveren.foody.driver.selfregistration.camera.common

// getFile() 相关日志
class UploadS3ErrorLog(private val e: Exception) : () -> String {
    override fun invoke() = "upload s3 file exception: $e"
}
