/*
 * Uploads one report file, or a readable directory zipped first into a cache folder, to the
 * uploader's URL as a multipart/form-data request, with the report text sent as a second part
 * named event_data. request() refreshes the bearer token, skips the upload off Wi-Fi unless
 * forced, resolves the file and then chooses encryptedRequest or rawRequest. Both paths write the
 * same part sequence through sendData, which turns exceptions into callback failures, and they
 * report success or failure through the optional callback. All the multipart text is built in one
 * shared StringBuffer, so each generated string must be taken before the next generator runs.
 */
package com.dalveren.apm.dem.reporter.uploader

import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.base.utils.ZipUtil
import com.dalveren.apm.dem.reporter.auth.Auth
import com.dalveren.apm.dem.reporter.encryption.AES
import com.dalveren.apm.dem.reporter.encryption.RSA
import com.dalveren.apm.dem.reporter.uploader.callback.IReportResultCallback
import com.dalveren.apm.filecache.service.FileCacheService
import com.dalveren.apm.filecache.service.ICacheDir
import com.dalveren.apm.filecache.service.clean.CleanStrategyBuilder
import com.dalveren.apm.filecache.service.clean.TriggerType
import com.dalveren.apm.filecache.service.extension.ensureDirExist
import com.dalveren.apm.filecache.service.extension.find
import com.dalveren.apm.netquality.NetQualityManager
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.net.URL

/**
 * reportData becomes the event_data part; reportFile may name a file or a directory; force skips
 * the Wi-Fi check in request().
 */
