/*
 * Runs a selfie camera screen with a tip title, which ARouter opens by path. It inflates the
 * selfie-tip layout and binds the superclass `dataBinding` as the handler, plus a
 * `ProfileCameraViewModel`. It sets the title text and attaches a `PreviewController`. It then
 * observes `uiMode` and calls `hideSelfieTip` whenever the mode is PREVIEW. Lifecycle callbacks
 * are wrapped in ActivityLifecycleManager begin and end calls, as in the other camera activities.
 */
package com.dalveren.foody.driver.selfregistration.camera.profile

import android.content.res.Resources
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.camera.service.EnumCameraActivityUiMode
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.selfregistration.camera.common.CommonCameraActivity
import app.databinding3.SelfieTipCameraBinding
import vn.foody.delivery.R
import app.camera4.PreviewController

@Route(path = "/driver/profile_camera_new")
class NewProfileCameraActivity : CommonCameraActivity() {
  /**
   * `viewModels` scopes the instance to this activity, so it survives configuration changes. It is
   * not shared with ProfileCameraActivity, even though both use the same type.
   */
  override val viewModel by viewModels<ProfileCameraViewModel>()

  override val facing: Int get() {
    return 1
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    ActivityLifecycleManager.createBegin(this)
    super.onCreate(savedInstanceState)
    // A missing layout resource is logged and finishes the activity. onCreate then returns before
    // the title, the observer or createEnd are set up.
    val binding = try {
      DataBindingUtil.setContentView<SelfieTipCameraBinding>(
          this@NewProfileCameraActivity, R.layout.activity_selfie_tip_camera_layout)
    } catch (e: Resources.NotFoundException) {
      AOPHelper.logException(e)
      AOPHelper.safelyFinishActivity(this)
      return
    }
    // This layout takes the superclass binding through its `handler` variable, not through
    // `activityBinding` as the other two camera activities do.
    binding.handler = dataBinding
    binding.viewModel = viewModel
    binding.lifecycleOwner = this

    binding.titleText.text = Utils.getResString(R.string.onboarding_selfie_tip)

    PreviewController(binding.root).apply {
      updateTopMargin()
      widgets = this
    }

    // The observer is tied to this activity, so it only runs while the activity is at least
    // started. If `uiMode` already holds PREVIEW when the observer is registered, the tip is
    // hidden at once.
    viewModel.uiMode.observe(this) {
      if (it == EnumCameraActivityUiMode.PREVIEW) {
        viewModel.hideSelfieTip()
      }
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
