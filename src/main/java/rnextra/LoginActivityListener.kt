package rnextra

import android.app.Activity
import android.content.Intent
import app.activity.listener.ActivityListener
import app.login.LoginParams
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.login.ui.LoginActivity

/**
 * The app's login launcher behind GALogin: the login screen opens over the RN page, and a logout
 * ends the driver's session.
 */
class LoginActivityListener : ActivityListener {

    override fun launch(activity: Activity, loginParams: LoginParams) {
        activity.startActivity(Intent(activity, LoginActivity::class.java))
    }

    override fun dismiss() {
        LoginServiceHelper.logout()
    }
}
