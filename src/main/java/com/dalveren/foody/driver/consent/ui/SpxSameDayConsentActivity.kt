/*
 * Hosts SpxSameDayTermOfServiceFragment for the route /driver/spx_same_day_consent_acquire, with
 * the same lifecycle tracking and start-up steps as the plain consent activity. Whether signing is
 * forced comes from the global app config. That flag blocks the back button and is passed to the
 * fragment as the is_force_sign argument.
 */
package com.dalveren.foody.driver.consent.ui

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.foody.kit.ui.StatusBarHelper
import com.dalveren.apm.base.extension.fastLazy
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.login.viewmodule.FragmentManagerWrapper
import base.BaseActivity
import app.config4.ConfigManagerHolder
import app.consent.ui.SpxSameDayTermOfServiceFragment
import app.databinding3.FrameBinding
import vn.foody.delivery.R

@Route(path = "/driver/spx_same_day_consent_acquire")
class SpxSameDayConsentActivity : BaseActivity() {

    private val fragmentManagerWrapper: FragmentManagerWrapper by lazy {
        FragmentManagerWrapper(this)
    }

    lateinit var binding: FrameBinding

    /**
     * Reads consent.consentSameDayRequired from the global config through the fastLazy delegate;
     * onCreate and onBackPressed both use the value.
     */
    private val isForceSign: Boolean by fastLazy {
        return@fastLazy ConfigManagerHolder.instance
            .appConfigManager
            .getAppGlobalConfig()
            .consent
            .consentSameDayRequired
    }

    override fun onBackPressed() {
        // While signing is forced, back sets no result and never calls super, so the activity
        // stays open.
        if (isForceSign) { //forced sign, not allowed when back pressed
            return
        }
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // A missing layout is logged and the activity finishes before the fragment appears or
        // createEnd runs.
        try {
            binding = DataBindingUtil.setContentView(this, R.layout.activity_consent_acquire)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        StatusBarHelper.setStatusBarMode(this, StatusBarHelper.MODE.LIGHT)
        val target = binding.root.id
        val extraData = Bundle()
        // Example: when consentSameDayRequired is true, the fragment receives is_force_sign=true
        // and back presses here are ignored.
        extraData.putBoolean("is_force_sign", isForceSign)
        fragmentManagerWrapper.showFragment(
            SpxSameDayTermOfServiceFragment::class.java,
            target,
            extraData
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
