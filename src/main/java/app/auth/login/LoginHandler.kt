/*
 * Bridge module tagged "login" that takes a LoginRequest and answers with a ResponseStatus,
 * handing the request to the auth manager only when no user is logged in yet.
 */
package app.auth.login

import android.app.Activity
import android.content.Context
import app.response.ResponseStatus
import app.webbridge.BridgeModule
import com.dalveren.sz.livechat.addon.authentication.proto.LoginRequest
import belvilix.LoginHandler as AuthManager

class LoginHandler(
    context: Context,
    private val authManager: AuthManager
) :
    BridgeModule<LoginRequest, ResponseStatus>(
        context,
        LoginRequest::class.java,
        ResponseStatus::class.java
    ) {

    override fun getTag(): String {
        return "login"
    }

    override fun doRequest(request: LoginRequest?) {
        // A user who is already logged in gets ResponseStatus(1) at once, and login is not called
        // again.
        if (this.authManager.isLoggedIn()) {
            deliverResponse(ResponseStatus(1))
            return
        }
        // Login needs an Activity; with any other Context the request is dropped and no response
        // is delivered.
        val context = context as? Activity ?: return
        if (request != null) {
            this.authManager.login(context, request)
        }
    }
}
