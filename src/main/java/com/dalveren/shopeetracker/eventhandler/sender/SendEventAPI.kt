/*
 * Retrofit endpoints that take the full URL on each call; send posts a body with the device
 * fingerprint in the X-SPC-DF header.
 */
package com.dalveren.shopeetracker.eventhandler.sender

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Url
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call

internal interface SendEventAPI {

    @GET
    fun sendGet(@Url url: String): Call<ResponseBody>

    @POST
    fun send(@Url url: String, @Header("X-SPC-DF") uuid: String, @Body requestBody: RequestBody): Call<ResponseBody>
}
