/*
 * Shows a self-registration camera screen built on CommonCameraActivity. It inflates a data-bound
 * layout and binds the base activity's dataBinding and the shared view model into it. It then
 * hands a PreviewController over the inflated root to the base class through widgets. Each
 * overridden lifecycle callback wraps its superclass call in matching ActivityLifecycleManager
 * begin and end calls.
 */
package com.dalveren.foody.driver.selfregistration.camera.selfregmormal

import android.content.res.Resources
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.camera4.PreviewController
import app.databinding3.CommonCameraBinding
import vn.foody.delivery.R
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import selfregistration.DriverSelfRegistrationViewModel
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraActivity

@Route(path = "/driver/self_reg_normal_camera")
class SelfRegNormalCameraActivity : CommonCameraActivity() {

    override val viewModel by viewModels<DriverSelfRegistrationViewModel>()
    /**
     * The getter returns 0 on every read, and this subclass sets no other value.
     */
    override val facing: Int get() = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // If the layout resource cannot be resolved, the exception is logged and the activity is
        // finished. The early return also skips the binding setup, the widgets assignment and
        // createEnd, so that launch records no end mark.
        val binding = try {
            DataBindingUtil.setContentView<CommonCameraBinding>(
                this,
                R.layout.activity_self_reg_normal_camera_layout
            )
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        // Setting lifecycleOwner lets LiveData referenced in the layout's expressions update the
        // views while this activity is active.
        binding.activityBinding = dataBinding
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // The controller is built on the inflated root and its top margin is adjusted before the
        // base class sees it through widgets.
        val previewController = PreviewController(binding.root)
        previewController.updateTopMargin()
        widgets = previewController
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
