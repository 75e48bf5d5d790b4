/*
 * Shows a test screen that binds the activity_test_login_scope layout to a LoginScopeViewModule
 * through data binding. Each overridden lifecycle callback reports to ActivityLifecycleManager
 * before and after the matching super call.
 */
package com.dalveren.foody.driver.test

import android.content.res.Resources
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import app.databinding3.LoginScopeBinding
import vn.foody.delivery.R

class LoginScopeTestActivity : AppCompatActivity() {
    /**
     * The delegate creates the ViewModel on first access and keeps it across configuration changes
     * of this activity.
     */
    val viewModule: LoginScopeViewModule by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // If the layout resource is missing, the exception is logged, the activity is finished and
        // onCreate returns early, so createEnd is not reported for that launch.
        val binding = try {
            DataBindingUtil.setContentView<LoginScopeBinding>(
                this,
                R.layout.activity_test_login_scope
            )
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        // The layout reads its viewModel variable from here, so this must run before any binding
        // expression can reach the ViewModel.
        binding.viewModel = viewModule
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

}
