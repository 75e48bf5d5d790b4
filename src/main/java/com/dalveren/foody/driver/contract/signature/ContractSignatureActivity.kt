/*
 * Hosts a signature pad screen and returns the saved signature's file path to the caller. onCreate
 * inflates the data-binding layout and gives it a ViewHandler whose methods the layout calls.
 * Confirming hides the confirm and close controls, saves the pad through the view model off the
 * main thread, then either clears the pad with a toast or finishes with RESULT_OK and the path.
 * Back navigation returns RESULT_CANCELED. Each lifecycle callback is wrapped in matching
 * ActivityLifecycleManager begin and end calls.
 */
package com.dalveren.foody.driver.contract.signature

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import android.widget.Toast
import com.dalveren.foody.driver.widgets.ToastUtil
import app.databinding3.ContractSignatureBinding
import app.concurrent.HandlerDispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import vn.foody.delivery.R

@Route(path = "/driver/user/signature_pad")
class ContractSignatureActivity : BaseActivity() {

    companion object {
        const val TAG = "ContractSignatureActivity"
        /**
         * Intent extra key under which the saved signature path is returned with RESULT_OK.
         */
        const val K_SIGNATURE_RESULT = "signature"
    }

    lateinit var mBinding: ContractSignatureBinding
    val mViewModel: ContractSignatureViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        initBinding()
        ActivityLifecycleManager.createEnd(this)
    }

    private fun initBinding() {
        try {
            mBinding = DataBindingUtil.setContentView(
                this,
                R.layout.activity_contract_signature
            )
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }

        // Needed so LiveData expressions in the layout update with this activity's lifecycle.
        mBinding.lifecycleOwner = this
        mBinding.handler = ViewHandler()
        mBinding.setViewModel(mViewModel)

        adaptImmersion(
            toolbar = mBinding.signatureBinding.toolBar,
            title = getString(R.string.contract_signature_title)
        )

        // The accept button only works once something has been drawn
        mBinding.signaturePad.signatureEmpty.observe(this) {
            // The observer receives true while the pad is empty, so true disables the button and
            // false enables it.
            mBinding.confirmButton.apply {
                isClickable = !it
                isEnabled = !it
            }
        }

        // The hint toast appears 1000 ms after creation; lifecycleScope cancels it if the activity
        // is destroyed first.
        lifecycleScope.launch {
            delay(1000)
            ToastUtil.showTextResToast(this@ContractSignatureActivity, R.string.signature_toast, Toast.LENGTH_SHORT)
        }
    }

    override fun onBackPressed() {
        // Set before super so the caller sees a cancelled result.
        setResult(Activity.RESULT_CANCELED)
        super.onBackPressed()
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

    inner class ViewHandler {

        private fun launchConfirm(activity: ContractSignatureActivity) {
            // saveBitmap runs on the default dispatcher, keeping bitmap work off the main thread.
            activity.lifecycleScope.launch(HandlerDispatchers.defaultDispatcher) {
                val signPath = mViewModel.saveBitmap(mBinding.signaturePad)

                // Both controls are shown again whether or not the save produced a path.
                withContext(HandlerDispatchers.main.immediate) {
                    mBinding.confirmButton.isVisible = true
                    mBinding.closeIcon.isVisible = true

                    // A null or blank path counts as failure, for example when nothing was saved:
                    // the pad is cleared and a short toast is shown (duration 0).
                    if (signPath.isNullOrBlank()) {
                        mBinding.signaturePad.clearSignature()
                        ToastUtil.showTextResToast(
                            activity,
                            R.string.empty_signature,
                            0
                        )
                    } else {
                        val data = Intent().putExtra(K_SIGNATURE_RESULT, signPath)
                        setResult(Activity.RESULT_OK, data)
                        activity.finish()
                    }
                }
            }
        }

        fun onConfirmClicked() {
            // Hide the buttons so they are not part of the saved signature
            mBinding.confirmButton.isVisible = false
            mBinding.closeIcon.isVisible = false

            val activity = this@ContractSignatureActivity
            // post delays the save to a later main-thread message, so it runs after this click
            // handler returns.
            mBinding.closeIcon.post {
                launchConfirm(activity)
            }
        }

        fun onEraseClicked() {
            mBinding.signaturePad.clearSignature()
        }

        fun onBackClicked() {
            // The toolbar back action reuses onBackPressed, so it also returns RESULT_CANCELED.
            onBackPressed()
        }
    }
}
