/*
 * Shows a safe-mode screen with two ways back to the splash screen: one clears all app data
 * through SafeModeService before restarting, the other restarts without changing anything. The
 * toolbar's navigation button just finishes the screen. As in other screens, each lifecycle
 * callback wraps its super call between ActivityLifecycleManager begin and end calls. A missing
 * layout makes onCreate log the error, finish and return before any button is wired.
 */
package com.dalveren.foody.driver.setting

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.widget.Toast
import base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.base.roboto.widget.RobotoButton
import com.dalveren.android.base.roboto.widget.RobotoToolBar
import com.dalveren.android.foody.kit.ui.StatusBarHelper
import com.dalveren.android.safemode.SafeModeService
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.splash.SplashActivity
import com.dalveren.foody.driver.widgets.ToastUtil
import app.concurrent.HandlerDispatchers
import app.databinding.ViewIds
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.services.SpearServiceLoader
import vn.foody.delivery.R

@Route(path = "/driver/safemode")
class SafeModeActivity : BaseActivity() {

    private fun initTitleBar() {
        val toolBar = findViewById<RobotoToolBar>(ViewIds.toolbar)
        val title = resources.getString(R.string.safe_mode_title)
        adaptImmersion(toolBar, title)
        // The toolbar is looked up again by the same id, and pressing its navigation button closes
        // the screen without going to the splash screen.
        findViewById<RobotoToolBar>(ViewIds.toolbar).setNavigationOnClickListener {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // The light status bar mode is applied before the content view is set.
        StatusBarHelper.setStatusBarMode(this, StatusBarHelper.MODE.LIGHT)
        try {
            setContentView(R.layout.activity_safe_mode)
        } catch (ex: Resources.NotFoundException) {
            AOPHelper.logException(ex)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        initTitleBar()

        // Clears all app data, tells the user, then restarts from the splash screen.
        findViewById<RobotoButton>(ViewIds.btn_clear_data).setOnClickListener {
            // GlobalScope ties this coroutine to no lifecycle, so it keeps running even after the
            // activity is finished or destroyed.
            GlobalScope.launch(HandlerDispatchers.getImmediateDispatcher()) {
                val safeModeService =
                    SpearServiceLoader.getService(SafeModeService::class.java)
                // If the service loader returns null, nothing is cleared, yet the success toast
                // and the restart still happen.
                safeModeService?.clearAllData(this@SafeModeActivity)
                // The toast is switched onto the main dispatcher before it is shown.
                withContext(HandlerDispatchers.getMainDispatcher()) {
                    ToastUtil.showToast(this@SafeModeActivity, getString(R.string.clear_cache_data_success), Toast.LENGTH_SHORT)
                }
                // The splash screen is started and then this activity finishes, so safe mode does
                // not remain in the back stack.
                startActivity(Intent(this@SafeModeActivity, SplashActivity::class.java))
                finish()
            }
        }

        // Exiting follows the same restart path as clearing, but leaves the app data untouched.
        findViewById<RobotoButton>(ViewIds.btn_exit).setOnClickListener {
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
        }
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }
}
