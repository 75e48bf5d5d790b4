/*
 * Shows the language setting screen at its router path, binding a LanguageViewModel and a
 * LanguageActions handler into the layout. onCreate follows the same sequence as the font screen:
 * inflate the layout, log and finish if it is missing, otherwise attach the view model and handler
 * and set the toolbar title. Applying a language is delegated to the view model with this activity
 * as its argument. Each lifecycle override wraps its super call in ActivityLifecycleManager
 * begin/end calls.
 */
package com.dalveren.foody.driver.setting

import android.content.res.Resources
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.base.roboto.widget.RobotoToolBar
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import app.databinding.ViewIds
import app.databinding3.LanguageBinding
import driver.settings.LanguageViewModel
import base.BaseActivity
import vn.foody.delivery.R

@Route(path = "/driver/language")
class LanguageActivity : BaseActivity() {

    companion object {
        const val TAG = "LanguageActivity"
    }

    inner class LanguageActions {
        fun onBackClick()  = onBackPressed()
        fun applyLanguage() {
            // Passes the outer activity explicitly, because a plain this inside the inner class
            // would be LanguageActions.
            viewModule.applyLanguage(this@LanguageActivity)
        }
    }

    private val viewModule: LanguageViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // On Resources.NotFoundException the activity is finished and onCreate returns early, so
        // createEnd is never recorded for that launch.
        val binding = try {
            DataBindingUtil.setContentView<LanguageBinding>(this, R.layout.activity_language)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }

        binding.viewModel = viewModule
        // Makes onBackClick and applyLanguage available to the layout's bindings.
        binding.handler = LanguageActions()
        val toolbar = findViewById<RobotoToolBar>(ViewIds.toolbar)
        adaptImmersion(toolbar, resources.getString(R.string.language))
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
