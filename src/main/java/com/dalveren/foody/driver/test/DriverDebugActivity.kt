/*
 * Builds a debug screen that shows build and device details, toggles saved debug flags, and opens
 * other debug pages through the router and React services. onCreate binds the layout to two view
 * models and a MockLoginActions click handler. It then runs initDebugInfo, initReactDebug,
 * initOtherDebug and initAutoTest in that order. Each of these finds its views with findViewById,
 * so the content view must be set first. The React and TMS switch states are stored through
 * BooleanPrefDelegate under the "react_debug_info" group, so they are read back on the next
 * launch. Each lifecycle override wraps its super call in ActivityLifecycleManager begin and end
 * calls.
 */
package com.dalveren.foody.driver.test

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil

import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.base.common.Secret
import com.dalveren.android.react.service.IReactService
import com.dalveren.android.router.service.IRouterService
import com.dalveren.android.safemode.ProcessKiller
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.core.Apm
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.apm.ApmHolder
import com.dalveren.foody.driver.apm.ui.ApmMenuActivity
import com.dalveren.foody.driver.driverdebugonly.service.IDriverDebugOnly
import com.dalveren.foody.driver.global.init.tasks.network.interceptor.InterceptorInstances
import com.dalveren.foody.driver.login.LoginUtils
import com.dalveren.foody.driver.login.business.LoginRepository
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.test.debugtool.DebugLogHelper
import com.dalveren.foody.driver.test.tracker.view.TrackingActivity
import com.dalveren.foody.driver.user.UserManager
import com.dalveren.foody.driver.user.model.UserProfileResponse
import com.dalveren.foody.driver.widgets.ToastUtil
import com.dalveren.sz.sdkversions.SDKVersionShowActivity

import app.autotest.AutoTestConfig
import app.debug.AppContextHolder
import app.prefs.Result2
import app.concurrent.HandlerDispatchers
import app.util.LazyFactory
import app.services.SpearServiceLoader
import app.log3.LogManager
import app.config4.ConfigManagerHolder
import app.databinding3.DriverDebugBinding
import driver.debug.ui.DriverDebugViewModel
import storage.pref.BooleanPrefDelegate
import storage.pref.StringPrefDelegate
import lifecycle.DefaultLifecycleListener
import init.manager.InitManager
import base.BaseActivity

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

import vn.foody.delivery.R

@Route(path = "/driver/debug")
class DriverDebugActivity : BaseActivity() {
  /**
   * Scoped to this activity by viewModels(), so the instance survives configuration changes and is
   * bound to the layout as mockGps.
   */
  private val gpsModel: MockGPSModel by viewModels()
  private val mockLoginModel: DriverDebugViewModel by viewModels()

  /**
   * Resolved on first use and then reused by the network, router and env buttons; if no service is
   * registered it stays null and those buttons do nothing.
   */
  private val mRouter: IRouterService? by LazyFactory.create<IRouterService?> {
    SpearServiceLoader.getService(IRouterService::class.java)
  }

  /**
   * createBegin runs before super.onCreate and createEnd only after every init step, so the
   * measured span covers the whole setup.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    ActivityLifecycleManager.createBegin(this)
    super.onCreate(savedInstanceState)
    InitManager.onMainActivityCreate()
    val binding: DriverDebugBinding
    // If the layout resource is missing, the exception is logged and the activity is finished; the
    // early return skips every init step and createEnd.
    try {
      binding = DataBindingUtil.setContentView(this, R.layout.layout_debug_activity)
    } catch (e: Resources.NotFoundException) {
      AOPHelper.logException(e)
      AOPHelper.safelyFinishActivity(this)
      return
    }

    binding.mockGps = gpsModel
    binding.driverState = mockLoginModel
    binding.clickHandler = MockLoginActions()
    // Needed so LiveData fields bound in the layout update while this activity is active.
    binding.lifecycleOwner = this
    title = "Debug Info"

    initDebugInfo()
    initReactDebug()
    initOtherDebug()
    // Runs last so it can hide views that the earlier steps have already wired up.
    initAutoTest()
    ActivityLifecycleManager.createEnd(this)
  }

  /**
   * Bound to the layout as clickHandler; its methods are invoked from layout click bindings, and
   * the inner class reaches the activity and mockLoginModel.
   */
  inner class MockLoginActions {
    fun wipeLoginState() {
      // Clears only the cached login data held by LoginRepository; the toast confirms the call
      // returned without throwing.
      LoginRepository.clearLoginCache()
      ToastUtil.showToast(
        this@DriverDebugActivity,
        "Wipe Login State Success",
        Toast.LENGTH_SHORT
      )
    }

    fun triggerMockLogin() {
      mockLoginModel.promptBackupLogin(this@DriverDebugActivity)
    }

    fun openMockLoginIssue() {
      // Looks the router up on each call instead of reusing the activity's lazy mRouter, which
      // this local name hides.
      val mRouter: IRouterService? =
        SpearServiceLoader.getService(IRouterService::class.java)
      mRouter?.build("/driver/mock_login_issue")
        ?.getResult()
    }

    fun triggerMockLogout() {
      mockLoginModel.showChangeDriverIdDialog(this@DriverDebugActivity)
    }
  }

