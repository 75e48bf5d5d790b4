/*
 * Runs the receipt upload screen: the driver takes a photo, previews it and submits it, and the
 * uploaded file id goes back to the caller. The view model's state LiveData drives the UI. UPLOAD
 * shows a progress dialog that the progress LiveData updates, and FINISH dismisses it and finishes
 * with RESULT_OK. Any other state only dismisses the dialog. ClickHandler opens the camera route
 * with request code 1000, and its result sets filePath and moves the state to PREVIEW. Clicks,
 * back presses and every resume are sent as user-behavior tracking events.
 */
package com.dalveren.foody.driver.order.uploadreceipt

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.base.common.gson.addBoolean
import com.dalveren.android.base.common.gson.addString
import com.dalveren.android.base.roboto.widget.RobotoToolBar
import com.dalveren.android.router.service.IRouterService
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.login.ui.Utils
import com.dalveren.foody.driver.order.uploadreceipt.action.UploadReceiptFailAction
import com.dalveren.foody.driver.order.uploadreceipt.exception.UploadReceiptException
import com.dalveren.foody.driver.tracker.TrackerUtils
import com.dalveren.foody.driver.tracker.boussole.Boussole
import com.dalveren.foody.driver.widgets.ToastUtil
import vn.foody.delivery.R
import app.dialog.ProgressTextDialog
import app.databinding.ViewIds
import app.databinding3.UploadReceiptBinding
import app.errorreport.GlobalErrorReporter
import app.log3.LogManager
import app.services.SpearServiceLoader
import media2.IntentMediaReader
import com.google.gson.JsonObject
import base.BaseActivity

@Route(path = "/driver/upload_receipt")
class UploadReceiptActivity : BaseActivity() {

    private val mViewModel: UploadReceiptViewModel by viewModels()

    /**
     * Non-null only while an upload dialog is shown, so dismiss and progress updates are no-ops at
     * other times.
     */
    private var mDialog: ProgressTextDialog? = null
    private var mPageType: String = ""

    private fun dismissProgressDialog() {
        mDialog?.dismiss()
        mDialog = null
    }

    /**
     * Called each time UPLOAD is observed; the reference is kept in mDialog so later progress
     * updates and dismissal reach this dialog.
     */
    private fun showProgressDialog() {
        mDialog = ProgressTextDialog.Builder(this)
            .apply { setMessage(Utils.getResString(R.string.uploading)) }
            .build()
        mDialog?.show()
    }

    private fun updateProgressDialog(progress: Int) {
        mDialog?.setProgress(progress)
    }

