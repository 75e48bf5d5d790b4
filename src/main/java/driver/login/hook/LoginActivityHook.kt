/*
 * A singleton LoginActions implementation. Each of its three overrides only calls the interface's
 * default method, so its behaviour is the same as those defaults.
 */
package driver.login.hook

import android.app.Activity
import androidx.annotation.MainThread
import app.model.login.LoginBackupData
import com.dalveren.foody.driver.login.ui.LoginActivity
import com.dalveren.foody.driver.login.viewmodule.LoginViewModule
import login.LoginActions

/**
 * 登录Activity接口实现
 */
object LoginActivityHook : LoginActions {

    override fun copyDriverInfo(activity: LoginActivity) {
        super.copyDriverInfo(activity)
    }

    override fun navigateAfterLogin(activity: LoginActivity, module: LoginViewModule) {
        super.navigateAfterLogin(activity, module)
    }

    /**
     * Marked to be called on the main thread; the work is passed on to the interface default.
     */
    @MainThread
    override fun onDataLoaded(activity: Activity, loginData: LoginBackupData) {
        super.onDataLoaded(activity, loginData)
    }
}
