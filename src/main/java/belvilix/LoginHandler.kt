/*
 * Login backend contract: log out, check login state, or log in from an activity.
 */
package belvilix

import android.app.Activity
import com.dalveren.sz.livechat.addon.authentication.proto.LoginRequest

interface LoginHandler {
  fun logout()
  fun isLoggedIn() : Boolean
  fun login(activity: Activity, request: LoginRequest)
}
