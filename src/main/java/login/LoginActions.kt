/*
 * Default login behaviour shared by implementers of this interface, which can override any method.
 * It chooses between a mock login and a real login. It also copies identifying driver details to
 * the clipboard for support.
 */
package login

import android.app.Activity
import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.annotation.MainThread
import app.debug.AppContextHolder
import app.model.login.LoginBackupData
import com.dalveren.android.base.common.Secret
import com.dalveren.android.react.service.IReactService
import com.dalveren.foody.driver.login.LoginConst
import com.dalveren.foody.driver.login.ui.LoginActivity
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.login.viewmodule.LoginViewModule
import com.dalveren.foody.driver.widgets.ToastUtil
import app.services.SpearServiceLoader
import vn.foody.delivery.R

interface LoginActions {

    @MainThread
    fun onDataLoaded(activity: Activity, data: LoginBackupData) { //empty
    }

    fun navigateAfterLogin(activity: LoginActivity, vm: LoginViewModule) {
        // When Utils.isEnabled() is true, the mock login runs instead of the real one.
        if (Utils.isEnabled()) {
            vm.startMockLogin(activity)
        } else {
            vm.login(activity)
        }
    }

    fun copyDriverInfo(activity: LoginActivity) {
        // If no clipboard service is available, the method returns before any copying or toast.
        val manager =
            activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return
        val context =
            AppContextHolder.requireContext().applicationContext as Application
        val deviceId = Secret.getDeviceIdWithCache(context)
        // This is null when the service isn't found. String concatenation then writes the word
        // "null" into the copied text.
        val bundleInfo = SpearServiceLoader.getService(IReactService::class.java)?.bundleInfo
        // Builds a query-string style line such as user_id=…&device_id=…&rn_bundle_version=….
        val str = "user_id=" + LoginConst.latestMockLoginDriverId +
                "&device_id=" + deviceId +
                "&rn_bundle_version=" + bundleInfo
        manager.setPrimaryClip(
            ClipData.newPlainText("DriverInfo", str)
        )
        ToastUtil.showTextResToast(activity, R.string.pasted, 0)
    }
}
