/*
 * Sends one JSON report as a gzip-compressed request body and passes the HTTP result to an
 * optional callback. request() first refreshes the bearer token, then chooses the encrypted path
 * or the plaintext path; if encryption gives nothing usable, it falls back to plaintext. Both
 * paths build the connection from the shared headers map, write the body, let isSucceeded choose
 * onSuccess or onFailure, and disconnect. An ordinary exception while sending becomes onFailure
 * with a null connection. An out-of-memory error or any other throwable only sets retry to 0 and
 * is logged.
 */
package com.dalveren.apm.dem.reporter.uploader

import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.log.ApmLogState
import com.dalveren.apm.dem.reporter.auth.Auth
import com.dalveren.apm.dem.reporter.encryption.AES
import com.dalveren.apm.dem.reporter.encryption.RSA
import com.dalveren.apm.dem.reporter.uploader.callback.IReportResultCallback
import java.io.DataOutputStream
import java.net.URL
import java.nio.charset.Charset
import java.util.zip.GZIPOutputStream

class JsonUploader(
        private val reportData: String,
        url: URL,
        private val canEncrypted: Boolean,
        private val callback: IReportResultCallback? = null
) : DemUploader(url) {

    /**
     * Built once per instance; each request puts in the token Auth holds then, so a resend after a
     * 401 carries the reloaded token.
     */
    val headers = HashMap<String, String>().apply {
        put("Content-Type", "application/json")
        put("Content-Encoding", "gzip")
        val token = Auth.loadToken()
        put("Authorization", "Bearer $token")
    }

    companion object {
        const val TAG = "JsonUploader"
    }


    override fun request() {
        headers["Authorization"] = "Bearer ${Auth.token}"
        // The constructor flag only permits encryption; the configured isEncrypted switch must
        // also be true.
        if (canEncrypted && ApmContext.config.extraConfig.isEncrypted) {
            encryptedRequest()
        } else {
            rawRequest()
        }
    }

    private fun encryptedRequest() {
        val encryptedData = AES.encrypt(reportData, ApmContext.config.extraConfig.secretKey)
        // The AES key is RSA-OAEP-encrypted with the configured public key so that it can travel
        // in the x-mdap-encrypted-key header.
        val key = RSA.rsaEncryptOAEP(AES.finalKey, ApmContext.config.extraConfig.publicKey)
        // If either step returns null or an empty value, no header is changed and the report goes
        // out as plaintext.
        if (encryptedData != null && encryptedData.isNotEmpty() && key != null && key.isNotEmpty()) {
            headers.apply {
                put("x-mdap-encrypted-key", key)
                put("x-mdap-algkey-version", "v1;${ApmContext.config.extraConfig.keyVersion}")
                // Content-Encoding stays gzip, so the ciphertext is compressed like the plain
                // body.
                put("Content-Type", "application/octet-stream")
            }
            // connectionBuilder may return null, and only then does the elvis below fire, since
            // apply returns the non-null connection.
            connectionBuilder(headers)?.apply {
                try {
                    // finish() writes the gzip trailer before use closes the stream; the response
                    // is read only after that.
                    GZIPOutputStream(DataOutputStream(outputStream)).use { it ->
                        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                            ApmLog.d(TAG, "[dem_report][${this@JsonUploader.url}] encryptedData the raw data is \n$reportData")
                        }
                        it.write(encryptedData)
                        it.finish()
                    }
                    // The callback gets this uploader so that it can schedule a resend.
                    if (!isSucceeded(this)) {
                        callback?.onFailure(this, this@JsonUploader)
                    } else {
                        callback?.onSuccess(this)
                    }
                } catch (e: OutOfMemoryError) {
                    // Unlike the Exception branch, the callback is not called here.
                    retry = 0
                    try {
                        ApmLog.e(TAG, "data is $reportData \n", e)
                    } catch (e1: Exception) {
                        ApmLog.e(TAG, "data is $reportData \n", e1)
                    } catch (e1: OutOfMemoryError) {
                        ApmLog.e(TAG, "data is $reportData \n", e1)
                    }
                } catch (e: Exception) {
                    ApmLog.e(TAG, "data is $reportData \n", e)
                    // With BatchJsonCallBack as the callback, a null connection returns at once,
                    // so this failure is only logged.
                    callback?.onFailure(null, this@JsonUploader)
                } catch (e: Throwable) {
                    ApmLog.e(TAG, "data is $reportData \n", e)
                    retry = 0
                }
                disconnect()
            } ?: callback?.onFailure(null, this)
        } else {
            ApmLog.w(TAG, "Encryption failed and will be reported in plaintext")
            rawRequest()
        }
    }

    private fun rawRequest() {
        // There is no safe call here: a null connection becomes the lambda's receiver and is
        // checked inside it, so it still reaches onFailure.
        connectionBuilder(headers).apply {
            sendData {
                if (this == null) {
                    callback?.onFailure(null, this@JsonUploader)
                } else {
                    GZIPOutputStream(DataOutputStream(this.outputStream)).use { it ->
                        if (ApmLog.intLevel >= ApmLogState.DEBUG.value) {
                            ApmLog.d(TAG, "[dem_report][${this@JsonUploader.url}] data:\n$reportData")
                        }
                        // The report is sent as UTF-8 bytes under the Content-Type set at
                        // construction.
                        it.write(reportData.toByteArray(Charset.forName("utf-8")))
                        it.finish()
                    }
                    if (!isSucceeded(this)) {
                        callback?.onFailure(this, this@JsonUploader)
                    } else {
                        callback?.onSuccess(this)
                    }
                }
            }
            this?.disconnect()
        }
    }

    /**
     * The error handling matches encryptedRequest: an Exception reports onFailure with a null
     * connection, and other failures set retry to 0.
     */
    private fun sendData(function: () -> Unit) {
        try {
            function.invoke()
        } catch (e: OutOfMemoryError) {
            retry = 0
            try {
                ApmLog.e(TAG, "data is $reportData \n", e)
            } catch (e1: Exception) {
                ApmLog.e(TAG, "data is $reportData \n", e1)
            } catch (e1: OutOfMemoryError) {
                ApmLog.e(TAG, "data is $reportData \n", e1)
            }
        } catch (e2: Exception) {
            ApmLog.e(TAG, "data is $reportData \n", e2)
            callback?.onFailure(null, this)
        } catch (e: Throwable) {
            ApmLog.e(TAG, "data is $reportData \n", e)
            retry = 0
        }
    }
}
