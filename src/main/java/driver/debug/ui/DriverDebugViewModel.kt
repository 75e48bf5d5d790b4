/*
 * Debug-screen state for mock login and backup login. A mock-login flag is kept in a boolean
 * preference and mirrored in LiveData, and a title carries the current mock driver id. Toggling
 * the switch updates the LiveData, and its permanent observer writes the preference, so the
 * preference always follows the LiveData. The id dialog and the backup-login prompt both open
 * dialogs on the passed activity and act only when the user confirms.
 */
package driver.debug.ui

import android.text.InputType
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.debug.AppContextHolder
import com.dalveren.foody.driver.driverdebugonly.service.IDriverDebugOnly
import com.dalveren.foody.driver.login.LoginConst
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.test.DriverDebugActivity
import com.dalveren.foody.driver.widgets.CommonDialog
import com.dalveren.foody.driver.widgets.ToastUtil
import driver.login.hook.LoginActivityHook
import storage.pref.BooleanPrefDelegate
import app.services.SpearServiceLoader
import vn.foody.delivery.R

class DriverDebugViewModel : ViewModel(), CompoundButton.OnCheckedChangeListener {
    /**
     * Stored under key enable_mock_login in the login preferences, defaulting to false when unset.
     */
    private val mockLoginPref = BooleanPrefDelegate("login", "enable_mock_login", false)
    private var enableMockLoginSp by mockLoginPref

    /**
     * observeForever delivers the current value on registration and every later value, so each
     * change, including the initial one, is written back through setMockEnabled.
     */
    private val mockEnabled = MutableLiveData(isMockEnabled()).apply {
        observeForever { value ->
            setMockEnabled(value)
        }
    }
    val mockEnabledLive: LiveData<Boolean> = mockEnabled

    private val mutableDriverTitle = MutableLiveData(
        "Driver.id:${LoginConst.latestMockLoginDriverId} \u957f\u6309\u4fee\u6539"
    )
    val driverTitle: LiveData<String> = mutableDriverTitle

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Re-applying the state the LiveData already holds does nothing, so it neither writes nor
        // shows a toast.
        if (mockEnabled.value != isChecked) {
            mockEnabled.value = isChecked
            ToastUtil.showToast(
                AppContextHolder.getContext(),
                if (isChecked) "Mock Open" else "Mock Closed",
                0
            )
        }
    }

    fun isMockEnabled(): Boolean = enableMockLoginSp

    fun setMockEnabled(mockEnabled: Boolean) {
        this.enableMockLoginSp = mockEnabled
    }

    fun showChangeDriverIdDialog(activity: DriverDebugActivity) {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(R.string.enter_new_driver_id)

        // 设置一个 EditText 自定义视图
        val input = EditText(activity).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
        }
        builder.setView(input)
        builder.setPositiveButton(R.string.ok) { _, _ ->
            val driverId = input.text?.toString()?.toLongOrNull() ?: return@setPositiveButton
            LoginConst.latestMockLoginDriverId = driverId

            LoginRepository.clearSession(null)

            // Rebuilt in the same format as the initial title, so observers of driverTitle see the
            // new id.
            mutableDriverTitle.value = "Driver.id:$driverId \u957f\u6309\u4fee\u6539"
        }
        builder.setCancelable(true)
        builder.show()
    }

    fun promptBackupLogin(activity: DriverDebugActivity) {
        // Checks run in order: already logged in, then no service or no data (both give the same
        // toast), then invalid data; only data passing all three reaches the dialog.
        if (LoginServiceHelper.isLoggedIn()) {
            ToastUtil.showToast(activity, "You already in login state", Toast.LENGTH_SHORT)
            return
        }
        val debugService = SpearServiceLoader.getService(IDriverDebugOnly::class.java)
        val backupLoginData = debugService?.getBackupLoginData()
        if (backupLoginData == null) {
            ToastUtil.showToast(activity, "Latest login info didn't exists", Toast.LENGTH_SHORT)
            return
        } else if (!backupLoginData.isValid) {
            ToastUtil.showToast(activity, "Latest login info invalid", Toast.LENGTH_SHORT)
            return
        }

        // trimIndent removes the shared leading indentation, leaving five left-aligned lines.
        val message = """
            Latest login info:
            Driver ID:${backupLoginData.userId}
            Country:${backupLoginData.country}
            Env:${backupLoginData.env}
            Ready to start Login 120?
            """.trimIndent()

        CommonDialog.Builder.IconMessageBuilder().apply {
            setIcon(R.drawable.dialog_icon_warn)
            message(message)
            // The backup data is handed to LoginActivityHook.onDataLoaded only on Yes; Cancel just
            // closes the dialog.
            setPositiveBtn("Yes", { _, _ ->
                LoginActivityHook.onDataLoaded(activity, backupLoginData)
            })
            setNegativeBtn("Cancel", null)
            createAndShow(activity)
        }
    }
}