  /**
   * Reads back the texts the init steps put into the views, so driverId holds whatever the view
   * shows at click time: the id, "-", or an empty view if the async lookup has not finished.
   */
  private fun copyDebugInfo() {
    val debugJson = JSONObject()
    debugJson.put("versionName", findViewById<TextView>(R.id.version_name).text ?: "-")
    debugJson.put("versionCode", findViewById<TextView>(R.id.version_code).text ?: "-")
    debugJson.put("bundleVersion", findViewById<TextView>(R.id.bundle_version).text ?: "-")
    debugJson.put("deviceId", findViewById<TextView>(R.id.device_id).text ?: "-")
    debugJson.put("driverId", findViewById<TextView>(R.id.driver_id).text ?: "-")
    // The safe cast yields null if the service is not a ClipboardManager, and then nothing is
    // copied.
    val manager = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    val data = ClipData.newPlainText("debugInfo", debugJson.toString())
    manager?.setPrimaryClip(data)
  }

  /**
   * In auto-test runs this hides the React debug group, the network switch and the APM button;
   * otherwise the screen is left unchanged.
   */
  private fun initAutoTest() {
    if (!AutoTestConfig.isAutoTest) {
      return
    }
    findViewById<LinearLayout>(R.id.react_debug_layout).visibility = View.GONE
    findViewById<Button>(R.id.btn_network_switch).visibility = View.GONE
    findViewById<Button>(R.id.btn_apm).visibility = View.GONE
  }

