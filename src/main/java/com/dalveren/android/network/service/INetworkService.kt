package com.dalveren.android.network.service

import android.app.Application
import androidx.annotation.WorkerThread
import com.google.gson.JsonObject
import com.dalveren.android.spear.SpearService
import network2.ClientConfig
import okhttp3.Cookie
import okhttp3.Request
import okhttp3.Response
import app.upload3.FormDataFileInfo
import retrofit2.Retrofit
import java.io.IOException

@SpearService
interface INetworkService {
    enum class BodyType {
        Form,
        JSON
    }

    fun init(application: Application, config: ClientConfig)

    /**
     * send a get request synchronized
     * @param url the url
     */
    @WorkerThread
    fun doGet(url: String): Response?

    @WorkerThread
    fun doPost(url: String, body: JsonObject): Response?

    /**
     * send post request synchronized
     * @param arguments the arguments, default is null
     */
    @WorkerThread
    fun doPost(url: String, arguments: Map<String, String>? = null): Response?

    @WorkerThread
    @Throws(IOException::class)
    fun executeOrException(request: Request): Response

    /**
     * execute a custom request
     * @param request the http request
     */
    @WorkerThread
    fun execute(request: Request): Response?

    /**
     * send a file to server
     */
    @WorkerThread
    fun doPost(url: String, arguments: Map<String, String>?, fileInfoList: List<FormDataFileInfo>): Response?

    /**
     * cancel all request
     */
    suspend fun cancelAll()

    /**
     * return the cookies according to url
     * @param url the url
     */
    fun getCookies(url: String): List<Cookie>

    /**
     * return the cookies according to url
     * @param url the url
     * @return cookie list
     */
    fun getCookieString(url: String): List<String>

    /**
     * set cookies for the url
     * @param url the url
     * @param cookies the cookie array
     */
    fun setCookies(url: String, cookies: List<Cookie>)

    /**
     * set cookies for the url
     * @param url the url
     * @param cookies the cookie array
     */
    fun setCookieString(url: String, cookies: List<String>)

    /**
     * set the common cookies for the url
     */
    fun setCommonCookies(url: String)

    /**
     * clear all the cookie
     */
    suspend fun clearCookie()

    fun getRetrofitClient(baseUrl: String): Retrofit
}
