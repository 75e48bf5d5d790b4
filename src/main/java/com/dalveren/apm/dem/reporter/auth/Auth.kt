/*
 * Keeps an access token in memory and in shared preferences, and asks the server for a new one
 * when the stored expiry has passed or a reload is requested. loadToken checks the expiry and a
 * per-window call limit before calling requestToken. requestToken signs the app name, auth key and
 * timestamp with SHA-256 and posts them through a JsonUploader. Only its success callback replaces
 * token and saves it with its expiry, and loadToken returns whatever token holds when requestToken
 * returns.
 */
package com.dalveren.apm.dem.reporter.auth

import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.base.gson.GsonProvider
import com.dalveren.apm.base.gson.toJson
import com.dalveren.apm.base.log.ApmLog
import com.dalveren.apm.base.utils.FileUtil
import com.dalveren.apm.base.utils.SpUtils
import com.dalveren.apm.base.utils.TimeUtil
import com.dalveren.apm.dem.reporter.data.record.AuthRecord
import com.dalveren.apm.dem.reporter.data.response.AuthResponse
import com.dalveren.apm.dem.reporter.data.response.ErrorResponse
import com.dalveren.apm.dem.reporter.unit.UploaderUnit
import com.dalveren.apm.dem.reporter.uploader.DemUploader
import com.dalveren.apm.dem.reporter.uploader.JsonUploader
import com.dalveren.apm.dem.reporter.uploader.callback.IReportResultCallback

import java.io.BufferedInputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

object Auth {
    const val TAG = "Auth"
    /**
     * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
     */
    const val RESET_INTERVAL: Long = 10 * 60 * 1000
    const val MAX_CALL_COUNT_UNIT_TIME = 3

    var lastResetTime = 0L
    var callCount = 0
    var token: String = SpUtils.sp.getString("sp_key_dem_token", "") ?: ""
    /**
     * Read from preferences only once, on first use. With the default of -1, any current time
     * counts as expired.
     */
    private val tokenKeepTime by fastLazy {
        SpUtils.sp.getLong("sp_key_dem_token_expiration", -1L)
    }

    fun loadToken(reload: Boolean = false): String {
        // A reload skips the expiry check but is still subject to the call limit below.
        if (reload || TimeUtil.systemTime() >= tokenKeepTime) {
            // limiting function calls
            if (TimeUtil.systemTime() - lastResetTime > RESET_INTERVAL) {
                callCount = 0
                lastResetTime = TimeUtil.systemTime()
            }
            // The check is <=, so counts 0 through 3 all pass and up to four requests can go out
            // per window. A call beyond that returns the existing token without a request.
            if (callCount <= MAX_CALL_COUNT_UNIT_TIME) {
                callCount++
                requestToken()
            }
        }

        return token
    }

    private fun requestToken() {
        val timestamp = TimeUtil.systemTime()
        // The app name falls back to empty when unset. Together with the auth key and millisecond
        // timestamp it forms the string that is hashed, and the same timestamp is sent so both
        // sides can rebuild the string.
        val secret = (ApmContext.params.mdapAppName ?: "") + UploaderUnit.authKey + timestamp
        var signature = ""
        MessageDigest.getInstance("SHA-256").also {
            val bytes = it.digest(secret.toByteArray())
            for (b in bytes) {
                // Each of the 32 digest bytes becomes two lowercase hex digits, giving a
                // 64-character signature.
                val s = String.format("%02x", b)
                signature += s
            }
        }

        val authPostData = AuthRecord().apply {
            appName = ApmContext.params.mdapAppName ?: ""
            sign = signature
            this.timestamp = timestamp
        }.toJson()


        val connectUrl = URL(UploaderUnit.authLogin)
        val uploader = JsonUploader(
            authPostData,
            connectUrl,
            false,
            object : IReportResultCallback {
                // The connection may be null, in which case nothing is read. A failure only logs
                // the server's error code and message, and token keeps its old value.
                override fun onFailure(conn: HttpURLConnection?, uploader: DemUploader?) {
                    try {
                        conn?.let {
                            BufferedInputStream(it.errorStream).use { inputStream ->
                                val json = FileUtil.readStream(inputStream)
                                val errorResponse =
                                    GsonProvider.def().fromJson(json, ErrorResponse::class.java)
                                ApmLog.w(
                                    TAG,
                                    "[dem_report] Get Token error, code: ${errorResponse.code}, message: ${errorResponse.message}"
                                )
                            }
                        }
                    } catch (e: Exception) {
                        ApmLog.e(TAG, e)
                    }
                }

                override fun onSuccess(conn: HttpURLConnection) {
                    try {
                        BufferedInputStream(conn.inputStream).use { inputStream ->
                            val json = FileUtil.readStream(inputStream)
                            val authResponse =
                                GsonProvider.def().fromJson(json, AuthResponse::class.java)
                            // maxAge is multiplied by 1000, so it is taken as seconds. For
                            // example, maxAge 3600 stores an expiry of now plus 3600000 ms.
                            token = authResponse.accessToken
                            SpUtils.sp.putString("sp_key_dem_token", token)
                                .putLong(
                                    "sp_key_dem_token_expiration",
                                    TimeUtil.systemTime() + authResponse.maxAge * 1000
                                )
                                .commit()
                            ApmLog.i(TAG, "[dem_report] The token is updated")
                        }
                    } catch (e: Exception) {
                        ApmLog.e(TAG, e)
                    }
                }
            }
        )
        uploader.request()
    }
}
