/*
 * Shows the self-registration selfie camera, reached through the "/driver/selfie_camera" route. It
 * inflates the selfie layout and binds it to the activity's dataBinding, to a
 * SelfRegistrationCameraViewModel scoped to this activity, and to this activity as lifecycle
 * owner. It then hands a PreviewController to the base class through widgets. Every lifecycle
 * override brackets the super call with matching ActivityLifecycleManager begin and end calls.
 */
package com.dalveren.foody.driver.selfregistration.camera.selfie

import android.content.res.Resources
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraActivity
import app.databinding3.CommonCameraLayoutBinding
import zs.SelfRegistrationCameraViewModel
import vn.foody.delivery.R
import app.camera4.PreviewController

@Route(path = "/driver/selfie_camera")
class SelfieCameraActivity : CommonCameraActivity() {

    override val viewModel: SelfRegistrationCameraViewModel by viewModels()

    // front-facing camera
    override val facing: Int get() {
        return 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)

        // If the layout resource is missing, the exception is logged and the activity is finished
        // before any binding happens, so createEnd is never reached for this instance.
        val binding: CommonCameraLayoutBinding = try {
            DataBindingUtil.setContentView(
                this,
                R.layout.activity_selfie_camera_layout
            )
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        binding.activityBinding = dataBinding
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        val previewController = PreviewController(binding.root)
        // The top margin is adjusted before the preview is handed to widgets.
        previewController.updateTopMargin()
        // The base class uses the preview through widgets, so this assignment must come after the
        // margin update.
        widgets = previewController
        ActivityLifecycleManager.createEnd(this)
    }

    /**
     * Calling super between begin and end makes the recorded span include the base class work.
     * onResume and onStart follow the same pattern.
     */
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
