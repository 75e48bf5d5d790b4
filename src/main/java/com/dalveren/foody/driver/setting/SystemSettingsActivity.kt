/*
 * Runs the driver's system settings screen, where camera, display-over-other-apps and album
 * switches pass their new checked state, together with this activity, to SystemSettingsViewModel.
 * onCreate binds the layout to the view model and the Actions handler, then wires each switch row.
 * Permission results and onStart are forwarded to the view model, and onResume records a view
 * event. Each lifecycle override is bracketed by ActivityLifecycleManager begin and end calls.
 */
package com.dalveren.foody.driver.setting

import android.annotation.SuppressLint
import android.content.res.Resources
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.ui.SwitchCompatCompoundListener
import app.databinding3.SystemSettingsBinding
import kotlinx.android.synthetic.main.activity_system_settings.*
import vn.foody.delivery.R
import base.BaseActivity

@Route(path = "/driver/system_settings")
class SystemSettingsActivity : BaseActivity() {

    private val viewModel: SystemSettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // If the layout resource is missing, the exception is logged, the activity finishes and
        // onCreate returns before any binding or view wiring, so createEnd is never called.
        val binding: SystemSettingsBinding = try {
            DataBindingUtil.setContentView(this, R.layout.activity_system_settings)
        } catch (error: Resources.NotFoundException) {
            AOPHelper.logException(error)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        binding.viewModel = viewModel
        binding.handler = Actions()
        binding.activity = this
        binding.lifecycleOwner = this

        adaptImmersion(toolbar, resources.getString(R.string.system_settings))

        val cameraAccessSwitchListener = SwitchCompatCompoundListener(switch_access_camera, {
            // The switch is inverted here by hand, so the view model gets the new state, e.g. an
            // unchecked switch sends true.
            switch_access_camera.isChecked = !switch_access_camera.isChecked
            viewModel.onClickedCameraSwitch(this, switch_access_camera.isChecked)
        })
        // The row and the switch share one listener, so tapping either reaches the same callback.
        access_camera.setOnClickListener(cameraAccessSwitchListener)
        switch_access_camera.setOnTouchListener(cameraAccessSwitchListener)

        val displayOverSwitchListener = SwitchCompatCompoundListener(switch_display_over_other_apps, {
            switch_display_over_other_apps.isChecked = !switch_display_over_other_apps.isChecked
            viewModel.onClickedDisplayOverSwitch(
                this,
                switch_display_over_other_apps.isChecked
            )
        })
        display_over_other_apps.setOnClickListener(displayOverSwitchListener)
        switch_display_over_other_apps.setOnTouchListener(displayOverSwitchListener)

        ActivityLifecycleManager.createEnd(this)
    }

    inner class Actions {
        fun onBack() {
            onBackPressed()
        }
    }

    /**
     * Flips only on ACTION_UP, so one gesture gives one toggle; returning true for every event
     * consumes the touch, keeping the switch's own handling from toggling it again.
     */
    @SuppressLint("ClickableViewAccessibility")
    val albumAccessSwitchListener: View.OnTouchListener = View.OnTouchListener { view, event ->
        if (event?.action == MotionEvent.ACTION_UP) {
            switch_access_album.isChecked = !switch_access_album.isChecked
            viewModel.onClickedAlbumSwitch(
                this,
                switch_access_album.isChecked
            )
        }
        true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The spread copies the Array<out String> into a new Array<String> to match the view
        // model's parameter.
        viewModel.onRequestPermissionsResult(this, requestCode, arrayOf(*permissions), grantResults)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        viewModel.trackSettingsEvent(operation = "view")
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStart() {
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        // Called on every start, including after onRestart, so it repeats each time the screen
        // becomes visible again.
        viewModel.refreshPermissionStates(this)
        ActivityLifecycleManager.startEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }
}
