package com.dalveren.shopeetracker.eventhandler.sender

import retrofit2.http.Body as a
import retrofit2.http.GET as e_2
import retrofit2.http.Header as h_2
import retrofit2.http.POST as n_2
import retrofit2.http.Url as w_2
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call as d

internal interface SendEventAPI {

    @e_2
    fun sendGet(@w_2 url: String): d<ResponseBody>

    /**
     * The uuid goes in the X-SPC-DF header, and the url is the sender's endPoint.
     */
    @n_2
    fun send(@w_2 url: String, @h_2("X-SPC-DF") uuid: String, @a requestBody: RequestBody): d<ResponseBody>
}
