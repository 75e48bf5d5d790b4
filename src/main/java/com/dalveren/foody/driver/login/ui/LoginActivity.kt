/*
 * Hosts the driver login screen. It inflates the login layout and binds an inner Handler and the
 * view model to it. While GlobalConfig.isShowReminder is set, it first overlays a location
 * requirement fragment. The Handler observes the view model's error code state: -1 dismisses the
 * reminder, asks for missing location permissions and starts SecuritySDK, while 0 kills the
 * process. Login clicks ask for app permissions on Android 6.0 and above before handing off to
 * LoginActivityHook. The create, start, restart and resume overrides wrap their super call in
 * ActivityLifecycleManager begin and end markers.
 */
package com.dalveren.foody.driver.login.ui

import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.router.service.IRouterService
import com.dalveren.android.safemode.ProcessKiller
import com.dalveren.apm.base.ApmContext
import com.dalveren.apm.core.Apm
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.apm.ApmHolder
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.global.permission.IRequestPermissionHelper
import com.dalveren.foody.driver.global.permission.RequestPermissionHelper
import com.dalveren.foody.driver.location.ui.LocationRequirementFragment
import com.dalveren.foody.driver.login.viewmodule.FragmentManagerWrapper
import com.dalveren.foody.driver.login.viewmodule.LoginViewModule
import com.dalveren.foody.driver.network.dns.DnsCacheManager
import com.dalveren.foody.driver.security.SecuritySDK
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.ui.DialogManager
import vn.foody.delivery.R
import app.concurrent.HandlerDispatchers
import app.databinding3.LoginBinding
import app.dialog2.PermissionChecker
import app.permissions.LocationPermissions
import app.services.SpearServiceLoader
import app.log3.LogManager
import driver.login.hook.LoginActivityHook
import base.BaseActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@Route(path = "/driver/login")
class LoginActivity : BaseActivity() {
    companion object {
        const val TAG = "LoginActivity"
    }

    /**
     * Activity-scoped through viewModels(), so the same instance survives configuration changes
     * and is also bound into the layout.
     */
    val viewModule: LoginViewModule by viewModels()
    /**
     * Shared by onLoginClicked and onLocationRequireResult, and fed the system's answers from
     * onRequestPermissionsResult.
     */
    internal val requestPermissionHelper = RequestPermissionHelper()

    /**
     * Lazy so the wrapper is built on first use, after the activity exists, rather than during
     * construction.
     */
    private val mFragmentManagerWrapper: FragmentManagerWrapper by lazy {
        FragmentManagerWrapper(
            this
        )
    }


    fun onAppPermissionsDenied() {
        // Switches to the main dispatcher because onLoginClicked calls this from a
        // default-dispatcher coroutine, and a dialog must be shown on the main thread;
        // lifecycleScope drops the work if the activity is destroyed.
        lifecycleScope.launch(HandlerDispatchers.mainDispatcher) {
            DialogManager.showAppPermissionsRequestDialog(
                this@LoginActivity,
                {
                    // The first action opens the app's system settings; the second, empty action
                    // only dismisses.
                    LocationPermissions.openAppSettings(this@LoginActivity)
                },
                {
                }
            )
        }
    }

