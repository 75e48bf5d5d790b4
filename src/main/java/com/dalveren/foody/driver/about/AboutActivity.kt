/*
 * Screen showing cache size and an update badge, with actions to clear the cache and upload logs.
 * Bound click handlers call into viewModule, and viewModule answers through LiveData that the
 * observers turn into dialogs, toasts and text. A true trigger opens a confirm dialog, and only a
 * RESULT_OK answer calls back into viewModule to do the work. The loading and progress dialogs are
 * held in fields so repeated updates reuse one instance, and both are dismissed in onDestroy. Each
 * lifecycle override is bracketed by ActivityLifecycleManager begin and end calls around the super
 * call.
 */
package com.dalveren.foody.driver.about

import android.app.Activity
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import base.BaseActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.base.roboto.widget.RobotoTextView
import com.dalveren.android.base.roboto.widget.RobotoToolBar
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.badge.BadgeManager
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.widgets.BadgeView
import com.dalveren.foody.driver.widgets.ToastUtil
import app.databinding3.AboutBinding
import dialog.ConfirmDialogInfo
import zr.DialogPopWrapper
import app.databinding.ViewIds
import app.log3.LogManager
import com.google.gson.JsonObject
import app.popup.PopupController
import app.popup3.PopRequest
import app.dialog.LoadingDialog
import app.dialog.ProgressTextDialog
import vn.foody.delivery.R

@Route(path = "/driver/setting/about")
class AboutActivity : BaseActivity() {

    companion object {
        const val TAG = "AboutActivity"
    }

    /**
     * Created by the viewModels delegate on first access, so onCreate's binding and initObserver
     * share one instance.
     */
    private val viewModule: AboutViewModule by viewModels()

    /**
     * Created lazily in showLoading and kept for reuse; hideLoading only dismisses it.
     */
    private var mLoadingDialog: LoadingDialog? = null
    private var mProgressingDialog: ProgressTextDialog? = null

    private fun hideLoading() {
        if (mLoadingDialog?.isShowing == true) mLoadingDialog?.dismiss()
    }

    private fun hideProgressingDialog() {
        if (mProgressingDialog?.isShowing == true) mProgressingDialog?.dismiss()
        // Dropping the reference makes the next showProgressingDialog build and show a new dialog
        // rather than only updating progress on a dismissed one.
        if (null != mProgressingDialog) mProgressingDialog = null
    }

    /**
     * Must run after setContentView, since several observers look up views by id; observers are
     * tied to this activity and stop when it is destroyed.
     */
    private fun initObserver() {
        with(BadgeManager.settingBadge) {
            liveData.observe(this@AboutActivity) {
                LogManager.logWarning("BadgeManager") { "updateBadgeItem badgeInfo:${it.count}" }
                findViewById<BadgeView>(ViewIds.update_badge_view)?.apply {
                    // A count of 0 or below hides the badge, so a negative count is treated as
                    // none.
                    visibility = if (it.count <= 0) View.GONE else View.VISIBLE
                }
            }
        }
        with(viewModule) {
            clearingCacheLiveData.observe(this@AboutActivity) {
                // True while viewModule is clearing, so the loading dialog covers exactly that
                // span.
                if (it) {
                    showLoading()
                } else {
                    hideLoading()
                }
            }
            cacheClearedMessageLiveData.observe(this@AboutActivity) {
                ToastUtil.showToast(
                    this@AboutActivity,
                    it,
                    0,
                    ToastUtil.ToastIconType.SUCCESS
                )
            }
            cacheSizeLiveData.observe(this@AboutActivity) {
                findViewById<RobotoTextView>(ViewIds.cache_size).text = it
            }
            // Only true opens the confirm dialog; a false value does nothing.
            clearCacheTriggerLiveData.observe(this@AboutActivity) {
                if (it) {
                    showConfirmDialog()
                }
            }
            reportLogDialogLive.observe(this@AboutActivity) {
                if (it) {
                    showReportLogConfirmDialog()
                }
            }
            // The first value creates and shows the dialog; later values only update its progress.
            reportLogProgressLiveData.observe(this@AboutActivity) {
                showProgressingDialog(it)
            }
            // A true value here ends the upload display by dismissing and releasing the progress
            // dialog.
            reportLogLoadingLiveData.observe(this@AboutActivity) {
                if (it) {
                    hideProgressingDialog()
                }
            }
        }
    }

    private fun initView() {
        // A long press, not a tap, on the version row calls updateRnVersion; returning true
        // consumes the event.
        findViewById<ConstraintLayout>(ViewIds.btn_version_update).setOnLongClickListener {
            viewModule.updateRnVersion()
            true
        }
    }

