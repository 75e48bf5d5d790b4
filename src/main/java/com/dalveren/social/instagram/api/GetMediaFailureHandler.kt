/*
 * Forwards a failed media request's IOException to the listener as error code -1, with its message
 * or a fallback text.
 */
package com.dalveren.social.instagram.api

import java.io.IOException
import app.network.model.MediaResponse
import app.network.model.ResultCallback

class GetMediaFailureHandler(
    private val listener: ResultCallback<MediaResponse>
) : Function1<IOException, Unit> {
    override fun invoke(e: IOException) {
        listener.onError(-1, e.message ?: "Unknown Error")
    }
}
