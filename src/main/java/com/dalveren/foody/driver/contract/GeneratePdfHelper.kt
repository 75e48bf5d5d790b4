/*
 * Turns a web page into a signed PDF and uploads it, returning the uploaded file id. generateByUrl
 * loads the URL into an off-screen CustomWebView on the main thread and suspends until the page
 * finishes or the main frame fails. It then passes the signature to the page script and prints the
 * page to an A4 PDF under the app's files directory. Finally it uploads that file through
 * UploadS3Service and deletes the local copy. The web view, network clients and print settings are
 * created lazily and reused for every call on the same instance, and pdfFile carries the last
 * written file between steps and calls.
 */
package com.dalveren.foody.driver.contract

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.webkit.ValueCallback
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.concurrent.HandlerDispatchers
import app.config4.ConfigManagerHolder
import app.debug.AppContextHolder
import app.log3.LogManager
import app.config6.ServerUrls
import app.services.SpearServiceLoader
import com.dalveren.android.network.service.INetworkService
import retrofit2.Retrofit
import app.prefs.Result2
import app.util.FileUtils2
import app.util.LazyFactory
import com.google.gson.annotations.SerializedName
import com.dalveren.android.base.common.deleteFileOrDirectory
import com.dalveren.android.hybrid.webview.CustomWebView
import app.upload2.Result2 as Result
import app.upload2.UploadS3Response
import com.dalveren.android.uploads3.UploadS3Service
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject
import pdf.PdfPrinter

class GeneratePdfHelper(val context: Context) {

    private val printHelper: PdfPrinter by lazy {
        PdfPrinter()
    }

    /**
     * Last file chosen by generatePdf. It is set before the file is created or printed, so a file
     * left by a failed print is still deleted at the start of the next generateByUrl call.
     */
    private var pdfFile: File? = null

    private val pdfContainerView: CustomWebView by LazyFactory.create {
        CustomWebView(context)
    }

    /**
     * Null when no INetworkService is registered. uploadService is then also null, and
     * uploadPdfFile returns an error instead of uploading.
     */
    private val retrofit: Retrofit? by LazyFactory.create {
        SpearServiceLoader.getService(INetworkService::class.java)?.getRetrofitClient(ServerUrls.SERVER_URL)
    }

    private val uploadService: UploadS3Service? by LazyFactory.create {
        retrofit?.run {
            UploadS3Service(this, ConfigManagerHolder.appConfigManager.getAppGlobalConfig().uploadHttpTimeout)
        }
    }

    /**
     * A4 at 600 by 600 dpi with no minimum margins, used for every printed PDF.
     */
    private val printAttributes: PrintAttributes by LazyFactory.create {
        PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .setResolution(PrintAttributes.Resolution("pdf", "pdf", 600, 600))
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
            .build()
    }

    //===================== public ===================================
    suspend fun generateByUrl(url: String, signature: String): GenerateResult {
        // Clears a file left by an earlier call, for example one whose print or upload never got
        // to the cleanup below.
        pdfFile?.let {
            it.deleteFileOrDirectory()
        }
        // The WebViewClient is installed right after loadUrl in the same main-thread step, before
        // any page callback can run. The immediate dispatcher skips a re-post when the caller is
        // already on the main thread.
        var result: Boolean = withContext(HandlerDispatchers.getMainDispatcher().immediate) {
            pdfContainerView.loadUrl(url)
            waitForPageLoadingResult(pdfContainerView)
        }
        if (!result) {
            LogManager.logInfo(TAG) { "generateByUrl() >>> failed. webView loading error" }
            return GenerateResult(ERROR, "webView loading error")
        }
        // JSONObject.quote turns the signature into a safe JavaScript string literal, so a"b is
        // passed as "a\"b". The value is compared with "true" because the WebView returns
        // JSON-encoded results.
        result = withContext(HandlerDispatchers.getMainDispatcher().immediate) {
            // hands the signature to the loaded page; the page answers "true" on success
            evaluateJavascript(pdfContainerView, "attachSignature(${JSONObject.quote(signature)})") == "true"
        }
        if (!result) {
            LogManager.logInfo(TAG) { "generateByUrl() >>> failed. attach signature failed." }
            return GenerateResult(ERROR, "attach signature failed")
        }
        val file: File? = generatePdf(pdfContainerView)
        if (file == null) {
            LogManager.logInfo(TAG) { "generateByUrl() >>> failed. pdf generate failed." }
            return GenerateResult(ERROR, "generate pdf filed")
        } else {
            LogManager.logWarning(TAG) { "generateByUrl() >>> generate file success, fileName: ${file.name}" }
        }
        val uploadResult = uploadPdfFile(file)
        // On success the local PDF is deleted, and the fileName from the upload response becomes
        // fileId.
        if (uploadResult is Result2.Success) {
            LogManager.logWarning(TAG) { "generateByUrl() >>> upload file success, result: $uploadResult" }
            pdfFile?.let {
                it.deleteFileOrDirectory()
            }
            return GenerateResult(OK, fileId = uploadResult.data)
        }
        // Every non-success result is reported with the exception message, which may be null. The
        // local file is still deleted.
        val error = uploadResult as? Result2.Error
        pdfFile?.let {
            it.deleteFileOrDirectory()
        }
        LogManager.logInfo(TAG) { "generateByUrl() >>> upload file failed. exception:${error?.exception}" }
        return GenerateResult(ERROR, error?.exception?.message)
    }

