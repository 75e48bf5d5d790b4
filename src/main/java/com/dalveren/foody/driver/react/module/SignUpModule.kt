/*
 * A React Native bridge module registered as "SignUp" that exposes three promise-based methods to
 * JavaScript. The first turns a URL and a signature into a PDF result, serialised as JSON. The
 * second downloads an image to a temporary file and returns it as Base64, compressed through the
 * camera service when it is too large. The third returns the onboarding directory path. The image
 * path is driven by download-listener callbacks, and the encoding then runs in a LoginScope
 * coroutine. Each failure branch resolves the promise with an empty string and never rejects it,
 * so callers must treat "" as failure.
 */
package com.dalveren.foody.driver.react.module

import android.util.Base64
import app.debug.AppContextHolder
import app.concurrent.HandlerDispatchers
import app.deeplink.toJson
import app.log3.LogManager
import app.services.SpearServiceLoader
import app.transfer.EmptyTransferListener
import app.util.LazyFactory
import app.workmanager.FileUtil2
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.dalveren.android.download.service.IDownloadService
import com.dalveren.apm.filecache.service.extension.safelyInputStream
import com.dalveren.foody.camera.service.ICameraService
import com.dalveren.foody.driver.contract.GeneratePdfHelper
import com.dalveren.foody.driver.global.init.tasks.WebViewSourceMoveTask
import com.dalveren.foody.driver.login.business.LoginScope
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.react.anotation.XReactModule
import com.dalveren.react.module.BaseReactModule
import download.DownloadTask
import download2.DownloadRequest2
import java.io.BufferedInputStream
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@XReactModule("SignUp")
class SignUpModule(
    reactContext: ReactApplicationContext,
) : BaseReactModule(reactContext) {

    companion object {
        const val TAG = "SignUpModule"
    }

    /**
     * A LazyFactory delegate supplies this helper, built from the module's React context rather
     * than set up in the constructor body.
     */
    private val mPdfHelper by LazyFactory.create { GeneratePdfHelper(reactContext) }

    @ReactMethod
    fun generatePdfAndUpload(url: String, signature: String, promise: Promise) {
        // The JavaScript call returns at once, and the promise is settled later from the tertiary
        // dispatcher. GlobalScope means this work is not cancelled with the module.
        GlobalScope.launch(HandlerDispatchers.tertiaryDispatcher) {
            val result = mPdfHelper.generateByUrl(url, signature)
            val r = result.toJson()
            LogManager.logWarning(TAG) {
                "generatePdfAndUpload() >>> url: $url, result: $r"
            }
            // The promise always resolves with the JSON form of the result, so JavaScript has to
            // read failure details from that payload.
            promise.resolve(r)
        }
    }

    @ReactMethod
    fun getImageBase64FromURL(url: String, maxSize: Int, promise: Promise) {
        LogManager.logWarning(TAG) { "getImageBase64FromURL url${url} maxSize:${maxSize}" }
        // The temporary target is the app storage directory, a separator, and a freshly generated
        // picture name, so each call downloads to a new file name.
        val tempDownloadPath =
            (FileUtil2.getStorageDir(AppContextHolder.accessors.requireContext())).absolutePath +
                    File.separator + FileUtil2.createPictureName()
        val downloadRequest = DownloadRequest2(url, File(tempDownloadPath)).apply {
            // This limits progress callbacks to one per 500 ms, which also sets how often the
            // logout check below can run.
            withMinIntervalMillisCallbackProcess(500)
            withPassIfAlreadyCompleted(true)
        }
        val downloadService = SpearServiceLoader.getService(IDownloadService::class.java)
        // Without a download service the promise resolves "" at once, so the JavaScript side never
        // waits on a download that cannot start.
        if (downloadService == null) {
            promise.resolve("")
            LogManager.logInfo(TAG) { "getImageBase64FromURL->IDownloadService not found" }
            return
        }
        downloadService.build(downloadRequest)
            .startWithListener(object : EmptyTransferListener() {
                override fun onStart(downloadTask: DownloadTask) {
                    LogManager.logWarning(TAG) { "getImageBase64FromURL->taskStart" }
                }

                override fun onSpeedChanged(
                    downloadTask: DownloadTask,
                    downloadedBytes: Long,
                    totalBytes: Long,
                    speed: String
                ) {
                    // cancel download if user login out
                    if (!LoginServiceHelper.isLoggedIn()) {
                        LogManager.logInfo(TAG) { "getImageBase64FromURL->login out,cancel download" }
                        // Cancelling stops the transfer once the user is no longer logged in. No
                        // value is resolved here.
                        downloadTask.cancel()
                    }
                }

                override fun onFailed(
                    downloadTask: DownloadTask,
                    errCode: Int,
                    errMsg: String,
                    averageSpeed: String
                ) {
                    LogManager.logWarning(TAG) { "getImageBase64FromURL->taskError  errCode:${errCode}, errMsg:${errMsg}, averageSpeed:${averageSpeed}" }
                    promise.resolve("")
                }

                override fun onFinished(downloadTask: DownloadTask, averageSpeed: String) {
                    // If the finished task reports no file, the promise resolves "" and the
                    // callback returns early.
                    val filePath = downloadTask.getFileInfo()?.file?.absolutePath ?: run {
                        LogManager.logInfo(TAG) { "getImageBase64FromURL error filePath = null" }
                        promise.resolve("")
                        return
                    }
                    LogManager.logWarning(TAG) { "getImageBase64FromURL->taskCompleted filePath:${filePath}" }

                    // Reading and encoding move into a LoginScope coroutine on the immediate
                    // dispatcher instead of running inside the listener callback.
                    LoginScope.launch(HandlerDispatchers.immediateDispatcher) {
                        var bs64Str: String? = null
                        File(filePath).safelyInputStream {
                            // For a file stream, available() gives the remaining byte count. With
                            // maxSize 204800, a 150000-byte file is encoded as is. A 300000-byte
                            // file, or one of exactly 204800 bytes, leaves bs64Str null and goes
                            // on to compression.
                            if (it.available() < maxSize) {
                                // read original bytes to base64
                                bs64Str = toBase64String(it)
                            }
                        } ?: run {
                            // A null from safelyInputStream means the file could not be opened or
                            // read, so the promise resolves "".
                            LogManager.logInfo(TAG) { "getImageBase64FromURL->taskCompleted filePath.safelyInputStream error" }
                            promise.resolve("")
                            return@launch
                        }
                        // if original length < maxSize,return origin base64Str
                        if (bs64Str?.isNotBlank() == true) {
                            LogManager.logWarning(TAG) { "getImageBase64FromURL->taskCompleted filePath.length < maxSize,return origin" }
                            promise.resolve(bs64Str)
                            return@launch
                        }
                        // When either the camera service or its returned path is null, File("")
                        // results, which is not a file, so the else branch resolves "".
                        val compressPicPath = SpearServiceLoader.getService(ICameraService::class.java)
                            ?.compressPicture(filePath, maxSize.toLong())
                        File(compressPicPath ?: "").run {
                            // The compressed output must exist and hold at least one byte before
                            // it is encoded.
                            if (isFile && length() >= 1 ) {
                                this.safelyInputStream {
                                    bs64Str = toBase64String(it)
                                    LogManager.logWarning(TAG) {
                                        "getImageBase64FromURL->taskCompleted toBase64 Success str:${bs64Str?.take(100)}"
                                    }
                                }
                                    ?: run {
                                        LogManager.logInfo(TAG) { "getImageBase64FromURL->taskCompleted compressPicPath.safelyInputStream error" }
                                        promise.resolve("")
                                        return@launch
                                    }
                                promise.resolve(bs64Str ?: "")
                            } else {
                                LogManager.logInfo(TAG) { "getImageBase64FromURL->taskCompleted compressFile.exists()  error" }
                                promise.resolve("")
                            }
                        }
                    }

                }
            })

    }

    @ReactMethod
    fun getOnboardingDir(promise: Promise) {
        LogManager.logWarning(TAG) { "getOnboardingDir onBoardingPath:${WebViewSourceMoveTask.getOnBoardingPath()}" }
        // The path is resolved synchronously on the calling thread without any file access here.
        promise.resolve(WebViewSourceMoveTask.getOnBoardingPath())
    }

    /**
     * The whole stream is read in a single read() sized by available(), and only the returned
     * length is encoded. Base64.DEFAULT inserts line breaks into the output.
     */
    fun toBase64String(inputStream: BufferedInputStream): String {
        val bytes = ByteArray(inputStream.available())
        val length = inputStream.read(bytes)
        return Base64.encodeToString(bytes, 0, length, Base64.DEFAULT)
    }


}