    override fun finish() {
        super.finish()

        // Called after super.finish so the fade pair replaces the default exit animation.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
    override fun onBackPressed() {

        val visibleFragment = mFragmentManagerWrapper.findVisibleFragment()

        // The reminder cannot be dismissed with back; the app goes to the background instead, so
        // the reminder stays until the user answers it.
        if (visibleFragment is LocationRequirementFragment) {
            moveTaskToBack(true)
            return
        }

        val handledByFragment = mFragmentManagerWrapper.popBackFragment()

        // With nothing left to pop, the task is backgrounded rather than the activity finished, so
        // the login screen is kept.
        if (!handledByFragment) {
            moveTaskToBack(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)

        val h = Handler()

        val binding: LoginBinding

        try {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_login)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            // On a missing layout resource the activity finishes early, and createEnd is never
            // recorded on this path.
            AOPHelper.safelyFinishActivity(this@LoginActivity)
            return
        }

        binding.lifecycleOwner = this

        binding.handler = h
        binding.viewModule = viewModule

        // The Handler reacts to every value the view model posts here.
        viewModule.getErrorCodeState().observe(this, h.locationRequireObserver)

        if (GlobalConfig.isShowReminder) {
            // Added to the back stack so that popBackFragment in onLocationRequireResult can
            // remove it.
            mFragmentManagerWrapper.showFragment(
                LocationRequirementFragment::class.java,
                addToBackstack = true
            )
            ActivityLifecycleManager.createEnd(this)
            return
        }

        ActivityLifecycleManager.createEnd(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        requestPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Permission results also reach DnsCacheManager, not just the helper.
        DnsCacheManager.onRequestPermissionsResult(permissions, grantResults)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        viewModule.onRestoreInstance(this, savedInstanceState)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()

        //如果apm已初始化，则开启debug窗口
        if (ApmHolder.isApmReady() && ApmContext.isDebug()) {
            Apm.debugView().showApmWindow(this, false)
        }

        // Logged on every resume, so returning from the background counts as another view.
        TrackerUtils.trackUserBehavior("foody_driver_login",
            "login_welcome_page", operation = "view")

        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Written after super so the view model's entries are added to the same bundle that
        // onRestoreInstanceState later hands back.
        viewModule.onSaveInstance(outState)
    }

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

    inner class Handler {
        val locationRequireObserver = Observer<Int?> { onLocationRequireResult(this@LoginActivity, it)  }
        
        fun onLocationRequireResult(activity: LoginActivity, integer: Int?) {
            LogManager.logDebug(TAG) { "Location.Require.Result[$integer]" }
            // Runs for every value, null included, so the top fragment is always popped first;
            // values other than -1 and 0 end here.
            activity.mFragmentManagerWrapper.popBackFragment()

            if (integer ==
                -1
            ) {
                // Cleared so a later onCreate skips the reminder fragment.
                GlobalConfig.isShowReminder = false

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //6.0才用动态权限
                    val arg =
                        LocationPermissions.getAllPermissions().toTypedArray()
                    if (!PermissionChecker.hasPermissions(
                            activity,
                            *arg
                        )
                    ) {
                        // Requested off the main thread and only when something is missing; the
                        // returned result is not used here.
                        activity.lifecycleScope.launch(
                            HandlerDispatchers.defaultDispatcher
                        ) {
                            activity.requestPermissionHelper.requestAppPermissions(
                                activity
                            )
                        }
                    }
                }

                // GlobalScope keeps the SDK start independent of this activity's lifecycle.
                GlobalScope.launch(HandlerDispatchers.immediateDispatcher) {
                    SecuritySDK.init()
                }
            } else if (integer ==
                0
            ) {
                // A value of 0 ends the whole process instead of only this screen.
                ProcessKiller.killProcess()
            }
        }

        private fun startLogin() {
            LoginActivityHook.navigateAfterLogin(this@LoginActivity,viewModule)
        }

        fun onSignUpClicked() {
            LoginActivityHook.copyDriverInfo(this@LoginActivity)
        }

        private suspend fun signUpAfterPermission() {
            when (requestPermissionHelper.requestAppPermissions(this@LoginActivity)) {
                IRequestPermissionHelper.RequestPermissionResult.GRANTED -> viewModule.signup(this@LoginActivity)
                IRequestPermissionHelper.RequestPermissionResult.DENIED -> onAppPermissionsDenied()
                else -> {}
            }
        }

        fun onLoginClicked() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                lifecycleScope.launch(HandlerDispatchers.defaultDispatcher) {
                    // Any result other than GRANTED or DENIED leaves the user on this screen with
                    // no action.
                    when (requestPermissionHelper.requestAppPermissions(this@LoginActivity)) {
                        IRequestPermissionHelper.RequestPermissionResult.GRANTED -> startLogin()
                        IRequestPermissionHelper.RequestPermissionResult.DENIED -> onAppPermissionsDenied()
                        else -> {}
                    }
                }
            } else {
                startLogin()
            }
            // Recorded at once for every click, before the coroutine above has a permission
            // result.
            TrackerUtils.trackUserBehavior("foody_driver_login",
                "login_welcome_page", operation = "click")
        }

        fun navigateToRegister() {
            val service = SpearServiceLoader
                .getService(IRouterService::class.java)
            // If no router service is registered, the safe calls make this a no-op; the value from
            // getResult is discarded.
            service?.build("/user/register")?.getResult()
        }
    }
}
