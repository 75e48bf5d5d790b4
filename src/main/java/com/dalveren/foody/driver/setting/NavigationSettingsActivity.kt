/*
 * Shows the navigation settings screen. It binds a MapAppViewModel and a BackActions handler into
 * the data-bound layout, and the confirm action saves the chosen map app before leaving. Each
 * lifecycle callback wraps its super call between matching begin and end calls to
 * ActivityLifecycleManager.
 */
package com.dalveren.foody.driver.setting

import android.content.res.Resources
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.base.roboto.widget.RobotoToolBar
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import app.databinding3.NavigationSettingsBinding
import app.databinding.ViewIds
import driver.settings.MapAppViewModel
import vn.foody.delivery.R

@Route(path = "/driver/navigation_settings")
class NavigationSettingsActivity : BaseActivity() {

    /**
     * The viewModels() delegate creates this lazily on first access and keeps it across
     * configuration changes, so the binding and BackActions use the same instance.
     */
    private val mViewModule: MapAppViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // If the layout cannot be inflated, the activity logs the error, finishes and returns, so
        // the binding is never set up and createEnd is skipped.
        val binding = try {
            DataBindingUtil.setContentView<NavigationSettingsBinding>(
                this,
                R.layout.activity_navigation_settings
            )
        } catch (ex: Resources.NotFoundException) {
            AOPHelper.logException(ex)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        binding.viewModel = mViewModule
        // BackActions is an inner class, so its actions can reach this activity's onBackPressed
        // and view model.
        binding.handler = BackActions()
        val toolBar = findViewById<RobotoToolBar>(ViewIds.toolbar)
        adaptImmersion(toolBar, resources.getString(R.string.navigation_setting))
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

    /**
     * The layout calls these actions through the binding's handler variable.
     */
    inner class BackActions {
        fun onBack() {
            onBackPressed()
        }

        /**
         * The choice is saved before leaving the screen, whereas onBack leaves without saving.
         */
        fun onConfirm() {
            mViewModule.saveMapApp()
            onBackPressed()
        }
    }
}
