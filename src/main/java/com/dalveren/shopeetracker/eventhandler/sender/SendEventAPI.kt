package com.dalveren.shopeetracker.eventhandler.sender

import app.network.annotation.a
import app.network.annotation.e_2
import app.network.annotation.h_2
import app.network.annotation.n_2
import app.network.annotation.w_2
import okhttp3.RequestBody
import okhttp3.ResponseBody
import xg0.d

internal interface SendEventAPI {

    @e_2
    fun sendGet(@w_2 url: String): d<ResponseBody>

    /**
     * The uuid goes in the X-SPC-DF header, and the url is the sender's endPoint.
     */
    @n_2
    fun send(@w_2 url: String, @h_2("X-SPC-DF") uuid: String, @a requestBody: RequestBody): d<ResponseBody>
}
