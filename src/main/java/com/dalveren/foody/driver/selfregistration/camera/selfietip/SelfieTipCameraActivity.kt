/*
 * Runs the selfie step of driver self-registration on top of CommonCameraActivity. onCreate
 * inflates a data-bound layout, connects it to the shared handler and the view model, and installs
 * a PreviewController as the screen's widgets. It copies the "key_real_upload" intent flag into
 * the view model and hides the selfie tip whenever the UI enters preview mode. Each lifecycle
 * override wraps its super call in matching ActivityLifecycleManager begin and end calls.
 */
package com.dalveren.foody.driver.selfregistration.camera.selfietip

import android.content.res.Resources
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.camera.service.EnumCameraActivityUiMode
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraActivity
import com.dalveren.foody.driver.tracker.actionlog.checkin.CheckInActionLogReporter
import app.databinding3.SelfieTipCameraBinding
import app.camera4.PreviewController
import app.log3.LogManager.logWarning
import vn.foody.delivery.R

@Route(path = "/driver/selfie")
class SelfieTipCameraActivity : CommonCameraActivity() {

    override val viewModel by viewModels<SelfieTipCameraViewModel>()

    // Selfies use the front-facing camera
    override val facing: Int
        get() = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // If the layout resource is missing, the exception is logged, the activity is finished and
        // onCreate returns early, so no binding, observer or createEnd call happens.
        val binding = try {
            DataBindingUtil.setContentView<SelfieTipCameraBinding>(
                this,
                R.layout.activity_selfie_tip_camera_layout
            )
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        binding.handler = dataBinding
        binding.viewModel = viewModel
        binding.lifecycleOwner=this
        // The top margin is adjusted before the controller is handed to the base class as widgets.
        val previewController = PreviewController(binding.root)
        previewController.updateTopMargin()
        widgets = previewController

        // Both a null intent and a missing extra fall back to true, so only an explicit false
        // makes the view model skip the real upload.
        viewModel.realUpload = intent?.getBooleanExtra("key_real_upload", true) ?: true
        logWarning(TAG){"realUpload = ${viewModel.realUpload}"}
        // The observer is tied to this activity's lifecycle, and any mode other than PREVIEW
        // leaves the tip as it is.
        viewModel.uiMode.observe(this) {
            if (it == EnumCameraActivityUiMode.PREVIEW) {
                viewModel.hideSelfieTip()
            }
        }
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        // The report runs on every resume, including a return from the background, not just the
        // first display.
        CheckInActionLogReporter.onCameraPageShows("4")
        ActivityLifecycleManager.resumeEnd(this)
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

    companion object {
        const val TAG = "SelfieTipCameraActivity"
    }
}
