/*
 * Parses a profile response into a Profile for onSuccess or, on an unsuccessful status, into an
 * ErrorResponse whose code and message go to onError.
 */
package com.dalveren.social.instagram.api

import com.google.gson.Gson
import okhttp3.Response
import app.network.model.ErrorResponse
import app.network.model.Profile
import app.network.model.ResultCallback

class GetProfileSuccessHandler(
    private val listener: ResultCallback<Profile>
) : Function1<Response, Unit> {

    override fun invoke(response: Response) {
        try {
            val concrete = if (response.isSuccessful) {
                Gson().fromJson(response.body()?.string(), Profile::class.java)
            } else {
                val errorResponse = Gson().fromJson(response.body()?.string(), ErrorResponse::class.java)

                listener.onError(errorResponse.error.code, errorResponse.error.message)
                null
            }

            // A null result, from the error branch or an empty body, returns before onSuccess.
            listener.onSuccess(concrete ?: return)
        } catch (e: Exception) {
            // Any exception, listener ones included, becomes code -1.
            listener.onError(-1, e.message ?: "Unknown Error")
        }
    }
}
