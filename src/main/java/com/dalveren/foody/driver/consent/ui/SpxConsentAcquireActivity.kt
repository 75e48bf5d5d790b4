/*
 * Hosts SpxTermOfServiceFragment for the ARouter route /driver/spx_consent_acquire and wraps each
 * lifecycle callback between ActivityLifecycleManager begin and end calls. onCreate inflates the
 * frame layout, sets a light status bar and shows the fragment in the root view. Leaving with back
 * reports RESULT_CANCELED to the caller.
 */
package com.dalveren.foody.driver.consent.ui

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.foody.kit.ui.StatusBarHelper
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.login.viewmodule.FragmentManagerWrapper
import base.BaseActivity
import app.consent.ui.SpxTermOfServiceFragment
import app.databinding3.FrameBinding
import vn.foody.delivery.R

@Route(path = "/driver/spx_consent_acquire")
class SpxConsentAcquireActivity : BaseActivity() {

    companion object {
        const val TAG = "SpxConsentAcquireActivity"
    }

    lateinit var binding: FrameBinding
    /**
     * Built on first use in onCreate and bound to this activity.
     */
    private val fragmentManagerWrapper: FragmentManagerWrapper by lazy {
        FragmentManagerWrapper(
            this
        )
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed(), so it is already in place when the
        // activity finishes.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        try {
            // If the layout resource is missing, the exception is logged and the activity
            // finishes, returning before any fragment is shown and before createEnd runs.
            binding = DataBindingUtil.setContentView(this, R.layout.activity_consent_acquire)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this@SpxConsentAcquireActivity)
            return
        }
        StatusBarHelper.setStatusBarMode(this, StatusBarHelper.MODE.LIGHT)
        fragmentManagerWrapper.showFragment(
            SpxTermOfServiceFragment::class.java,
            binding.root.id
        )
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
