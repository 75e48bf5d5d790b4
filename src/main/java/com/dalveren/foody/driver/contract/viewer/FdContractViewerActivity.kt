/*
 * Loads one contract by id through the presenter, shows its PDF from the contract URL, and shows
 * the action buttons that fit its status. onCreate reads the extras, wires every button and calls
 * loadData. The presenter then reports back through the ContractCallback overrides, mainly
 * onGetContractSuccess, which redraws the screen. The sign screen is started with request code 42
 * and the update screen with 43, and their results return through onActivityResult. After a
 * successful sign, scheduled jobs kept in runnables reload the contract until a non-12 status
 * arrives or the activity is destroyed. contractType decides between contract and annex wording
 * throughout.
 */
package com.dalveren.foody.driver.contract.viewer

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.coroutineScope
import base.BaseActivity
import app.concurrent.HandlerDispatchers
import app.contract.ContractCallback
import app.databinding3.FdActivityContractViewerBinding
import app.util.LazyFactory.create as createLazy
import app.dialog.LoadingDialog
import app.errorreport.GlobalErrorReporter
import log.loge
import app.popup.PopupController
import com.google.gson.JsonObject
import api.ContractDetail
import api.SignContractReply
import com.alibaba.android.arouter.facade.annotation.Route
import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.conditiontask.internal.utils.launchIo as launchGlobalA
import com.dalveren.foody.driver.contract.sign.FdSignContractActivity
import com.dalveren.foody.driver.contract.update.FdUpdateContractActivity
import com.dalveren.foody.driver.login.ui.Utils
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.URL
import kotlin.math.max
import uiutil.DialogUtils
import vn.foody.delivery.R

/**
 * Shows a contract (or, for contract type 1, an annex) together with the actions allowed by its status.
 */
@Route(path = "/user/contracts/viewer")
class FdContractViewerActivity : BaseActivity(), ContractCallback {

    /**
     * Both extras are read as strings and parsed to Int in onCreate, so a caller that puts an Int
     * extra gets the default 0.
     */
    companion object {
        const val KEY_CONTRACT_ID = "contract_id"
        const val KEY_CONTRACT_TYPE = "contract_type"
    }

    private val tag: String = "FdContractViewerActivity"

    /**
     * Stays 0 when the extra is missing or not numeric, and 0 is still passed to the presenter.
     */
    private var contractId = 0
    /**
     * Only the value 1 changes behaviour: it selects the annex strings and hides the report button
     * in status 11. Every other value, including 0, uses the contract wording.
     */
    private var contractType = 0

    lateinit var binding: FdActivityContractViewerBinding

    /**
     * Holds the latest reply from onGetContractSuccess. While it is null, every button handler
     * does nothing.
     */
    var contract: ContractDetail? = null
        private set

    /**
     * Tracks the reload jobs scheduled by onSignContractSuccess so they can all be cancelled
     * together.
     */
    private val runnables = arrayListOf<Job>()

    /**
     * Created on first use by showLoading or hideLoading.
     */
    private val loadingDialog by createLazy { LoadingDialog(this) }

    /**
     * The presenter receives this activity as its ContractCallback and reports results through the
     * override methods below.
     */
    val presenter = FdContractViewerPresenter(this)

    /**
     * Runs in the lifecycle coroutine scope on the main dispatcher, so the call is cancelled if
     * the activity is destroyed first. The flag is passed unchanged to getContract.
     */
    fun loadData(skipIfGeneratingSignature: Boolean = false) {
        lifecycle.coroutineScope.launch(HandlerDispatchers.mainDispatcher) {
            presenter.getContract(contractId, skipIfGeneratingSignature)
        }
    }

