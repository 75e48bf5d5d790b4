/*
 * Sends one Logan log file to the configured upload URL. sendLog receives the file from Logan's
 * send mechanism and derives a date string from its file name. It then starts an IO coroutine that
 * posts the file through LogUploadApi. The request carries a multipart body and a parameter map
 * built from the date and the optional AppInfo. The coroutine then calls finish() and deletes the
 * file if its name marks it as a copy. The upload outcome is only logged, so a failed upload still
 * reaches finish() and the deletion.
 */
package com.dalveren.android.log.impl

import com.dalveren.android.log.impl.utils.DateUtils
import app.concurrent.HandlerDispatchers
import app.config.AppConfig
import app.errorreport.GlobalErrorReporter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.log3.LogManager
import app.log3.LogUploadApi
import app.model.AppInfo
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import com.dianping.logan.SendLogRunnable
import java.io.File

/**
 * Uploads one log file per sendLog() call. Each return path shown here calls finish(), including the early
 * exits for a null file or an unparsable name.
 */
internal class LoganSendLogRunnable(
    private val config: AppConfig,
    private val appInfo: AppInfo?
) : SendLogRunnable() {
    /**
     * Only the checks and the launch run on the caller's thread. The network call runs in the
     * coroutine, so sendLog returns before the upload ends.
     */
    override fun sendLog(logFile: File?) {
        if (logFile == null) {
            LogManager.logInfo(LOG_TAG_FILE_SENDER) {
                "send log failed because log file is null."
            }
            // finish this send task
            finish()
            return
        }
        val fileDate = getFileDate(logFile)
        if (fileDate == null) {
            LogManager.logInfo(LOG_TAG_FILE_SENDER) {
                "get date for logfile failed."
            }
            // finish this send task
            finish()
            return
        }
        LogManager.logWarning(LOG_TAG_FILE_SENDER) {
            "find match log file[name=${logFile.name} date=$fileDate], start to send it to ${config.uploadUrl}."
        }
        // execute() inside uploadLogFile blocks, so finish() runs only after the request completes
        // or fails. The copy is deleted after finish() whatever the upload result was.
        GlobalScope.launch(HandlerDispatchers.ioDispatcher) {
            uploadLogFile(fileDate, logFile)
            // finish this send task
            finish()
            deleteCopyFile(logFile)
        }
    }

    private fun deleteCopyFile(logFile: File){
        // Only files whose name contains ".copy" are removed; every other file is left in place.
        if(logFile.name.contains(".copy")){
            logFile.delete()
        }
    }

    /**
     * Turns the file name into a date string. For "12345.copy" the text from the last dot is cut,
     * leaving "12345", which is parsed as a Long and passed to DateUtils.formatDate. If the
     * remaining text is not a decimal number, toLong() throws NumberFormatException, which neither
     * this method nor sendLog catches.
     */
    private fun getFileDate(logFile: File): String? {
        var fileLogName = logFile.name
        if (fileLogName.contains(".copy")) {
            val indexOf = fileLogName.lastIndexOf(".")
            if (indexOf != -1) {
                fileLogName = fileLogName.substring(0, indexOf)
            }
        }
        return DateUtils.formatDate(fileLogName.toLong())
    }

    /**
     * 构建上传文件
     */
    private fun buildMultipartBody(file: File): RequestBody {
        // The whole file becomes the single form part, built without a part name or file name
        // header.
        val reqeustBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
        return MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addPart(reqeustBody)
            .build()
    }

    /**
     * 构建上传参数
     */
    private fun buildUploadParams(fileDate: String): Map<String, String> {
        // fileDate is always present; the six app fields are added only when appInfo is non-null.
        val params = HashMap<String, String>()
        params["fileDate"] = fileDate
        appInfo?.let { info ->
            params.apply {
                put("appId", info.appId)
                put("unionId", info.unionId)
                put("deviceId", info.deviceId)
                put("buildVersion", info.buildVersion)
                put("appVersion", info.appVersion)
                put("platform", info.platform)
            }
        }
        return params
    }

    private fun uploadLogFile(fileDate: String, logFile: File) {
        try {
            // If either the provider or the client it returns is null, the upload ends with only a
            // log line.
            val retrofit = config.retrofitProvider?.getRetrofitClient(config.uploadUrl)
            if (retrofit == null) {
                LogManager.logInfo(LOG_TAG_FILE_SENDER) {
                    "upload log[$fileDate] fail because get retrofit failed."
                }
                return
            }
            // The call is synchronous and runs on the coroutine's IO thread.
            val response = retrofit.create(LogUploadApi::class.java)
                .uploadLog(buildUploadParams(fileDate), buildMultipartBody(logFile)).execute()
            if (response.isSuccessful) {
                val body = response.body()
                val respCode = body?.code
                val respMsg = body?.msg
                // Success needs both a 2xx HTTP status and a body code equal to CODE_LOG_SUCCESS.
                // A missing body or any other code is logged as a failure.
                if (respCode != null && respCode == CODE_LOG_SUCCESS) {
                    LogManager.logWarning(LOG_TAG_FILE_SENDER) {
                        "upload log[$fileDate] success."
                    }
                } else {
                    LogManager.logInfo(LOG_TAG_FILE_SENDER) {
                        "upload log[$fileDate] fail. code = $respCode, msg = $respMsg."
                    }
                }
            } else {
                LogManager.logInfo(LOG_TAG_FILE_SENDER) {
                    "upload log[$fileDate] fail. code = ${response.code()}, msg = ${response.message()}."
                }
            }
        } catch (e: Exception) {
            // The exception is logged and reported instead of rethrown, so the coroutine still
            // goes on to finish() and the copy cleanup.
            LogManager.logInfo(LOG_TAG_FILE_SENDER) {
                "upload log[$fileDate] error. msg = ${e.message}."
            }
            GlobalErrorReporter.report(e)
        }
    }

    /**
     * CODE_LOG_SUCCESS is compared with the code inside the response body, not with the HTTP
     * status.
     */
    private companion object {
        private const val LOG_TAG_FILE_SENDER = "Log.SendLogRunnable"
        private const val CODE_LOG_SUCCESS = 200
    }
}
