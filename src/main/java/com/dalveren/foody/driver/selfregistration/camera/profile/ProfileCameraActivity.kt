/*
 * Runs the profile camera screen that ARouter opens by path. It uses the same view model type and
 * facing value as NewProfileCameraActivity. Unlike that screen, it inflates the common camera
 * layout and binds the superclass binding as `activityBinding`. It also has no tip title and no
 * `uiMode` observer. Setup ends by attaching a `PreviewController` to the root view. Every
 * lifecycle override places its superclass call between ActivityLifecycleManager begin and end
 * calls.
 */
package com.dalveren.foody.driver.selfregistration.camera.profile

import android.content.res.Resources
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraActivity
import app.databinding3.ActivityCommonCameraBinding
import vn.foody.delivery.R
import app.camera4.PreviewController

@Route(path = "/driver/profile_camera")
class ProfileCameraActivity : CommonCameraActivity() {
  override val viewModel by viewModels<ProfileCameraViewModel>()

  override val facing: Int get() {
    return 1
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    ActivityLifecycleManager.createBegin(this)
    super.onCreate(savedInstanceState)
    // The generated ActivityCommonCameraBinding type is inflated from
    // activity_profile_camera_layout. A missing resource is logged, the activity is finished, and
    // onCreate returns before createEnd.
    val binding = try {
      DataBindingUtil.setContentView<ActivityCommonCameraBinding>(
        this@ProfileCameraActivity, R.layout.activity_profile_camera_layout
      )
    } catch (e: Resources.NotFoundException) {
      AOPHelper.logException(e)
      AOPHelper.safelyFinishActivity(this)
      return
    }
    binding.activityBinding = dataBinding
    binding.viewModel = viewModel
    // Setting the lifecycle owner lets LiveData in the layout's binding expressions refresh the
    // views while this activity is active.
    binding.lifecycleOwner = this
    // The controller's top margin is updated first, and then the controller is stored in
    // `widgets`.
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
