/*
 * Shows one contract, or its annex when the type extra is 1, as a PDF and offers the actions its
 * status allows: report, sign, remove signature, reject and submit. onCreate reads the id and type
 * extras, wires the buttons and calls loadContract, which runs the presenter's get-contract use
 * case. The presenter answers through showContract, which stores the reply that every button
 * handler reads from. Signing and reporting happen in child activities whose results come back in
 * onActivityResult. That method either reloads, finishes, or after a successful signature posts
 * RetryRunnable tasks on the shared HandlerHolder handler. The posted tasks are tracked in
 * retryTasks so cancelPendingTasks can remove them once a checking load stops reporting status 12,
 * or when the activity is destroyed.
 */
package com.pellavio.delivery.presentation.ui.home.profile.contract

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import fd.app.core.presentation.ui.home.profile.contract.ContractViewerPresenter
import fd.app.core.presentation.ui.home.profile.contract.ContractViewerView
import fd.app.core.presentation.ui.home.profile.contract.LoadContractCallback
import fd.app.core.presentation.ui.home.profile.contract.RemoveSignatureCallback
import fd.app.core.presentation.ui.home.profile.contract.RejectContractCallback
import fd.app.core.presentation.ui.home.profile.contract.SubmitSignatureCallback
import fd.app.core.presentation.ui.home.profile.contract.RetryRunnable
import fd.app.core.presentation.base.BaseActivity
import fd.app.core.presentation.base.BasePresenter
import fd.app.core.di.component.app.AppComponentImpl
import fd.app.core.data.contract.reply.ContractReply
import fd.app.core.data.contract.reply.SignContractReply
import fd.app.core.domain.usecase.ConfirmSignatureUseCase
import fd.app.core.domain.usecase.GetContractUseCase
import fd.app.core.domain.usecase.RejectContractUseCase
import fd.app.core.util.BlockRunnable
import fd.app.core.util.HandlerHolder
import fd.app.core.util.JsonParser
import app.delivery.core.util.ResourceUtils
import fd.app.core.util.ConversationUtils
import fd.app.core.common.dialog.DateUtil
import fd.app.core.util.thread.executor.AppDispatchers
import com.pellavio.delivery.FdApplication
import com.github.barteksc.pdfviewer.PDFView
import vn.foody.delivery.R
import kotlin.math.max

class FdContractViewerActivity : BaseActivity(), ContractViewerView {
    /**
     * Latest reply passed to showContract; it stays null until the first load answers, so every
     * button handler does nothing before then.
     */
    private var contractReply: ContractReply? = null
    /**
     * Runnables posted to HandlerHolder.handler by onActivityResult, kept so that
     * cancelPendingTasks removes exactly these callbacks and no others.
     */
    private val retryTasks = ArrayList<Runnable>()
    /**
     * Both are read from intent extras in onCreate and default to 0 when missing; a contractType
     * of 1 switches texts to the annex variants throughout the screen.
     */
    private var contractId: Int = 0
    private var contractType: Int = 0

