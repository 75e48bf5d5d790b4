/*
 * Parses a media response and reports it to the listener: a MediaResponse through onSuccess, or
 * the body's error code and message through onError.
 */
package com.dalveren.social.instagram.api

import com.google.gson.Gson
import okhttp3.Response
import app.network.model.ErrorResponse
import app.network.model.MediaResponse
import app.network.model.ResultCallback

class GetMediaSuccessHandler(
    private val listener: ResultCallback<MediaResponse>
) : Function1<Response, Unit> {

    override fun invoke(response: Response) {
        try {
            val concrete =
                if (response.isSuccessful) {
                    Gson().fromJson(response.body()?.string(), MediaResponse::class.java)
                } else {
                    val errorResponse = Gson().fromJson(response.body()?.string(), ErrorResponse::class.java)

                    listener.onError(errorResponse.error.code, errorResponse.error.message)
                    null
                }

            // The error branch yields null, so this returns without calling onSuccess after
            // onError has run.
            listener.onSuccess(concrete ?: return)
        } catch (e: Exception) {
            // Gson failures and exceptions thrown by the listener land here as code -1.
            listener.onError(-1, e.message ?: "Unknown Error")
        }
    }
}