    /**
     * Puts the screen into the generating state and schedules reloadTimes reloads, where reload k
     * fires k intervals after scheduling. Example: reloadTimes 3 and reloadInterval 5 give reloads
     * at 5 s, 10 s and 15 s.
     */
    private fun onSignContractSuccess(signContractReply: SignContractReply) {
        resetViews()

        binding.baseTitleBar.toolBar.title = Utils.getResString(getDescriptionWithStatusGeneratingResId())
        binding.generatingText.text = Utils.getResString(getGeneratingContractContentResId())
        binding.processingLayout.visibility = View.VISIBLE

        // Guarantees at least one reload even when the reply carries 0 or a negative count.
        val reloadTimes = max(signContractReply.reloadTimes, 1)

        // reloadInterval is given in seconds; when it is not positive, fall back to 10 s
        val reloadInterval = when {
            signContractReply.reloadInterval > 0 -> signContractReply.reloadInterval * 1000L
            else -> 10000L
        }

        // Cancels any earlier schedule so that a second sign result does not stack a second set of
        // reloads on the first.
        removeAllReloadTasks()
        for (count in 1..reloadTimes) {
            // These jobs run in GlobalScope rather than the lifecycle scope, which is why they are
            // tracked and cancelled in onDestroy.
            val job = GlobalScope.launch(HandlerDispatchers.mainDispatcher) {
                // Each delay counts from the moment of scheduling, not from the previous reload,
                // so all jobs wait at the same time and the k-th fires at k times the interval.
                delay(reloadInterval * count)

                // Every attempt except the last passes true. In the 3-reload example, the reloads
                // at 5 s and 10 s pass true and the one at 15 s passes false.
                loadData(skipIfGeneratingSignature = count != reloadTimes)
            }
            runnables.add(job)
        }
    }

    /**
     * Called before a new schedule is made, in onDestroy, and when a reload returns a status other
     * than 12.
     */
    private fun removeAllReloadTasks() {
        runnables.forEach { it.cancel() }

        runnables.clear()
    }

    /**
     * Restores the baseline state: common title, with every status-dependent view hidden. Callers
     * then show only what the current status allows. The reject button is not touched here,
     * because its visibility is set separately.
     */
    private fun resetViews() {
        binding.baseTitleBar.toolBar.title = Utils.getResString(getCommonTitleResId())
        binding.descriptionText.visibility = View.GONE
        binding.reportButton.visibility = View.GONE
        binding.confirmButton.visibility = View.GONE
        binding.removeSignatureButton.visibility = View.GONE
        binding.rejectButton.visibility = View.GONE
        binding.submitButton.visibility = View.GONE
        binding.processingLayout.visibility = View.GONE
    }