    /**
     * The caller that started this screen for a result reads the uploaded file id from the
     * returned intent under K_RECEIPT_FILE_ID.
     */
    private fun onUploadComplete() {
        LogManager.logWarning(TAG) { "upload receipt complete." }
        val intent = Intent().apply {
            putExtra(K_RECEIPT_FILE_ID, mViewModel.fileId)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Page defaults to this screen's tracking page name; action, event and extra data are passed
     * straight to TrackerUtils.
     */
    private fun report(
        page: String = "foody_driver_upload_receipt",
        action: String? = null,
        event: String? = null,
        data: JsonObject? = null,
    ) {
        TrackerUtils.trackUserBehavior(page, targetType = action, operation = event, data = data)
    }

    /**
     * Bound to the layout as its handler in onCreate; each click method performs its action first,
     * then sends a tracking event naming the button type.
     */
    inner class ClickHandler {
        fun onTakePhotoClick() {
            openCamera()

            report(
                action = "action_button", event = "click",
                data = JsonObject().apply {
                    addString(REPORT_K_BUTTON_TYPE, "take_photo_image")
                }
            )
        }

        fun onRetakeClick() {
            openCamera()

            report(
                action = "action_button", event = "click",
                data = JsonObject().apply {
                    addString(REPORT_K_BUTTON_TYPE, "retake")
                }
            )
        }

        fun onSubmitClick() {
            mViewModel.submit()

            report(
                action = "action_button", event = "click",
                data = JsonObject().apply {
                    addString(REPORT_K_BUTTON_TYPE, "submit")
                }
            )
        }

        fun onBackClick() {
            finish()

            report(
                action = "back", event = "click",
                data = JsonObject().apply {
                    // True once a non-blank path has come back from the camera.
                    addBoolean("has_photo", !mViewModel.filePath.value.isNullOrBlank())
                }
            )
        }

        /**
         * Starts the camera route with the gallery hidden and max_file_size 200 * 1024 = 204800.
         * The request code 1000 must match the check in onActivityResult. If no router service is
         * found, the safe-call chain does nothing.
         */
        fun openCamera() {
            SpearServiceLoader.getService(IRouterService::class.java)
                ?.build("/driver/camera")
                ?.putBoolean("show_gallery", false)
                ?.putLong("max_file_size", 200 * 1024L)
                ?.startForResult(
                    this@UploadReceiptActivity,
                    1000
                )
        }
    }

    companion object {
        /**
         * 页面来源
         */
        const val ARG_PAGE_TYPE = "page_type"

        /**
         * 司机订单ID
         */
        const val ARG_DELIVERY_ID = "delivery_id"

        /**
         * 传递返回值的key
         */
        const val K_RECEIPT_FILE_ID = "k_receipt_file_id"

        private const val TAG = "UploadReceiptActivity"

        private const val REPORT_K_BUTTON_TYPE = "button_type"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code are ignored.
        if (requestCode == 1000) {
            var path: String? = null
            // The path is taken from the first returned media item. If reading it throws, the
            // failure is tracked with code 80200003 and sent to the global error reporter, and
            // path stays null.
            try {
                path = IntentMediaReader.getMediaListExtra(data, "CameraActivity.Picture.Path")
                    ?.firstOrNull()
                    ?.path
            } catch (e: Throwable) {
                Boussole.error(
                    code = 80200003,
                    action = UploadReceiptFailAction.IMAGE_URL_ERROR.value
                )
                GlobalErrorReporter.report(UploadReceiptException("image url error", e))
            }

            // No data, an empty list or a read error leaves the state unchanged, so the screen
            // stays on its current step.
            if (path == null) {
                return
            }

            // Setting PREVIEW also makes the state observer dismiss any dialog through its else
            // branch.
            mViewModel.filePath.postValue(path)
            mViewModel.state.postValue(UploadReceiptState.PREVIEW)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Begin and end calls to ActivityLifecycleManager bracket each lifecycle callback below.
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)

        // If the layout resource is missing, the exception is logged and the activity is finished.
        // Returning early skips all binding and observers.
        val layout = try {
            DataBindingUtil.setContentView<UploadReceiptBinding>(
                this, R.layout.activity_upload_receipt
            )
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }

        // Lets bound views follow the view model's LiveData for this activity's lifecycle.
        layout.lifecycleOwner = this
        layout.viewModel = mViewModel
        layout.handler = ClickHandler()

        adaptImmersion(findViewById<RobotoToolBar>(ViewIds.toolbar), resources.getString(R.string.receipt_upload))

        mPageType = intent.getStringExtra(ARG_PAGE_TYPE) ?: ""
        // A missing extra becomes an empty string rather than null.
        mViewModel.deliveryId = intent.getStringExtra(ARG_DELIVERY_ID) ?: ""

        mViewModel.state.observe(this, {
            LogManager.logWarning(TAG) { "upload receipt state = ${mViewModel.state.value}" }
            when (it) {
                UploadReceiptState.UPLOAD -> showProgressDialog()
                UploadReceiptState.FINISH -> {
                    // The dialog is dismissed before onUploadComplete finishes the activity.
                    dismissProgressDialog()
                    onUploadComplete()
                }
                else -> dismissProgressDialog()
            }
        })

        // Progress values only reach a dialog that exists; they are dropped before UPLOAD creates
        // one.
        mViewModel.progress.observe(this, { updateProgressDialog(it) })

        // Each error message from the view model is shown as a short toast.
        mViewModel.errorMessage.observe(this, {
            ToastUtil.showToast(this@UploadReceiptActivity, it, Toast.LENGTH_SHORT)
        })
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()

        // Sends a view event on every resume, including each return from the camera.
        report(event = "view")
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
}