    // ====================================== private ==========================================

    private suspend fun evaluateJavascript(webView: WebView, script: String): String =
        suspendCancellableCoroutine { coroutine ->
            webView.evaluateJavascript(script, JavascriptResultCallback(coroutine))
        }

    /**
     * Returns null when the target file cannot be created or printing throws. Any Throwable is
     * caught, so printer errors never reach generateByUrl. The job name only needs to differ from
     * one call to the next, so it uses the current time in milliseconds.
     */
    private suspend fun generatePdf(webView: WebView): File? {
        val jobName = "contract_${System.currentTimeMillis()}"
        val adapter: PrintDocumentAdapter = withContext(HandlerDispatchers.getMainDispatcher().immediate) {
            webView.createPrintDocumentAdapter(jobName)
        }
        val file = createPdfFile()
        pdfFile = file
        if (!FileUtils2.ensureFile(file)) {
            return null
        }
        return try {
            withContext(HandlerDispatchers.getMainDispatcher()) {
                printHelper.printToPdf(printAttributes, adapter, file)
            }
            file
        } catch (e: Throwable) {
            LogManager.logInfo(TAG) { "generatePdf() >>> exception: $e" }
            null
        }
    }

    /**
     * Builds a path of the form filesDir/contract/<millis>_signed_contract.pdf.
     * FileUtils2.ensureFile is then expected to create it.
     */
    private fun createPdfFile(): File = File(
        AppContextHolder.getAppContext().filesDir.absolutePath + File.separator + "contract" + File.separator + "${System.currentTimeMillis()}_signed_contract.pdf"
    )

    /**
     * Maps each failure to Result2.Error in this order: no service, transport failure, nonzero
     * response code (carrying its msg), then a missing fileName.
     */
    private suspend fun uploadPdfFile(file: File): Result2<String> {
        val result = uploadService?.uploadFile(
            scene = "driver-info",
            file = file,
        ) ?: return Result2.Error(RuntimeException("upload service is null"))
        if (result is Result.Failure) {
            LogManager.logDebug(TAG) { "uploadPdfFile() >>> failed: ${result.exception}" }
            return Result2.Error(RuntimeException(result.exception))
        }
        // Any outcome that is not a Failure is treated as a Success here.
        result as Result.Success<UploadS3Response>
        if (result.data.code != 0) {
            LogManager.logDebug(TAG) { "uploadPdfFile() >>> failed: ${result.data}" }
            return Result2.Error(RuntimeException(result.data.msg))
        }
        val fileId = result.data.data?.fileName ?: return Result2.Error(
            RuntimeException("file id is null")
        )
        LogManager.logDebug(TAG) { "uploadPdfFile() >>> success: $fileId" }
        return Result2.Success(fileId)
    }

    /**
     * Resumes true on the first onPageFinished and false on an error for the main frame. Errors
     * for subresources such as images are ignored. The isActive checks stop a second resume when
     * both callbacks fire for one load. The client stays installed on the web view after this
     * returns.
     */
    private suspend fun waitForPageLoadingResult(webView: WebView): Boolean {
        val res = suspendCancellableCoroutine { coroutine: CancellableContinuation<Boolean> ->
            val mWebViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    if (coroutine.isActive) {
                        coroutine.resume(true)
                    }
                }

                override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                    super.onReceivedError(view, request, error)
                    if (request?.isForMainFrame == true && coroutine.isActive) {
                        coroutine.resume(false)
                    }
                }
            }
            webView.webViewClient = mWebViewClient
        }
        return res
    }

    /**
     * Resumes the coroutine with the JSON text the WebView passes back. A script returning true
     * yields "true", and one returning a string yields it with quotes.
     */
    class JavascriptResultCallback(private val continuation: CancellableContinuation<String>) :
        ValueCallback<String> {

        fun complete(result: String) {
            continuation.resume(result)
        }

        override fun onReceiveValue(value: String) {
            complete(value)
        }
    }

    /**
     * The SerializedName keys give this result its field names when serialized with Gson.
     * errorCode is OK (0) or ERROR (1), and fileId is set only on success.
     */
    class GenerateResult(
        @SerializedName("error")
        val errorCode: Int = OK,
        @SerializedName("errorMessage")
        val errorMessage: String? = null,
        @SerializedName("fileId")
        val fileId: String? = null
    )

    companion object {
        const val OK = 0
        const val ERROR = 1
        private const val TAG = "GeneratePdfHelper"
    }
}