    /**
     * The PDF callbacks and the catch block in onGetContractSuccess call this, and it posts the
     * dismissal to the UI thread.
     */
    private fun hideLoadingOnBackground() {
        runOnUiThread(this::hideLoading)
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    /**
     * Request codes 42 and 43 match the codes passed to FdSignContractActivity.start and
     * FdUpdateContractActivity.start in onCreate.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 42) {
            if (resultCode == Activity.RESULT_OK) {
                // The sign reply comes back as a JSON string extra and is parsed with Gson.
                val dataJson =
                    data?.getStringExtra("KEY_SIGN_CONTRACT_REPLY")
                val dataModel = Gsons.instance.defaultGson.fromJson<SignContractReply>(
                    dataJson, SignContractReply::class.java
                )
                // Gson returns null for a null JSON string, so a missing extra leaves the screen
                // unchanged.
                dataModel?.let {
                    onSignContractSuccess(it)
                }
            } else {
                // A cancelled or failed sign reloads the contract only when the child screen
                // flagged a change.
                if (data?.hasExtra("KEY_CONTRACT_CHANGED") == true) {
                    loadData()
                }
            }
        }
        if (requestCode == 43) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful update closes the viewer instead of reloading it.
                finish()
            } else {
                if (data?.hasExtra("KEY_CONTRACT_CHANGED") == true) {
                    loadData()
                }
            }
        }
    }

    /**
     * Closes the screen directly. The toolbar navigation button also routes here.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onContractErrorNotExist() {
        DialogUtils.showError(this, Utils.getResString(R.string.fd_error_contract_not_exist))
    }

    /**
     * Shows one confirm button, since the negative text is empty. Confirming reloads the contract
     * so that the newer version is shown.
     */
    override fun onContractErrorOutdated() {
        DialogUtils.showConfirm(this,
            Utils.getResString(R.string.fd_label_contract_changed),
            Utils.getResString(R.string.fd_error_contract_out_of_date),
            1,
            Utils.getResString(R.string.fd_action_review_contract),
            "",
            object : PopupController.OnResultListener {
                override fun onResult(
                    popupController: PopupController?,
                    which: Int,
                    result: JsonObject?
                ) {
                    if (which == AlertDialog.BUTTON_POSITIVE) {
                        loadData()
                    }
                }
            }, false)
    }

    /**
     * createBegin and createEnd bracket the whole of onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)

        // runCatching swallows any parsing failure, so both fields keep their default of 0.
        runCatching {
            contractId = intent.getStringExtra(KEY_CONTRACT_ID)?.toIntOrNull() ?: 0
            contractType = intent
                .getStringExtra(KEY_CONTRACT_TYPE)?.toIntOrNull()
                ?: 0
        }

        binding = FdActivityContractViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Uses contractType, so it must run after the extras are parsed.
        adaptImmersion(binding.baseTitleBar.toolBar, Utils.getResString(getCommonTitleResId()))

        binding.baseTitleBar.toolBar.setNavigationOnClickListener {
            onBackPressed()
        }
        // Button labels are set once here because contractType does not change after onCreate.
        binding.reportButton.setText(getBtnReportResId())
        binding.reportButton.setOnClickListener {
            contract?.let {
                // Without supplementInfo the click does nothing.
                val supplementInfo = it.supplementInfo ?: return@let
                // The result returns to onActivityResult under request code 43.
                FdUpdateContractActivity.start(
                    this,
                    it.contractId,
                    it.version,
                    supplementInfo,
                    43
                )
            }
        }
        binding.confirmButton.setOnClickListener {
            contract?.let {
                // The result returns under request code 42. RESULT_OK leads to
                // onSignContractSuccess and the reload schedule.
                FdSignContractActivity.start(
                    this,
                    it.contractId,
                    it.version,
                    42
                )
            }
        }

        // Removing a signature asks for confirmation first. On success, onRemoveSignatureSuccess
        // reloads the contract.
        binding.removeSignatureButton.setOnClickListener {
            DialogUtils.showConfirm(this,
                Utils.getResString(getCommonTitleResId()),
                Utils.getResString(getDialogRemoveSignatureContentResId()),
                1,
                Utils.getResString(R.string.yes),
                Utils.getResString(R.string.no),
                object : PopupController.OnResultListener {
                    override fun onResult(
                        popupController: PopupController?,
                        which: Int,
                        result: JsonObject?
                    ) {
                        if (which == AlertDialog.BUTTON_POSITIVE) {
                            contract?.let {
                                lifecycle.coroutineScope.launch(HandlerDispatchers.mainDispatcher) {
                                    presenter.removeSignature(it.contractId, it.version)
                                }
                            }
                        }
                    }
                }, false)
        }

        binding.rejectButton.setText(getBtnRejectResId())
        binding.rejectButton.setOnClickListener {
            // Rejecting asks for confirmation with contract or annex wording. On success,
            // onRejectContractSuccess closes the screen.
            DialogUtils.showConfirm(this,
                Utils.getResString(getRejectDialogTitleResId()),
                Utils.getResString(getRejectDialogContentResId()),
                1,
                Utils.getResString(R.string.fd_action_continue),
                Utils.getResString(R.string.no),
                object : PopupController.OnResultListener {
                    override fun onResult(
                        popupController: PopupController?,
                        which: Int,
                        result: JsonObject?
                    ) {
                        if (which == AlertDialog.BUTTON_POSITIVE) {
                            contract?.let {
                                lifecycle.coroutineScope.launch(HandlerDispatchers.mainDispatcher) {
                                    presenter.rejectContract(it.contractId, it.version)
                                }
                            }
                        }
                    }
                }, false)
        }
        binding.submitButton.setText(getBtnSubmitResId())
        // Submitting asks for no confirmation. On success, onSubmitContractSuccess shows a
        // completion dialog.
        binding.submitButton.setOnClickListener {
            contract?.let {
                lifecycle.coroutineScope.launch(HandlerDispatchers.mainDispatcher) {
                    presenter.submitContract(it.contractId, it.version)
                }
            }
        }

        // The first load runs only after all views and listeners are set up, because the callbacks
        // write to binding.
        loadData()
        ActivityLifecycleManager.createEnd(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The reload jobs are not bound to the lifecycle, so they are cancelled here to stop later
        // loadData calls on a destroyed activity.
        removeAllReloadTasks()
    }

    /**
     * Stores the reply, then redraws the PDF and the status views. When isReload is true and the
     * status is still 12, it returns right after storing the reply, so the screen and the
     * remaining scheduled reloads stay as they are. A reload with any other status cancels the
     * reloads that are still pending, then redraws.
     */
    @SuppressLint("LongLogTag")
    override fun onGetContractSuccess(reply: ContractDetail, isReload: Boolean) {
        // The reply is stored before the early return, so the buttons always act on the latest
        // contractId and version.
        this.contract = reply
        if (isReload) {
            if (contract?.contractStatus == 12) {
                return
            } else {
                removeAllReloadTasks()
            }
        }
        // Clears the previously rendered document before a new one loads.
        binding.pdfView.recycle()
        binding.pdfView.invalidate()
        // With no URL there is no PDF load and no loading dialog, and the status views are still
        // drawn.
        contract?.contractUrl?.let {
            showLoading()
            // URL.openStream blocks, so it runs off the main thread, and only the PDF view setup
            // switches back to the main dispatcher.
            launchGlobalA {
                try {
                    val stream = URL(it).openStream()
                    withContext(HandlerDispatchers.mainDispatcher) {
                        // The loading dialog is dismissed on the first render or on a load error,
                        // whichever comes first.
                        binding.pdfView.fromStream(stream)
                            .onError { hideLoadingOnBackground() }
                            .onRender { hideLoadingOnBackground() }
                            .spacing(8)
                            .load()
                    }
                } catch (t: Throwable) {
                    // A failure to open the stream is logged and reported, and the dialog is
                    // dismissed so it does not stay on screen.
                    loge(tag) { "onGetContractSuccess: ${t.message}" }
                    GlobalErrorReporter.report(t)
                    hideLoadingOnBackground()
                }
            }
        }

        // Resets the views first so that leftovers from a previous status, for example after a
        // reload, do not remain visible.
        resetViews()
        // Rejectability comes from the reply alone, independent of the status branches below.
        binding.rejectButton.visibility = when (contract?.isRejectable) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        // 10 and 12: document still being generated, 11: awaiting signature, 13: signed and ready to submit,
        // 20 and 21: under review, 30: completed
        when (contract?.contractStatus) {
            // Shows the generating view and a dialog whose OK button closes the screen.
            10 -> {
                binding.baseTitleBar.toolBar.title =
                    Utils.getResString(getDescriptionWithStatusGeneratingResId())
                binding.generatingText.text =
                    Utils.getResString(getGeneratingContractContentResId())
                binding.processingLayout.visibility = View.VISIBLE

                DialogUtils.showConfirm(this,
                    Utils.getResString(getCommonTitleResId()),
                    Utils.getResString(R.string.fd_label_contract_dialog_generating),
                    1,
                    Utils.getResString(R.string.ok),
                    "",
                    object : PopupController.OnResultListener {
                        override fun onResult(
                            popupController: PopupController?,
                            which: Int,
                            result: JsonObject?
                        ) {
                            if (which == AlertDialog.BUTTON_POSITIVE) {
                                finish()
                            }
                        }
                    }, false)
            }
            // Uses the same generating view as status 10, but the dialog has a different title and
            // message. A reload that still sees 12 never reaches this point because of the early
            // return above.
            12 -> {
                binding.baseTitleBar.toolBar.title =
                    Utils.getResString(getDescriptionWithStatusGeneratingResId())
                binding.generatingText.text =
                    Utils.getResString(getGeneratingContractContentResId())
                binding.processingLayout.visibility = View.VISIBLE

                DialogUtils.showConfirm(this,
                    Utils.getResString(getDescriptionWithStatusGeneratingResId()),
                    Utils.getResString(R.string.fd_label_contract_dialog_try_again),
                    1,
                    Utils.getResString(R.string.ok),
                    "",
                    object : PopupController.OnResultListener {
                        override fun onResult(
                            popupController: PopupController?,
                            which: Int,
                            result: JsonObject?
                        ) {
                            if (which == AlertDialog.BUTTON_POSITIVE) {
                                finish()
                            }
                        }
                    }, false)
            }
            11 -> {
                // An annex (type 1) in this status offers only the confirm button, with no report
                // button.
                binding.reportButton.visibility = when (contractType) {
                    1 -> View.GONE
                    else -> View.VISIBLE
                }
                binding.confirmButton.visibility = View.VISIBLE
            }
            // A signed contract can either have its signature removed or be submitted.
            13 -> {
                binding.baseTitleBar.toolBar.title =
                    Utils.getResString(getTitleWithStatusReadyToSubmitResId())
                binding.removeSignatureButton.visibility = View.VISIBLE
                binding.submitButton.visibility = View.VISIBLE
            }
            20 -> {
                binding.descriptionText.text =
                    Utils.getResString(getDescriptionWithStatusReviewingResId())
                binding.descriptionText.visibility = View.VISIBLE
            }
            21 -> {
                binding.descriptionText.text = Utils.getResString(R.string.fd_label_contract_viewer_status_reviewing_with_issue)
                binding.descriptionText.visibility = View.VISIBLE
            }
            30 -> {
                binding.descriptionText.text =
                    Utils.getResString(getDescriptionWithStatusCompletedResId())
                binding.descriptionText.visibility = View.VISIBLE
            }
        }

        // Shown for any non-null list, whatever the status. An empty list produces an empty
        // reasons string and the dialog still appears.
        val rejectReasons = contract?.rejectReasons
        rejectReasons?.let { reasonsList ->
            var reasonsString = ""
            for (i in reasonsList.indices) {
                // Puts a newline between lines but not after the last one. For example, ["A", "B"]
                // becomes "- A\n- B".
                reasonsString += "- ${reasonsList[i]}" + if (i != reasonsList.lastIndex) "\n" else ""
            }
            val dialogContent = Utils.getResString(getRejectReasonDialogContentResId())
            // String.format puts the joined reasons into the resource string's placeholder.
            val dialogContentWithFormat = String.format(dialogContent, reasonsString)

            // With a null listener the two buttons only close the dialog.
            DialogUtils.showConfirm(
                this,
                Utils.getResString(getRejectReasonDialogTitleResId()),
                dialogContentWithFormat,
                1,
                Utils.getResString(R.string.ok),
                Utils.getResString(R.string.confirm_dialog_close_text),
                null,
                false
            )
        }
    }

    /**
     * A rejected contract leaves no further action here, so the screen closes.
     */
    override fun onRejectContractSuccess() {
        finish()
    }

    /**
     * Reloads so the status-based buttons reflect the unsigned state.
     */
    override fun onRemoveSignatureSuccess() {
        loadData()
    }

    /**
     * Only the OK button closes the screen, and the negative text is empty.
     */
    override fun onSubmitContractSuccess() {
        DialogUtils.showConfirm(this,
            Utils.getResString(R.string.fd_label_contract_status_completed),
            Utils.getResString(getSubmitSuccessDialogContentResId()),
            1,
            Utils.getResString(R.string.ok),
            "",
            object : PopupController.OnResultListener {
                override fun onResult(
                    popupController: PopupController?,
                    which: Int,
                    result: JsonObject?
                ) {
                    if (which == AlertDialog.BUTTON_POSITIVE) {
                        finish()
                    }
                }
            }, false)
    }

    /**
     * Generic error dialog for failures that the specific callbacks do not cover.
     */
    override fun showErrorDefault() {
        DialogUtils.showError(this, Utils.getResString(R.string.fd_error))
    }

    /**
     * The dialog is later dismissed through hideLoading, either directly or via
     * hideLoadingOnBackground.
     */
    override fun showLoading() {
        loadingDialog.show()
    }

    // **Redirect resource id helpers**
    // Those functions help to provide corresponding string resource id
    // of the screen UI text

    private fun getBtnRejectResId(): Int = when (contractType) {
        1 -> R.string.fd_label_contract_reject_annex
        else -> R.string.fd_label_contract_reject
    }

    private fun getBtnReportResId(): Int = when (contractType) {
        1 -> R.string.fd_label_contract_report_annex
        else -> R.string.fd_label_contract_report
    }

    private fun getBtnSubmitResId(): Int = when (contractType) {
        1 -> R.string.fd_label_contract_submit_annex
        else -> R.string.fd_label_contract_submit
    }

    /**
     * Used for the default toolbar title and for the remove-signature dialog title.
     */
    private fun getCommonTitleResId(): Int = when (contractType) {
        1 -> R.string.fd_label_contract_annex
        else -> R.string.fd_label_contract
    }

    private fun getDescriptionWithStatusCompletedResId(): Int = when (contractType) {
        1 -> R.string.fd_label_contract_viewer_status_completed_annex
        else -> R.string.fd_label_contract_viewer_status_completed
    }

    /**
     * Used both for the generating toolbar title and, in status 12, for the dialog title.
     */
    private fun getDescriptionWithStatusGeneratingResId(): Int = when (contractType) {
        1 -> R.string.fd_label_contract_status_generating_annex
        else -> R.string.fd_label_contract_status_generating
    }

    private fun getDescriptionWithStatusReviewingResId(): Int = when (contractType) {
        1 -> R.string.fd_label_contract_viewer_status_reviewing_annex
        else -> R.string.fd_label_contract_viewer_status_reviewing
    }

    private fun getDialogRemoveSignatureContentResId(): Int = when (contractType) {
        1 -> R.string.fd_label_contract_dialog_remove_signature_annex
        else -> R.string.fd_label_contract_dialog_remove_signature
    }

    private fun getGeneratingContractContentResId(): Int = when (contractType) {
        1 -> R.string.fd_label_contract_is_being_generated_annex
        else -> R.string.fd_label_contract_is_being_generated
    }

    private fun getRejectDialogContentResId(): Int = when (contractType) {
        1 -> R.string.fd_label_contract_dialog_reject_annex
        else -> R.string.fd_label_contract_dialog_reject
    }

    /**
     * Returns the same pair of resources as getCommonTitleResId.
     */
    private fun getRejectDialogTitleResId(): Int = when (contractType) {
        1 -> R.string.fd_label_contract_annex
        else -> R.string.fd_label_contract
    }

    /**
     * The chosen string must hold a format placeholder for the reasons list built in
     * onGetContractSuccess.
     */
    private fun getRejectReasonDialogContentResId(): Int = when (contractType) {
        1 -> R.string.fd_label_contract_dialog_rejected_annex
        else -> R.string.fd_label_contract_dialog_rejected
    }

    private fun getRejectReasonDialogTitleResId(): Int = when (contractType) {
        1 -> R.string.fd_label_contract_rejection_annex
        else -> R.string.fd_label_contract_rejection
    }

    private fun getSubmitSuccessDialogContentResId(): Int = when (contractType) {
        1 -> R.string.fd_label_contract_dialog_submitted_annex
        else -> R.string.fd_label_contract_dialog_submitted
    }

    private fun getTitleWithStatusReadyToSubmitResId(): Int = when (contractType) {
        1 -> R.string.fd_label_contract_review_contract_with_signature_annex
        else -> R.string.fd_label_contract_review_contract_with_signature
    }
}