    private fun showConfirmDialog() {
        val popArgs = ConfirmDialogInfo(
            content = Utils.getResString(R.string.clear_cache_confirm),
            positiveTxt = Utils.getResString(R.string.dialog_confirm),
            negativeTxt = Utils.getResString(R.string.go_back))
        val popRequest = PopRequest(
            "ConfirmDialog",
            popArgs,
            cancelable = false,
            firstHandler = object : PopupController.OnResultListener {
                override fun onResult(
                    popupController: PopupController?,
                    resultCode: Int,
                    data: JsonObject?,
                ) {
                    // Any result other than RESULT_OK, including the go back button, leaves the
                    // cache untouched.
                    if (resultCode == Activity.RESULT_OK) {
                        viewModule.clearCache()
                    }
                }
            },
            activity = this
        )
        DialogPopWrapper().showPop(popRequest)
    }

    private fun showLoading() {
        (mLoadingDialog ?: LoadingDialog(this)).also {
            mLoadingDialog = it
            it?.show()
        }
    }

    private fun showProgressingDialog(progress: Int) {
        // The builder path sets the initial progress before show, so the first value shown is the
        // one passed in.
        if (null == mProgressingDialog) {
            mProgressingDialog = ProgressTextDialog.Builder(this)
                .apply { setMessage(Utils.getResString(R.string.uploading)) }
                .build()
            mProgressingDialog?.setProgress(progress)
            mProgressingDialog?.show()
        } else {
            mProgressingDialog?.setProgress(progress)
        }
    }

    private fun showReportLogConfirmDialog() {
        val popArgs = ConfirmDialogInfo(
            title = Utils.getResString(R.string.report_log_dialog_tip),
            content = Utils.getResString(R.string.report_log_dialog_content),
            positiveTxt = Utils.getResString(R.string.dialog_confirm),
            negativeTxt = Utils.getResString(R.string.go_back),
            dialogType = 1
        )
        val popRequest = PopRequest(
            "PermissionSecondaryDialog",
            popArgs,
            cancelable = false,
            firstHandler = object : PopupController.OnResultListener {
                override fun onResult(
                    popupController: PopupController?,
                    resultCode: Int,
                    data: JsonObject?,
                ) {
                    // reportLog starts the upload and startReportLogFakeProgress feeds
                    // reportLogProgressLiveData, which drives the progress dialog.
                    if (resultCode == Activity.RESULT_OK) {
                        viewModule.reportLog()
                        viewModule.startReportLogFakeProgress()
                    }
                }
            },
            activity = this
        )
        DialogPopWrapper().showPop(popRequest)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        com.dalveren.apm.core.activity.ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // If the layout resource is missing, the exception is logged, the activity finishes and
        // onCreate returns before binding, observers or the createEnd call.
        val binding: AboutBinding = try {
            DataBindingUtil.setContentView(this, R.layout.activity_about)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }
        // Gives the layout the view model and the ClickHandler whose methods its views call.
        binding.module = viewModule
        binding.listener = ClickHandler()
        val mToolbar = findViewById<RobotoToolBar>(ViewIds.toolbar)
        adaptImmersion(mToolbar, resources.getString(R.string.about))

        initObserver()
        initView()

        com.dalveren.apm.core.activity.ActivityLifecycleManager.createEnd(this)
    }

    override fun onResume() {
        com.dalveren.apm.core.activity.ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        // Sends the "view" event on every resume, not just the first.
        viewModule.trackClick(operation = "view")
        com.dalveren.apm.core.activity.ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onStart() {
        com.dalveren.apm.core.activity.ActivityLifecycleManager.startBegin(this)
        super.onStart()
        com.dalveren.apm.core.activity.ActivityLifecycleManager.startEnd(this)
    }

    override fun onRestart() {
        com.dalveren.apm.core.activity.ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        com.dalveren.apm.core.activity.ActivityLifecycleManager.restartEnd(this)
    }

    /**
     * Dismisses dialogs still open so they do not outlive the activity's window.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideLoading()
        hideProgressingDialog()
    }

    inner class ClickHandler {
        /**
         * Asks viewModule to start the clear flow; the confirm dialog appears only when it sets
         * clearCacheTriggerLiveData to true.
         */
        fun onClearCacheClick() {
            viewModule.onAppIconClicked()
        }

        fun onReportLogClick() {
            // Passes this activity to copyDriverInfo; the report confirm dialog depends on
            // reportLogDialogLive becoming true.
            viewModule.copyDriverInfo(this@AboutActivity)
        }

        fun onBackClick() {
            this@AboutActivity.onBackPressed()
        }
    }

}