  private fun initDebugInfo() {
    val versionName = LoginUtils.getVersionName() ?: ""
    findViewById<TextView>(R.id.version_name).text = versionName
    val versionCode = LoginUtils.getVersionCode()
    // A null version code shows as "-", while a null version name shows as an empty string.
    val vc = versionCode?.toString() ?: "-"
    findViewById<TextView>(R.id.version_code).text = vc
    val deviceId = Secret.getDeviceIdWithCache(AppContextHolder.requireContext() as Application) ?: ""
    findViewById<TextView>(R.id.device_id).text = deviceId
    LogManager.logDebug(TAG) { "deviceId: $deviceId" }
    // The driver id is only looked up for a logged-in user; otherwise the driver_id view keeps its
    // layout text.
    if (LoginServiceHelper.isLoggedIn()) {
      // Profile calls run on the IO dispatcher, and the view is updated back on the main
      // dispatcher, since views must be touched on the main thread.
      GlobalScope.launch(HandlerDispatchers.ioDispatcher) {
        val userProfile = UserManager.fetchUserProfileResponse().profile
        var driverId = userProfile.id
        // The cached profile id is checked first; a blank id falls back to getUserProfileRsp. For
        // example, a blank id with a non-Success result shows "-".
        if (driverId.isBlank()) {
          val response = UserManager.getUserProfileRsp()
          driverId = if (response is Result2.Success<UserProfileResponse>) response.data.profile.id else "-"
        }
        withContext(HandlerDispatchers.main) {
          findViewById<TextView>(R.id.driver_id).text = driverId
          LogManager.logDebug(TAG) { "driverId: $driverId deviceId $deviceId" }
        }
      }
    }

    val reactService = SpearServiceLoader.getService(IReactService::class.java)
    // A null service or null bundle info shows as "-".
    val bundleInfo = reactService?.bundleInfo ?: "-"
    findViewById<TextView>(R.id.bundle_version).text = bundleInfo

    findViewById<TextView>(R.id.config_info).setOnClickListener {
      SpearServiceLoader.getService(IRouterService::class.java)
        ?.build("/driver/debug/config")?.getResult()
    }

    findViewById<TextView>(R.id.cookie_info).setOnClickListener {
      SpearServiceLoader.getService(IRouterService::class.java)
        ?.build("/driver/debug/cookie")?.getResult()
    }

    findViewById<TextView>(R.id.push_info).setOnClickListener {
      SpearServiceLoader.getService(IRouterService::class.java)
        ?.build("/driver/debug/push")?.getResult()
    }

    findViewById<TextView>(R.id.debug_info_copy_btn).setOnClickListener {
      copyDebugInfo()
    }

    // Written as a fixed string, not read from build data.
    findViewById<TextView>(R.id.build_no).text = "963"

    findViewById<Button>(R.id.btn_to_rn_debug_pages).setOnClickListener {
      startActivity(Intent(this, RNStubConfigActivity::class.java))
    }

    findViewById<Button>(R.id.btn_to_select_bundle_page).setOnClickListener {
      SpearServiceLoader.getService(IReactService::class.java)?.openDebugActivity(this)
    }

    findViewById<Button>(R.id.btn_rn_forbidden_zone).setOnClickListener {
      SpearServiceLoader.getService(IReactService::class.java)
        ?.openRNPage("@shopee-rn/main/FORBIDDEN_ZONE")
    }

    findViewById<Button>(R.id.btn_open_shopee_pay).setOnClickListener {
      // The input starts with "DEMO", and the cursor is placed at its end; on Ok the entered text
      // becomes the last path segment of the page opened.
      val et = EditText(this)
      et.setText("DEMO")
      et.setSelection(et.text.length)
      val builder = AlertDialog.Builder(this)
      builder.setTitle("Please Input Page Name")
      builder.setView(et)
      builder.setPositiveButton("Ok") { _, _ ->
        val pageName = et.text.toString()
        SpearServiceLoader.getService(IReactService::class.java)
          ?.openRNPage("@shopee-rn/shopeepay/$pageName")
      }
      builder.setNegativeButton("Cancel", null)
      builder.setCancelable(true).show()
    }

    findViewById<Button>(R.id.btn_to_restart_app).setOnClickListener {
      // The thrown exception follows the kill call, so the handler ends in a crash even if the
      // process is still running afterwards.
      ProcessKiller.killProcess()
      // make app crash
      throw NullPointerException()
    }

    findViewById<Button>(R.id.btn_share_debug_log).setOnClickListener {
      DebugLogHelper.zipLogsAsync()
    }

    findViewById<Button>(R.id.btn_show_spx_condition).setOnClickListener {
      // Reads the global consent flag at click time, so each tap reflects the current app config.
      val enable = ConfigManagerHolder.instance
        .appConfigManager.getAppGlobalConfig().consent.consentSpxEnable
      // A local delegated property, keyed per logged-in user id in the "global" group, with an
      // empty default; it is read each time it is used in the string templates below.
      val lastShowTimeDelegate by StringPrefDelegate(
        "global",
        "spx_tos_pop_time_${LoginRepository.loginData.userId}",
        ""
      )

      ToastUtil.showToast(
        this, "isSpxEnable: $enable\nlast show spx agreement: $lastShowTimeDelegate",
        Toast.LENGTH_LONG
      )

      // Logs the same text as the toast so the values also show up in collected logs.
      LogManager.logWarning(TAG) {
        "isSpxEnable: $enable\nlast show spx agreement: $lastShowTimeDelegate"
      }
    }
  }

