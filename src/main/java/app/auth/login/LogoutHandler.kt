/*
 * Bridge module tagged "logout" with no request or response payload; it calls the auth manager's
 * logout.
 */
package app.auth.login

import android.app.Activity
import android.content.Context
import app.webbridge.BridgeModule
import belvilix.LoginHandler as AuthManager

class LogoutHandler(
    context: Context,
    private val authManager: AuthManager
) :
    BridgeModule<Void, Void>(context, Void::class.java, Void::class.java) {

    override fun getTag(): String {
        return "logout"
    }

    override fun doRequest(request: Void?) {
        // Logout runs only when the module's context is an Activity; otherwise the request is
        // ignored.
        val context = context as? Activity ?: return
        authManager.logout()
    }
}