    /**
     * start launches this screen for a result under the caller's own request code. The two
     * REQUEST_CODE constants are the codes this activity uses for its child sign and update
     * screens, and CONTRACT_ID_EXTRA is reused when launching them.
     */
    companion object Launcher {
        const val CONTRACT_ID_EXTRA = "KEY_CONTRACT_ID"
        const val CONTRACT_TYPE_EXTRA = "KEY_CONTRACT_TYPE"
        const val REQUEST_CODE_SIGN_CONTRACT = 42
        const val REQUEST_CODE_UPDATE_CONTRACT = 43

        fun start(activity: Activity, contractId: Int, contractType: Int, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, FdContractViewerActivity::class.java).apply {
                putExtra(CONTRACT_ID_EXTRA, contractId)
                putExtra(CONTRACT_TYPE_EXTRA, contractType)
            }, requestCode)
        }
    }

    /**
     * Each of these getters picks the annex string when contractType is 1, and the plain one for
     * any other value, including the default 0.
     */
    private val contractTitleStringRes: Int
        get() = if (contractType == 1) R.string.fd_label_contract_annex else R.string.fd_label_contract

    private val generatingMessageStringRes: Int
        get() = if (contractType == 1) R.string.fd_label_contract_is_being_generated_annex else R.string.fd_label_contract_is_being_generated

    private val generatingStatusStringRes: Int
        get() = if (contractType == 1) R.string.fd_label_contract_status_generating_annex else R.string.fd_label_contract_status_generating

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        contractId = intent.getIntExtra(CONTRACT_ID_EXTRA, 0)
        contractType = intent.getIntExtra(CONTRACT_TYPE_EXTRA, 0)

        setContentView(R.layout.fd_activity_contract_viewer)

        // Back and close both just finish; resetContractViewState and status 13 decide which of
        // the two is visible.
        findViewById<AppCompatImageView>(R.id.iv_app_bar_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_app_bar_close).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_app_bar_title).text = ResourceUtils.getString(contractTitleStringRes)
        findViewById<Button>(R.id.btn_report).setText(if (contractType == 1) R.string.fd_label_contract_report_annex else R.string.fd_label_contract_report)
        // Report opens the update screen with the reply's id, its version and the contract info
        // serialized to JSON. The result arrives under REQUEST_CODE_UPDATE_CONTRACT.
        findViewById<Button>(R.id.btn_report).setOnClickListener {
            contractReply?.let { reply ->
                val info = reply.contractInfo!!
                startActivityForResult(Intent(this, FdUpdateContractActivity::class.java).apply {
                    putExtra(CONTRACT_ID_EXTRA, reply.contractId)
                    putExtra("KEY_VERSION", reply.version)
                    putExtra("KEY_CONTRACT_INFO", ConversationUtils.toJson(info))
                }, REQUEST_CODE_UPDATE_CONTRACT)
            }
        }
        // Confirm opens the sign screen with the id and version; its result is handled under
        // REQUEST_CODE_SIGN_CONTRACT.
        findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            contractReply?.let { reply ->
                startActivityForResult(Intent(this, FdSignContractActivity::class.java).apply {
                    putExtra(CONTRACT_ID_EXTRA, reply.contractId)
                    putExtra("KEY_VERSION", reply.version)
                }, REQUEST_CODE_SIGN_CONTRACT)
            }
        }
        // Removing a signature asks for confirmation first. It then runs the same
        // confirm-signature use case as submit, but with confirmed = false and
        // RemoveSignatureCallback. The use case is configured through mutable fields, so they must
        // be set before execute.
        findViewById<Button>(R.id.btn_remove_signature).setOnClickListener {
            DateUtil.showDialog(this, ResourceUtils.getString(contractTitleStringRes), ResourceUtils.getString(if (contractType == 1) R.string.fd_label_contract_dialog_remove_signature_annex else R.string.fd_label_contract_dialog_remove_signature), ResourceUtils.getString(R.string.fd_action_yes), DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
                contractReply?.let { reply ->
                    val presenter = presenter as ContractViewerPresenter
                    presenter.loadingView.showLoading()
                    presenter.confirmSignatureUC.also {
                        it.contractId = reply.contractId
                        it.version = reply.version
                        it.confirmed = false
                        presenter.disposables.add(it.execute(RemoveSignatureCallback(presenter), true, true))
                    }
                }
            }, ResourceUtils.getString(R.string.fd_action_no), null, false)
        }
        findViewById<Button>(R.id.btn_reject).setText(if (contractType == 1) R.string.fd_label_contract_reject_annex else R.string.fd_label_contract_reject)
        // Reject also confirms in a dialog first, then sends the id and version to the reject use
        // case; the outcome is reported through RejectContractCallback.
        findViewById<Button>(R.id.btn_reject).setOnClickListener {
            DateUtil.showDialog(this, ResourceUtils.getString(contractTitleStringRes), ResourceUtils.getString(if (contractType == 1) R.string.fd_label_contract_dialog_reject_annex else R.string.fd_label_contract_dialog_reject), ResourceUtils.getString(R.string.fd_action_continue), DialogInterface.OnClickListener { dialogInterface, _ ->
                dialogInterface.dismiss()
                contractReply?.let { reply ->
                    val presenter = presenter as ContractViewerPresenter
                    presenter.loadingView.showLoading()
                    presenter.rejectContractUC.also {
                        it.contractId = reply.contractId
                        it.version = reply.version
                        presenter.disposables.add(it.execute(RejectContractCallback(presenter), true, true))
                    }
                }
            }, ResourceUtils.getString(R.string.fd_action_no), null, false)
        }
        findViewById<Button>(R.id.btn_submit).setText(if (contractType == 1) R.string.fd_label_contract_submit_annex else R.string.fd_label_contract_submit)
        // Submit has no confirmation dialog and sends confirmed = true, the counterpart of the
        // remove-signature path on the same use case.
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            contractReply?.let { reply ->
                val presenter = presenter as ContractViewerPresenter
                presenter.loadingView.showLoading()
                presenter.confirmSignatureUC.also {
                    it.contractId = reply.contractId
                    it.version = reply.version
                    it.confirmed = true
                    presenter.disposables.add(it.execute(SubmitSignatureCallback(presenter), true, true))
                }
            }
        }

        loadContract()
    }

    /**
     * A retry from the base error state reloads without the checking flag.
     */
    override fun onRetryRequested() {
        loadContract()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On a successful signature, the reply's maxAttempts and intervalSeconds drive the
        // polling. For example, maxAttempts 3 and intervalSeconds 5 post checks at 5 s, 10 s and
        // 15 s.
        if (requestCode == REQUEST_CODE_SIGN_CONTRACT) {
            if (resultCode == Activity.RESULT_OK) {
                val signContractReply = JsonParser.instance().fromJson(data?.getStringExtra("KEY_SIGN_CONTRACT_REPLY"), SignContractReply::class.java)
                // If parsing yields null, nothing is changed or scheduled. Otherwise the view
                // switches to the generating state before polling starts.
                if (signContractReply != null) {
                    resetContractViewState()
                    findViewById<TextView>(R.id.tv_app_bar_title).text = ResourceUtils.getString(generatingStatusStringRes)
                    findViewById<TextView>(R.id.tv_generating_contract).text = ResourceUtils.getString(generatingMessageStringRes)
                    findViewById<FrameLayout>(R.id.layout_processing).visibility = View.VISIBLE
                    // At least one attempt is made even if the count is 0 or negative, and a
                    // non-positive interval falls back to 10 seconds.
                    val maxAttempts = max(signContractReply.maxAttempts, 1)
                    val intervalInMilli = if (signContractReply.intervalSeconds > 0) signContractReply.intervalSeconds * 1000L else 10 * 1000L
                    // Earlier checks are cleared first, so two sign results never leave
                    // overlapping schedules.
                    cancelPendingTasks()
                    // Schedule one check per attempt, each one interval later than the previous
                    for (retry in 1..maxAttempts) {
                        val retryRunnable = RetryRunnable(this@FdContractViewerActivity, retry, maxAttempts)
                        retryTasks.add(retryRunnable)
                        // Delays are measured from now rather than chained, so attempt n fires n
                        // intervals after this result.
                        HandlerHolder.handler.postDelayed(retryRunnable, retry * intervalInMilli)
                    }
                }
            } else {
                // When the sign screen returns without RESULT_OK, the viewer reloads only if that
                // screen flagged the contract as changed.
                if (data?.hasExtra("KEY_CONTRACT_CHANGED") == true) {
                    loadContract()
                }
            }
        }
        // A successful update closes this viewer as well. Otherwise the viewer reloads only when
        // the changed flag is present.
        if (requestCode == REQUEST_CODE_UPDATE_CONTRACT) {
            if (resultCode == Activity.RESULT_OK) {
                finish()
            } else {
                if (data?.hasExtra("KEY_CONTRACT_CHANGED") == true) {
                    loadContract()
                }
            }
        }
    }

    /**
     * Back finishes directly, matching the app-bar back and close buttons.
     */
    override fun onBackPressed() {
        finish()
    }

    /**
     * Builds the presenter's three use cases and its helpers from the application's
     * AppComponentImpl. The cast assumes presenter is the ContractViewerPresenter returned by
     * createPresenter.
     */
    override fun injectDependencies() {
        val presenter = presenter as ContractViewerPresenter
        val appComponent = (FdApplication.get().repositoryComponent as AppComponentImpl)
        // Each use case gets the session store and a contract repository taken from the provider.
        presenter.getContractUC = GetContractUseCase(appComponent.coreComponent.sessionStore(), appComponent.contractRepositoryProvider.get())
        presenter.confirmSignatureUC = ConfirmSignatureUseCase(appComponent.coreComponent.sessionStore(), appComponent.contractRepositoryProvider.get())
        presenter.rejectContractUC = RejectContractUseCase(appComponent.coreComponent.sessionStore(), appComponent.contractRepositoryProvider.get())

        presenter.sessionStore = appComponent.coreComponent.sessionStore()
        presenter.appSettings = appComponent.coreComponent.appSettings()
        presenter.resourceUtils = appComponent.resourceUtils()
        presenter.jsonParser = appComponent.jsonParser()
        presenter.conversationUtils = appComponent.conversationUtils()
    }

    override fun createPresenter(): BasePresenter<*> {
        return ContractViewerPresenter(this)
    }

    /**
     * Pending checks are removed so none fires after the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelPendingTasks()
    }

    /**
     * isChecking is passed through LoadContractCallback to showContract, where it decides whether
     * polling stops. The use case's contractId field is set again before every execute.
     */
    fun loadContract(isChecking: Boolean = false) {
        val presenter = presenter as ContractViewerPresenter
        presenter.loadingView.showLoading()
        presenter.getContractUC.also {
            it.contractId = contractId
            presenter.disposables.add(it.execute(LoadContractCallback(presenter, isChecking), true, true))
        }
    }

    /**
     * Removes only this screen's tasks from the shared handler, then forgets them so a later
     * schedule starts from an empty list.
     */
    fun cancelPendingTasks() {
        HandlerHolder.removeCallbacks(*retryTasks.toTypedArray())
        retryTasks.clear()
    }

    /**
     * Returns the screen to a neutral state: back arrow shown, default title, and the description,
     * every action button and the processing overlay hidden. showContract then reveals only what
     * the status allows.
     */
    fun resetContractViewState() {
        findViewById<AppCompatImageView>(R.id.iv_app_bar_back).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_app_bar_close).visibility = View.GONE
        findViewById<TextView>(R.id.tv_app_bar_title).text = ResourceUtils.getString(contractTitleStringRes)
        findViewById<TextView>(R.id.tv_description).visibility = View.GONE
        findViewById<Button>(R.id.btn_report).visibility = View.GONE
        findViewById<Button>(R.id.btn_confirm).visibility = View.GONE
        findViewById<Button>(R.id.btn_remove_signature).visibility = View.GONE
        findViewById<Button>(R.id.btn_reject).visibility = View.GONE
        findViewById<Button>(R.id.btn_submit).visibility = View.GONE
        findViewById<FrameLayout>(R.id.layout_processing).visibility = View.GONE
    }

    override fun showContractNotFound() {
        showError(ResourceUtils.getString(R.string.fd_error_contract_not_exist))
    }

    /**
     * Dismissing the submitted dialog also closes the viewer.
     */
    override fun showSubmittedDialog() {
        DateUtil.showSimpleDialog(this, ResourceUtils.getString(R.string.fd_label_contract_status_completed), ResourceUtils.getString(if (contractType == 1) R.string.fd_label_contract_dialog_submitted_annex else R.string.fd_label_contract_dialog_submitted), ResourceUtils.getString(R.string.fd_action_ok), DialogInterface.OnClickListener { dialogInterface, _ ->
            dialogInterface.dismiss()
            finish()
        }, false)
    }

    /**
     * Confirming the changed dialog reloads, so the user reviews the newest version.
     */
    override fun showContractChangedDialog() {
        DateUtil.showSimpleDialog(this, ResourceUtils.getString(R.string.fd_label_contract_changed), ResourceUtils.getString(R.string.fd_label_contract_dialog_changed), ResourceUtils.getString(R.string.fd_action_review_contract), DialogInterface.OnClickListener { dialogInterface, _ ->
            dialogInterface.dismiss()
            loadContract()
        }, false)
    }

    override fun onFinishRequested() {
        finish()
    }

    /**
     * The reply is stored first, so the buttons act on it even when the method returns early.
     * While polling (isChecking), status 12 returns without touching the UI and leaves the
     * remaining checks scheduled. Any other status cancels those checks, and the screen is
     * redrawn.
     */
    override fun showContract(contractReply: ContractReply, isChecking: Boolean) {
        this.contractReply = contractReply
        if (isChecking) {
            if (contractReply.status == 12) {
                return
            }
            cancelPendingTasks()
        }
        findViewById<PDFView>(R.id.view_pdf).v()
        findViewById<PDFView>(R.id.view_pdf).invalidate()
        // The PDF is fetched on the io executor through PdfLoadAction, and a null pdfUrl loads no
        // document. The error callback hides the loading indicator on the UI thread.
        contractReply.pdfUrl?.let { url ->
            showLoading()
            AppDispatchers.io.execute(BlockRunnable(PdfLoadAction(url, showError = {
                runOnUiThread {
                    hideLoading()
                }
            }, activity = this)))
        }
        // The reset runs after the PDF request, so the status branches below start from the
        // neutral layout. Reject visibility comes from canReject, independent of the status.
        resetContractViewState()
        findViewById<Button>(R.id.btn_reject).apply {
            visibility = if (contractReply.canReject) View.VISIBLE else View.GONE
        }
        // Adjust the screen to the contract's status code
        when (contractReply.status) {
            // Statuses 10 and 12 both show the generating overlay and a non-cancelable dialog
            // whose OK closes the viewer. They differ in the dialog's title and message.
            10 -> {
                findViewById<TextView>(R.id.tv_app_bar_title).text = ResourceUtils.getString(generatingStatusStringRes)
                findViewById<TextView>(R.id.tv_generating_contract).text = ResourceUtils.getString(generatingMessageStringRes)
                findViewById<FrameLayout>(R.id.layout_processing).visibility = View.VISIBLE
                DateUtil.showSimpleDialog(this, ResourceUtils.getString(contractTitleStringRes), ResourceUtils.getString(R.string.fd_label_contract_dialog_generating), ResourceUtils.getString(R.string.fd_action_ok), DialogInterface.OnClickListener { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    finish()
                }, false)
            }
            12 -> {
                findViewById<TextView>(R.id.tv_app_bar_title).text = ResourceUtils.getString(generatingStatusStringRes)
                findViewById<TextView>(R.id.tv_generating_contract).text = ResourceUtils.getString(generatingMessageStringRes)
                findViewById<FrameLayout>(R.id.layout_processing).visibility = View.VISIBLE
                DateUtil.showSimpleDialog(this, ResourceUtils.getString(generatingStatusStringRes), ResourceUtils.getString(R.string.fd_label_contract_dialog_try_again), ResourceUtils.getString(R.string.fd_action_ok), DialogInterface.OnClickListener { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    finish()
                }, false)
            }
            // Status 11 allows confirming, and the report button is offered only when contractType
            // is not 1.
            11 -> {
                findViewById<Button>(R.id.btn_report).apply {
                    visibility = if (contractType == 1) View.GONE else View.VISIBLE
                }
                findViewById<Button>(R.id.btn_confirm).visibility = View.VISIBLE
            }
            // Status 13 swaps the back arrow for close, retitles the screen, and offers remove
            // signature and submit.
            13 -> {
                findViewById<AppCompatImageView>(R.id.iv_app_bar_back).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_app_bar_close).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_app_bar_title).text = ResourceUtils.getString(if (contractType == 1) R.string.fd_label_contract_review_contract_with_signature_annex else R.string.fd_label_contract_review_contract_with_signature)
                findViewById<Button>(R.id.btn_remove_signature).visibility = View.VISIBLE
                findViewById<Button>(R.id.btn_submit).visibility = View.VISIBLE
            }
            // Statuses 20, 21 and 30 only show a description line. Any status not listed keeps the
            // reset layout, with the reject button shown only if canReject allows it.
            20 -> {
                findViewById<TextView>(R.id.tv_description).text = ResourceUtils.getString(if (contractType == 1) R.string.fd_label_contract_viewer_status_reviewing_annex else R.string.fd_label_contract_viewer_status_reviewing)
                findViewById<TextView>(R.id.tv_description).visibility = View.VISIBLE
            }
            21 -> {
                findViewById<TextView>(R.id.tv_description).text = ResourceUtils.getString(R.string.fd_label_contract_viewer_status_reviewing_with_issue)
                findViewById<TextView>(R.id.tv_description).visibility = View.VISIBLE
            }
            30 -> {
                findViewById<TextView>(R.id.tv_description).text = ResourceUtils.getString(if (contractType == 1) R.string.fd_label_contract_viewer_status_completed_annex else R.string.fd_label_contract_viewer_status_completed)
                findViewById<TextView>(R.id.tv_description).visibility = View.VISIBLE
            }
        }
        // Any non-null reject reason list, even an empty one, opens a rejection dialog on top of
        // the status UI. For example, reasons [A, B] build "- A<br/>- B", which goes into the
        // rejected template and is then parsed as HTML.
        contractReply.rejectReasons?.also { rejectReasons ->
            var messageString = ""
            rejectReasons.forEachIndexed { index, rejectReason ->
                messageString += "- $rejectReason"
                messageString += if (index != rejectReasons.size - 1) "<br/>" else ""
            }
            val formattedMessageString = ResourceUtils.fromHtml(String.format(ResourceUtils.getString(if (contractType == 1) R.string.fd_label_contract_dialog_rejected_annex else R.string.fd_label_contract_dialog_rejected), messageString))
            DateUtil.showDialog(this, ResourceUtils.getString(if (contractType == 1) R.string.fd_label_contract_rejection_annex else R.string.fd_label_contract_rejection), formattedMessageString, ResourceUtils.getString(R.string.fd_action_ok), null, ResourceUtils.getString(R.string.fd_action_close), null, false)
        }
    }
}
