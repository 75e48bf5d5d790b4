/*
 * Shows the font scale setting screen at its router path, binding a FontScaleViewModel and a
 * FontSettingActions handler into the layout. onCreate inflates the data-binding layout, hands it
 * the view model and handler, and sets the toolbar title; if the layout resource is missing it
 * logs, finishes the activity and returns before any binding. Applying a scale stores it in
 * RobotoFontConfig and schedules an app relaunch. Each lifecycle override wraps its super call in
 * begin/end calls on ActivityLifecycleManager.
 */
package com.dalveren.foody.driver.setting

import android.content.res.Resources
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.base.roboto.RobotoFontConfig
import com.dalveren.android.base.roboto.widget.RobotoToolBar
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.global.ReLaunchUtils
import app.databinding.ViewIds
import app.databinding3.FontSettingBinding
import driver.settings.FontScaleViewModel
import base.BaseActivity
import vn.foody.delivery.R

@Route(path = "/driver/font_setting")
class FontSettingActivity : BaseActivity() {

    inner class FontSettingActions {
        fun onBackClick()  = onBackPressed()
        /**
         * The scale is written to RobotoFontConfig before the relaunch is scheduled, and the
         * relaunch fires 1500 ms later.
         */
        fun resetFontAndRelaunch() {
            RobotoFontConfig.setFontScale(viewModule.scale)
            ReLaunchUtils.scheduleReLaunch(1500L)
        }
    }

    /**
     * Activity-scoped view model, created lazily on first access; it is also given to the layout
     * as fontSizeItem, so the layout and resetFontAndRelaunch share one instance.
     */
    private val viewModule: FontScaleViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        // createBegin runs before super.onCreate, but createEnd runs only on the normal path; the
        // early return for a missing layout skips it.
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        val binding = try {
            DataBindingUtil.setContentView<FontSettingBinding>(this, R.layout.activity_font_setting)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        // Setting a lifecycle owner lets the binding observe lifecycle-aware data, such as
        // LiveData, exposed by the bound objects.
        binding.lifecycleOwner = this
        binding.fontSizeItem = viewModule
        binding.fontOption = FontSettingActions()
        val toolbar = findViewById<RobotoToolBar>(ViewIds.toolbar)
        adaptImmersion(toolbar, resources.getString(R.string.change_font_scale))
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