  private fun initOtherDebug() {
    findViewById<Switch>(R.id.enable_request_error_toast).apply {
      // The switch shows on only when the app is in the foreground and the interceptor already has
      // error toasts enabled; toggling writes straight to the shared interceptor instance.
      isChecked = AppContextHolder.isForeground() &&
        InterceptorInstances.toastDebugInfoInterceptor.getEnableErrorToast()

      setOnCheckedChangeListener { _, isChecked ->
        InterceptorInstances.toastDebugInfoInterceptor
          .setEnableErrorToast(isChecked)
      }
    }

    findViewById<Button>(R.id.btn_network_switch).setOnClickListener {
      mRouter?.build("/driver/debug/env")?.getResult()
    }

    findViewById<Button>(R.id.btn_debug_tool).setOnClickListener {
      // The window opens only when APM is ready and in debug mode; this button passes true, while
      // onResume passes false.
      if (ApmHolder.isApmReady()) {
        if (ApmContext.isDebug()) {
          Apm.debugView().showApmWindow(this, true)
        }
      }
    }

    findViewById<Button>(R.id.btn_apm).setOnClickListener {
      startActivity(Intent(this, ApmMenuActivity::class.java))
    }

    findViewById<Button>(R.id.btn_router_debug).setOnClickListener {
      mRouter?.build("/driver/debug/navigate")?.getResult()
    }

    findViewById<Button>(R.id.btn_test_entrance).setOnClickListener {
      startActivity(Intent(this, DriverTestActivity::class.java))
    }

    // Calls the listener's stopped callback directly with this activity, without the activity
    // actually stopping.
    findViewById<Button>(R.id.show_init_cost).setOnClickListener {
      DefaultLifecycleListener.onActivityStopped(this)
    }

    // Likewise calls the started callback directly.
    findViewById<Button>(R.id.show_daemon_cost).setOnClickListener {
      DefaultLifecycleListener.onActivityStarted(this)
    }

    // Nullable lookups with safe calls let the layout leave out any of these buttons; a missing
    // one simply gets no listener.
    findViewById<Button?>(R.id.btn_tracking_entrance)?.setOnClickListener {
      startActivity(Intent(this, TrackingActivity::class.java))
    }

    findViewById<Button?>(R.id.btn_show_versions)?.setOnClickListener {
      startActivity(Intent(this, SDKVersionShowActivity::class.java))
    }

    findViewById<Button?>(R.id.btn_read_native_config)?.setOnClickListener {
      val reactService = SpearServiceLoader.getService(IReactService::class.java)
      // A null service gives null text, and the toast then shows no message.
      val text = reactService?.readContent("main", "strings/@shopee-rn/main/i18n/native-config.json")
      Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }

    findViewById<Button?>(R.id.btn_read_drawer_config)?.setOnClickListener {
      val reactService = SpearServiceLoader.getService(IReactService::class.java)
      val text = reactService?.readContent("main", "strings/@shopee-rn/main/i18n/drawer-config-android.json")
      Toast.makeText(this, text, Toast.LENGTH_LONG).show()
    }

    // Local delegated var; the listener closure writes through it, so each toggle is saved under
    // "enableTmsDebug" before the TMS service is told the new value.
    var enableTMSDebug by BooleanPrefDelegate(
      "react_debug_info", "enableTmsDebug", false
    )

    findViewById<Switch>(R.id.enable_tms_debug).apply {
      // Like the error-toast switch, the saved value is shown only while the app is in the
      // foreground.
      isChecked = AppContextHolder.isForeground() && enableTMSDebug

      setOnCheckedChangeListener { _, b ->
        enableTMSDebug = b
        SpearServiceLoader.getService(IDriverDebugOnly::class.java)
          ?.initTmsDebug(enableTMSDebug)
      }
    }
  }

  private fun initReactDebug() {
    // Defaults to off; toggling only saves the flag, and nothing else is triggered here.
    var enableRnDebug by BooleanPrefDelegate(
      "react_debug_info", "rn_debug_bundle", false
    )

    findViewById<Switch>(R.id.enable_rn_debug).apply {
      isChecked = enableRnDebug
      setOnCheckedChangeListener { _, b ->
        enableRnDebug = b
      }
    }

    // Defaults to on, unlike the RN debug flag.
    var enableHotUpdate by BooleanPrefDelegate(
      "react_debug_info", "rn_hot_update_enable", true
    )

    findViewById<Switch>(R.id.enable_hot_update).apply {
      isChecked = enableHotUpdate
      setOnCheckedChangeListener { _, b ->
        enableHotUpdate = b
        // Only turning the switch on starts an update to the newest version; turning it off just
        // saves false.
        if (enableHotUpdate) {
          SpearServiceLoader.getService(IReactService::class.java)
            ?.updateToNewestVersion()
        }
      }
    }
  }

  companion object {
    const val TAG = "DriverDebugActivity"
  }

  /**
   * Each time the activity comes to the front it shows the APM window with false, under the same
   * ready and debug checks as the debug-tool button.
   */
  override fun onResume() {
    ActivityLifecycleManager.resumeBegin(this)
    super.onResume()
    if (ApmHolder.isApmReady()) {
      if (ApmContext.isDebug()) {
        Apm.debugView().showApmWindow(this, false)
      }
    }
    ActivityLifecycleManager.resumeEnd(this)
  }

  /**
   * Same begin/super/end wrapping as the other lifecycle overrides, so timing brackets the
   * framework work.
   */
  override fun onRestart() {
    ActivityLifecycleManager.restartBegin(this)
    super.onRestart()
    ActivityLifecycleManager.restartEnd(this)
  }

  override fun onStart() {
    ActivityLifecycleManager.startBegin(this)
    super.onStart()
    ActivityLifecycleManager.startEnd(this)
  }
}
