/*
 * Processes a token refresh response: on success it stores the new token under session.time and
 * passes the token to onSuccess; otherwise the error body goes to onError.
 */
package com.dalveren.social.instagram.auth

import com.google.gson.Gson
import okhttp3.Response
import app.network.model.ErrorResponse
import app.network.model.RefreshTokenResponse
import app.token.Session
import app.token.Token
import app.token.TokenContract

class RenewTokenSuccessHandler(
    private val session: Session,
    private val tokenListener: TokenContract.Callback2
) : Function1<Response, Unit> {

    override fun invoke(response: Response) {
        try {
            val concrete = if (response.isSuccessful) {
                Gson().fromJson(response.body()?.string(), RefreshTokenResponse::class.java)
            } else {
                val errorResponse = Gson().fromJson(response.body()?.string(), ErrorResponse::class.java)

                tokenListener.onError(errorResponse.error.code, errorResponse.error.message)
                null
            }

            // After the error branch this stops, before anything is saved or reported as success.
            concrete ?: return

            // The token is saved before onSuccess is called; expiresIn is scaled by 1000, so 3600
            // gives an expiry of the current time plus 3,600,000 ms.
            session.store.saveToken(session.time, Token(
                session.time,
                concrete.accessToken,
                System.currentTimeMillis() + concrete.expiresIn * 1000
            ))

            tokenListener.onSuccess(concrete.accessToken)
        } catch (e: Exception) {
            tokenListener.onError(-1, e.message ?: "Unknown Error")
        }
    }
}
