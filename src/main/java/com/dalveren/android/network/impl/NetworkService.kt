/*
 * Implements INetworkService on OkHttp. The form, JSON, multipart and GET helpers each build a
 * Request and pass it to execute, which turns any failure into null; executeOrException lets the
 * IOException reach the caller. init must run first, because the lazy client reads the stored
 * ClientConfig on first use and throws IllegalStateException while it is null. The Retrofit
 * ServiceFactory is also built lazily, on that same client. Cookie calls are delegated to
 * MultiProcessCookieManager.
 */
package com.dalveren.android.network.impl

import android.app.Application
import app.log3.LogManager.logInfo
import app.log3.LogManager.logWarning
import app.network.ServiceFactory
import app.network3.OkHttpClientFactory
import app.upload3.FormDataFileInfo
import app.upload3.toRequestBody
import com.dalveren.android.network.impl.cookie.MultiProcessCookieManager
import com.dalveren.android.network.service.INetworkService
import com.dalveren.android.spear.SpearImpl
import com.google.gson.JsonObject
import network2.ClientConfig
import okhttp3.Cookie
import okhttp3.FormBody
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import retrofit2.Retrofit
import java.io.IOException

@SpearImpl
class NetworkService : INetworkService {
    companion object {
        const val TAG = "NetworkService"
    }

    private var application: Application? = null
    private var okHttpConfig: ClientConfig? = null

    /**
     * Built once, on first access. If that access comes before init, the exception escapes and the
     * next access tries again. A later init call does not rebuild a client that already exists.
     */
    private val okHttpClient: OkHttpClient by lazy {
        okHttpConfig?.let { OkHttpClientFactory.createClient(it) }
            ?: throw IllegalStateException("please init network service first!")
    }

    private val retrofitProvider by lazy {
        ServiceFactory(okHttpClient)
    }

    private val JSON = MediaType.parse("application/json; charset=utf-8")

    override fun doPost(url: String, arguments: Map<String, String>?): Response? {
        val formBuilder = FormBody.Builder()
        arguments?.forEach {
            formBuilder.add(it.key, it.value)
        }

        val formBody = formBuilder.build()
        val request = Request.Builder()
            .post(formBody)
            .url(url)
            .build()

        return execute(request)
    }

    override fun doPost(url: String, jsonBody: JsonObject): Response?{
        val body = RequestBody.create(JSON, jsonBody.toString())
        val request = Request.Builder()
            .post(body)
            .url(url)
            .build()

        return execute(request)
    }

    override fun doPost(url: String, arguments: Map<String, String>?,
                        fileInfoList: List<FormDataFileInfo>): Response? {
        val multiPartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // A file whose body throws while being built is logged and skipped, and a null body is
        // skipped without a log. The request still goes out with the remaining parts, using the
        // file's URI string as the part's filename.
        fileInfoList.forEach { fileInfo ->
            runCatching {
                val fileRequestBody = fileInfo.toRequestBody()
                fileRequestBody?.let { rawBody ->
                    multiPartBuilder.addFormDataPart(fileInfo.formKey, fileInfo.fileUri.toString(), rawBody)
                }
            }.onFailure { error ->
                logInfo(TAG) { "Build multi-part body failed. error: ${error.message}" }
            }
        }
        // Plain text fields are added after all the file parts.
        arguments?.forEach {
            multiPartBuilder.addFormDataPart(it.key, it.value)
        }

        val requestBody = multiPartBuilder.build()
        val request = Request.Builder()
            .url(url)
            .post(requestBody)
            .build()

        return execute(request)
    }

    override fun doGet(url: String): Response? {
        val request = Request.Builder().url(url).build()
        return execute(request)
    }

    override fun execute(request: Request): Response? {
        runCatching {
            // This return leaves execute directly with the response. Control reaches onFailure and
            // the trailing null only when creating or running the call throws.
            return okHttpClient.newCall(request).execute()
        }.onFailure { th ->
            logInfo(TAG) { "execute request failed. message = $th" }
        }
        return null
    }

    /**
     * Use this one when the caller must tell a network error apart from a missing response.
     */
    @Throws(IOException::class)
    override fun executeOrException(request: Request): Response {
        return okHttpClient.newCall(request).execute()
    }

    override suspend fun cancelAll() {
        logWarning(TAG) { "cancelAll() >>> do" }
        // Only the dispatcher held by the config is cancelled. Before init the config is null and
        // nothing happens.
        okHttpConfig?.dispatcher?.cancelAll()
        logWarning(TAG) { "cancelAll() >>> done" }
    }

    override suspend fun clearCookie() {
        MultiProcessCookieManager.clearCookies()
    }

    override fun getCookieString(url: String): List<String> {
        // A blank cookie string gives an empty list. Otherwise the whole string becomes the single
        // element.
        MultiProcessCookieManager.getCookie(url).let {
            if (it.isBlank()) {
                return emptyList()
            }
            return listOf(it)
        }
    }

    override fun getCookies(url: String): List<Cookie> {
        return MultiProcessCookieManager.getCookies(url)
    }

    override fun getRetrofitClient(domain: String): Retrofit {
        return retrofitProvider.getService(domain)
    }

    override fun init(app: Application, config: ClientConfig) {
        application = app
        okHttpConfig = config
    }

    override fun setCommonCookies(url: String) {
        // Before init this is a no-op, because the common cookies come from the stored config.
        okHttpConfig?.let {
            MultiProcessCookieManager.setCommonCookies(url, it)
        }
    }

    override fun setCookieString(url: String, cookies: List<String>) {
        MultiProcessCookieManager.insertCookieStrings(url, cookies)
    }

    override fun setCookies(url: String, cookies: List<Cookie>) {
        MultiProcessCookieManager.saveCookies(url, cookies)
    }
}
