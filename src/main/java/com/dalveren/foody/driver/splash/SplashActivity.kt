/*
 * Launch screen that binds the splash layout to SplashViewModel and starts the login check through
 * CheckLoginDiff. Each lifecycle callback is wrapped in ActivityLifecycleManager begin/end calls.
 * onCreate stops early when the activity is not the task root, when the layout cannot be inflated,
 * or when safe mode is active. Only the full path sets hadShownSplash. finish and onStop record
 * login state and a stop timestamp in ShopeeFoodAppStartTrace, and onDestroy clears
 * GlobalConfig.splashShowing.
 */
package com.dalveren.foody.driver.splash

import android.content.res.Resources
import android.os.Bundle
import android.view.View.SYSTEM_UI_FLAG_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_IMMERSIVE
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.dalveren.android.safemode.SafeModeService
import com.dalveren.apm.base.gson.append
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.apm.startup.ShopeeFoodAppStartTrace
import com.dalveren.foody.driver.global.GlobalConfig
import com.dalveren.foody.driver.login.CheckLoginDiff
import com.dalveren.foody.driver.login.business.LoginServiceHelper
import com.dalveren.foody.driver.tracker.TrackerUtils
import app.databinding3.SplashBinding
import app.log3.LogManager
import app.services.SpearServiceLoader
import com.google.gson.JsonObject
import base.BaseActivity
import vn.foody.delivery.R

/**
 *  启动页面
 */
class SplashActivity : BaseActivity() {

    companion object {
        const val TAG = "SplashActivity"

        /**
         * Becomes true only after onCreate has started the login check; other code can read it but
         * only this class can write it.
         */
        var hadShownSplash = false
            private set

        /**
         * Process-wide and publicly writable; while true, onResume in any instance skips the
         * splash view report.
         */
        @JvmField
        var hasSplashViewEventBeenReported = false
    }

    private val mSplashViewModel: SplashViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // When other activities already sit below this one in its task, close at once; createEnd
        // is still called so the begin/end pair stays matched.
        if (!isTaskRoot) {
            LogManager.logInfo(TAG) { "onCreate() >>> not task root, finish itself" }
            finish()
            ActivityLifecycleManager.createEnd(this)
            return
        }
        // A missing layout resource is logged and the activity is closed through AOPHelper rather
        // than letting the exception escape onCreate.
        val binding = try {
            DataBindingUtil.setContentView<SplashBinding>(this, R.layout.activity_splash)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        // Without a lifecycle owner, LiveData-backed expressions in the layout would not update.
        binding.lifecycleOwner = this
        binding.setViewModel(mSplashViewModel)
        val safeModeService = SpearServiceLoader.getService(SafeModeService::class.java)
        // A null service counts as not in safe mode; in safe mode the login check is skipped and
        // hadShownSplash stays false.
        if (safeModeService?.checkSafeMode() == true) {
            ActivityLifecycleManager.createEnd(this)
            return
        }

        with(CheckLoginDiff) { checkLogin(mSplashViewModel) }
        hadShownSplash = true

        LogManager.logWarning(TAG) { "onCreate() >>> " }
        ActivityLifecycleManager.createEnd(this)
    }

    /**
     * Non-sticky immersive mode: a swipe brings the bars back until these flags are applied again
     * on the next focus gain.
     */
    private fun hideSystemUI() {
        window.decorView.systemUiVisibility =
            (SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or SYSTEM_UI_FLAG_IMMERSIVE
                    or SYSTEM_UI_FLAG_FULLSCREEN)
    }

    override fun finish() {
        super.finish()
        // Replaces the default exit animation; this must follow super.finish().
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        LogManager.logDebug(TAG) { "finish" }
        // Runs on every finish, including the early exits in onCreate.
        ShopeeFoodAppStartTrace.save("isLogin", LoginServiceHelper.isLoggedIn())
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

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemUI()
        }
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()

        if (!hasSplashViewEventBeenReported) {
            TrackerUtils.trackUserBehavior(
                "foody_driver_splash_page",
                operation = "view",
                data = JsonObject().append("scene", "1")
            )
            LogManager.logWarning(TAG) { "reportSplashViewEvent()" }
            hasSplashViewEventBeenReported = true
        } else {
            LogManager.logWarning(TAG) { "reportSplashViewEvent() >>> has been reported" }
        }
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStop() {
        super.onStop()
        // A new timestamp source is created for each stop, and its reading is stored under
        // splashOnStopTimestamp.
        val currentTimestamp = ShopeeFoodAppStartTrace.timestampSource.create().nowMillis()
        LogManager.logDebug(TAG) { "onStop $currentTimestamp" }
        ShopeeFoodAppStartTrace.save("splashOnStopTimestamp", currentTimestamp)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared no matter which onCreate path ran.
        GlobalConfig.splashShowing = false
        LogManager.logDebug(TAG) { "onDestroy" }
    }

}
