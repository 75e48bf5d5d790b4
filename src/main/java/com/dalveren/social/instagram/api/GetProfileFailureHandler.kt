/*
 * Passes a profile request's IOException to the listener as code -1, using a fixed text when the
 * message is null.
 */
package com.dalveren.social.instagram.api

import java.io.IOException
import app.network.model.Profile
import app.network.model.ResultCallback

class GetProfileFailureHandler(
    private val listener: ResultCallback<Profile>
) : Function1<IOException, Unit> {
    override fun invoke(e: IOException) {
        listener.onError(-1, e.message ?: "Unknown Error")
    }
}