class FileUploader(
    private val reportData: String,
    private val reportFile: String,
    url: URL,
    private val canEncrypted: Boolean,
    private val callback: IReportResultCallback? = null,
    private val force: Boolean = false
) : DemUploader(url) {

    /**
     * Each generator below clears this buffer first and returns a String copy of it, so nesting
     * calls such as generateBeforeStream(generateDisposition(...)) works: the inner result is
     * already copied out when the outer call clears the buffer.
     */
    private val buffer = StringBuffer(512)
    /**
     * Built on first use, so the cache folder is only fetched and created when a directory has to
     * be zipped; the clean strategy is a count rule with a limit of 3, triggered on fetch.
     */
    private val dirCache: ICacheDir by fastLazy {
        FileCacheService.fetch(
            "uploadFile",
            true,
            cleanStrategy = CleanStrategyBuilder.count(TriggerType.FETCH, 3)
        ).also {
            it.toFile().ensureDirExist()
        }
    }

    /**
     * The auth token is read when the uploader is built; each request puts in the token Auth holds
     * then, so a resend after a 401 carries the reloaded token.
     */
    private val headers = hashMapOf(
        "Content-Type" to "multipart/form-data;boundary=$BOUNDARY",
        "Authorization" to "Bearer " + Auth.loadToken()
    )

    private fun generateDisposition(fileName: String): String {
        buffer.run {
            delete(0, length)
            append("Content-Disposition: form-data; name=\"file\"; filename=\"")
                .append(fileName)
                .append("\"")
            return toString()
        }
    }

    /**
     * Builds the closing event_data part with the plain report text, ended by the final boundary
     * with two trailing dashes.
     */
    private fun generateReqBackup(): String {
        buffer.run {
            delete(0, length)
            append("Content-Disposition: form-data; name=\"event_data\"\r\n\r\n")
                .append(reportData)
                .append("\r\n--")
                .append(BOUNDARY)
                .append("--\r\n")
            return toString()
        }
    }

    /**
     * Builds the opening boundary line plus headers, and the blank line that comes before the file
     * bytes.
     */
    private fun generateBeforeStream(disposition: String): String {
        buffer.run {
            delete(0, length)
            append("--")
                .append(BOUNDARY)
                .append("\r\n")
                .append(disposition)
                .append("\r\n\r\n")
            return toString()
        }
    }

    private fun generateAfterStream(): String {
        buffer.run {
            delete(0, length)
            append("\r\n--")
                .append(BOUNDARY)
                .append("\r\n")
            return toString()
        }
    }

    /**
     * Returns "" for an empty path, an unreadable path or a failed zip; request() treats "" as
     * nothing to send.
     */
    private fun getUploadFilePath(): String {
        if (reportFile.isEmpty()) {
            return ""
        }
        var uploadFile = ""
        val file = File(reportFile)
        when {
            file.isFile && file.canRead() -> {
                uploadFile = reportFile
            }
            file.isDirectory && file.canRead() -> {
                // The zip goes to a file in the cache folder, not next to the source directory.
                val dest = dirCache.find("out", "zip").absolutePath
                if (ZipUtil.zipFiles(reportFile, dest)) {
                    uploadFile = dest
                }
            }
            else -> {}
        }
        return uploadFile
    }

    /**
     * The body order is the file part, then the event_data part. For a file a.zip it is "--B\r\n"
     * + the disposition + "\r\n\r\n" + the bytes + "\r\n--B\r\n" + the event_data headers and text
     * + "\r\n--B--\r\n", where B is BOUNDARY.
     */
    private fun rawRequest(uploadFile: File) {
        val connection = connectionBuilder(headers)
        sendData {
            connection?.let { conn ->
                DataOutputStream(conn.outputStream).use { out ->
                    out.write(generateBeforeStream(generateDisposition(uploadFile.name)).toByteArray(Charsets.UTF_8))
                    FileInputStream(uploadFile).use { fIn ->
                        // Buffer sized to the file, capped at 1 MiB; never zero so an empty file still terminates
                        fIn.copyTo(out, minOf(fIn.available(), 1024 * 1024).coerceAtLeast(1))
                    }
                    // writeBytes keeps only the low byte of each char, which is enough here
                    // because the boundary text is ASCII.
                    out.writeBytes(generateAfterStream())
                    if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                        ApmLog.d(TAG, "[dem_report][${url}] data:\n$reportData")
                    }
                    out.write(generateReqBackup().toByteArray(Charsets.UTF_8))
                }

                // The request is only sent and its result read once the output stream is closed by
                // use.
                if (!isSucceeded(conn)) {
                    callback?.onFailure(conn, this)
                } else {
                    callback?.onSuccess(conn)
                }
            } ?: callback?.onFailure(null, this)
        }
        // Runs after sendData even when it caught an error.
        connection?.disconnect()
    }

    /**
     * Catch order matters: FileNotFoundException before Exception, Exception before Throwable.
     * OutOfMemoryError and other non-Exception throwables also reset retries to 0; ordinary
     * exceptions are logged and reported to the callback as a failure with no connection.
     */
    private inline fun sendData(f: () -> Unit) {
        try {
            f.invoke()
        } catch (e: OutOfMemoryError) {
            retry = 0
            ApmLog.e(TAG, "Out of memory")
        } catch (e: FileNotFoundException) {
            ApmLog.e(TAG, e.toString() + ": file not found")
            callback?.onFailure(null, this)
        } catch (e: Exception) {
            ApmLog.e(TAG, e)
            callback?.onFailure(null, this)
        } catch (e: Throwable) {
            retry = 0
            ApmLog.e(TAG, e)
        }
    }

    /**
     * The report text is AES-encrypted, and the AES key is RSA-OAEP-encrypted and sent in a
     * header; only the event_data part is encrypted, and the file bytes go out unchanged.
     */
    private fun encryptedRequest(uploadFile: File) {
        val encryData = AES.encrypt(reportData, ApmContext.config.extraConfig.secretKey)
        val encAESKey = RSA.rsaEncryptOAEP(AES.finalKey, ApmContext.config.extraConfig.publicKey)
        // If either encryption result is missing or empty, the code falls back to the plain
        // request and sends the report text unencrypted.
        if (null == encryData || encryData.isEmpty() ||
            null == encAESKey || encAESKey.isEmpty()
        ) {
            rawRequest(uploadFile)
            return
        }
        // The headers are set before connectionBuilder so the new connection carries them.
        headers["x-mdap-encrypted-key"] = encAESKey
        headers["x-mdap-algkey-version"] = "v1;${ApmContext.config.extraConfig.keyVersion}"
        val connection = connectionBuilder(headers)
        if (connection != null) {
            sendData {
                DataOutputStream(connection.outputStream).use { out ->
                    out.write(generateBeforeStream(generateDisposition(uploadFile.name)).toByteArray(Charsets.UTF_8))
                    uploadFile.inputStream().use {
                        // Buffer sized to the file, capped at 1 MiB; never zero so an empty file still terminates
                        it.copyTo(out, minOf(it.available(), 1024 * 1024).coerceAtLeast(1))
                    }
                    out.writeBytes(generateAfterStream())
                    if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                        ApmLog.d(TAG, "[dem_report][${url}] encryptedData the raw data is \n$reportData")
                    }
                    // The event_data part is split into before, raw ciphertext bytes and after,
                    // because encryData is bytes rather than text.
                    out.writeBytes(generateReqBackupBefore())
                    out.write(encryData)
                    out.writeBytes(generateReqBackupAfter())
                }

                if (!isSucceeded(connection)) {
                    callback?.onFailure(connection, this)
                } else {
                    callback?.onSuccess(connection)
                }
            }
        } else {
            callback?.onFailure(null, this)
        }
        connection?.disconnect()
    }

    /**
     * Runs the steps in order: refresh the token, check the network, resolve the file, then
     * encrypt or not.
     */
    override fun request() {
        // Uses the token Auth holds now, so a resend after a 401 carries the reloaded token.
        headers["Authorization"] = "Bearer " + Auth.token
        // Returning here calls no callback, so the caller gets neither success nor failure.
        if (!force && !NetQualityManager.status.getNetType().isWifi()) {
            return
        }
        val path = getUploadFilePath()
        if (path.isEmpty()) {
            ApmLog.e(TAG, "not found file $path")
            return
        }
        val file = File(path)

        // Both the constructor flag and the global config must allow encryption.
        if (canEncrypted && ApmContext.config.extraConfig.isEncrypted) {
            encryptedRequest(file)
            return
        }

        rawRequest(file)
    }

    /**
     * Closes the encrypted event_data part with the final boundary.
     */
    private fun generateReqBackupAfter(): String {
        buffer.run {
            delete(0, length)
            append("\r\n--")
                .append(BOUNDARY)
                .append("--\r\n")
            return toString()
        }
    }

    /**
     * Only the event_data headers; the ciphertext and closing boundary are written separately.
     */
    private fun generateReqBackupBefore(): String {
        buffer.run {
            delete(0, length)
            append("Content-Disposition: form-data; name=\"event_data\"\r\n\r\n")
            return toString()
        }
    }

    companion object {
        const val TAG = "FileUploader"
        /**
         * It must stay identical to the boundary in the Content-Type header, which is built from
         * this same constant.
         */
        const val BOUNDARY = "27182818284590452353602874713526"
    }
}
