/*
 * Runs the ID-document camera screen that ARouter opens by path. It inflates the ID camera layout
 * and binds the superclass `dataBinding` and a `SelfRegistrationViewModel` into it. It then
 * attaches a `PreviewController` to the root view. Each lifecycle override calls
 * ActivityLifecycleManager before and after the superclass call, so the timed span includes the
 * superclass work.
 */
package com.dalveren.foody.driver.selfregistration.camera.id

import android.content.res.Resources
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraActivity
import app.databinding3.IdCameraBinding
import app.selfregistration.camera.SelfRegistrationViewModel
import vn.foody.delivery.R
import app.camera4.PreviewController

@Route(path = "/driver/id_camera")
class IdCameraActivity : CommonCameraActivity() {
  override val viewModel by viewModels<SelfRegistrationViewModel>()

  /**
   * Returns 0, while both profile camera activities return 1.
   */
  override val facing: Int get() {
    return 0
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    ActivityLifecycleManager.createBegin(this)
    super.onCreate(savedInstanceState)
    // If the layout resource is missing, the exception is logged, the activity is finished and
    // onCreate returns early, so createEnd is never called for that instance.
    val binding = try {
      DataBindingUtil.setContentView<IdCameraBinding>(
        this@IdCameraActivity, R.layout.activity_id_camera_layout
      )
    } catch (e: Resources.NotFoundException) {
      AOPHelper.logException(e)
      AOPHelper.safelyFinishActivity(this)
      return
    }
    binding.activityBinding = dataBinding
    binding.viewModel = viewModel
    // Without a lifecycle owner, LiveData used in the layout's binding expressions would not
    // refresh the views.
    binding.lifecycleOwner = this
    // `updateTopMargin` runs on the new controller before it is stored in `widgets`.
    PreviewController(binding.root).apply {
      updateTopMargin()
      widgets = this
    }
    ActivityLifecycleManager.createEnd(this)
  }

  public override fun onResume() {
    ActivityLifecycleManager.resumeBegin(this)
    super.onResume()
    ActivityLifecycleManager.resumeEnd(this)
  }

  public override fun onStart() {
    ActivityLifecycleManager.startBegin(this)
    super.onStart()
    ActivityLifecycleManager.startEnd(this)
  }

  public override fun onRestart() {
    ActivityLifecycleManager.restartBegin(this)
    super.onRestart()
    ActivityLifecycleManager.restartEnd(this)
  }
}
