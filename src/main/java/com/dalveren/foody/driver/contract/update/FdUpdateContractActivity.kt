/*
 * A screen for editing the personal details held in a contract (name, email, phone, ID card
 * number, permanent address, province and district) and sending them through
 * FdUpdateContractPresenter. The start method packs the contract id, version and a JSON copy of
 * the PersonalInfo into the intent. onCreate binds the views, builds the province choices from
 * AppConfig, decodes the info and fills the form, then records a text snapshot of it. Every
 * keystroke and every dialog pick calls updateButtonState, so the update button is enabled only
 * while all seven fields have content. A confirmed update copies the fields back into contractInfo
 * and runs the presenter on the main dispatcher; the presenter answers through the
 * ContractViewCallback methods, and a back press compares snapshots to warn about unsaved edits.
 */
package com.dalveren.foody.driver.contract.update

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.lifecycle.coroutineScope

import api.PersonalInfo

import base.BaseActivity

import com.dalveren.android.base.common.gson.Gsons
import com.dalveren.android.base.roboto.widget.RobotoButton
import com.dalveren.android.base.roboto.widget.RobotoToolBar
import com.dalveren.apm.core.activity.ActivityLifecycleManager
import com.dalveren.foody.driver.aop.AOPHelper
import com.dalveren.foody.driver.contract.view.FdInputInfoView
import com.dalveren.foody.driver.login.ui.Utils

import app.concurrent.HandlerDispatchers

import app.config8.AppConfig

import contract.ContractViewCallback

import app.dialog.LoadingDialog
import app.dialog.SingleChoiceDialog

import app.databinding.ViewIds


import kotlinx.coroutines.launch

import com.google.gson.JsonObject

import app.popup.PopupController

import uiutil.DialogUtils
import uiutil.UiUtils

import app.util.LazyFactory

import vn.foody.delivery.R

class FdUpdateContractActivity : BaseActivity(), ContractViewCallback, FdInputInfoView.OnInputClickListener {

    companion object Launcher {

        /**
         * Uses startActivityForResult so the caller receives the results set here: RESULT_CANCELED
         * with a KEY_CONTRACT_CHANGED extra when the contract is outdated, and RESULT_OK after the
         * unknown-error dialog. The three extra keys must match the ones onCreate reads.
         */
        @JvmStatic
        fun start(
            activity: Activity,
            contractId: Int,
            version: Int,
            contractInfo: PersonalInfo,
            reqCode: Int
        ) {
            activity.startActivityForResult(Intent(activity, FdUpdateContractActivity::class.java).apply {
                putExtra("contract_id", contractId)
                putExtra("KEY_VERSION", version)
                // The info travels as a JSON string, and onCreate parses it back into a
                // PersonalInfo.
                putExtra("KEY_CONTRACT_INFO", Gsons.gson.toJson(contractInfo))
            }, reqCode)
        }

    }

    private lateinit var tvInformation: TextView
    private lateinit var viewName: FdInputInfoView
    private lateinit var viewEmail: FdInputInfoView
    private lateinit var viewPhone: FdInputInfoView
    private lateinit var viewIdCardNumber: FdInputInfoView

    private lateinit var tvPermanentAddress: TextView
    private lateinit var viewPermanentAddress: FdInputInfoView
    private lateinit var viewPermanentProvince: FdInputInfoView
    private lateinit var viewPermanentDistrict: FdInputInfoView

    private lateinit var btnUpdate: RobotoButton

    /**
     * Holds the id of the picker view tapped last, because the single dialog callback in
     * showSelectionDialog serves both pickers and uses this id to decide which field receives the
     * chosen item.
     */
    private var selectedViewId: Int = 0
    /**
     * 0L means nothing is selected; onCreate fills these from the contract only when AppConfig can
     * resolve the stored ids.
     */
    private var selectedProvinceId: Long = 0L
    private var selectedDistrictId: Long = 0L

    private var contractId: Int = 0
    private var version: Int = 0
    private var contractInfo: PersonalInfo? = null

    /**
     * Built once in onCreate from AppConfig cities. District choices are instead rebuilt on each
     * tap, because they depend on the current province.
     */
    private val provinces: ArrayList<SingleChoiceDialog.Choice> = ArrayList()

    /**
     * Form text taken just after fillContractData; onBackPressed compares the current text against
     * it to detect edits.
     */
    private var initialSnapshot = ""

    private val presenter = FdUpdateContractPresenter(this)

    override fun showMessage(msg: String) {
        DialogUtils.showError(this, msg)
    }

    @Suppress("NestedLambdaShadowedImplicitParameter")
    override fun onInputClick(view: FdInputInfoView) {
        UiUtils.hideKeyboard(this)
        selectedViewId = view.id
        if (view == viewPermanentProvince) {
            showSelectionDialog(view.title.toString(), selectedProvinceId, provinces)
        } else if (view == viewPermanentDistrict) {
            val districts: ArrayList<SingleChoiceDialog.Choice> = ArrayList()
            AppConfig.getInstance(false)?.getCity(selectedProvinceId)?.let {
                it.districts?.forEach {
                    districts.add(
                        SingleChoiceDialog.Choice(
                            it.id,
                            R.drawable.fd_sel_radio_button_state_selected,
                            it.name
                        )
                    )
                }
            }
            showSelectionDialog(view.title.toString(), selectedDistrictId, districts)
        }
    }

    private fun showSelectionDialog(
        title: String,
        selectedId: Long,
        items: ArrayList<SingleChoiceDialog.Choice>
    ) {
        UiUtils.hideKeyboard(this)
        // Picking a province clears the district id and text, since the old district belongs to
        // the previous province. The picker views have no text watcher, so the button state is
        // recomputed here by hand.
        SingleChoiceDialog.showSingleChoice(this, title, items, selectedId, false, false) { dialog, item ->
            if (selectedViewId == viewPermanentProvince.id) {
                selectedProvinceId = item.itemId
                viewPermanentProvince.content = item.label
                selectedDistrictId = 0L // reset district
                viewPermanentDistrict.content = ""
            } else if (selectedViewId == viewPermanentDistrict.id) {
                selectedDistrictId = item.itemId
                viewPermanentDistrict.content = item.label
            }
            updateButtonState()
            dialog.dismiss()
        }
    }

    private fun dismissDialog(dialog: DialogInterface, position: Int) {
        dialog.dismiss()
    }

    override fun onContractErrorNotExist() {
        DialogUtils.showError(this, Utils.getResString(R.string.fd_error_contract_not_exist))
    }

    override fun onContractErrorOutdated() {
        // Only a positive button is given (the negative label is empty), and which == -1 matches
        // DialogInterface.BUTTON_POSITIVE. Finishing with the KEY_CONTRACT_CHANGED marker lets the
        // caller tell this case apart from a plain cancel.
        DialogUtils.showConfirm(this,
            Utils.getResString(R.string.fd_label_contract_changed),
            Utils.getResString(R.string.fd_error_contract_out_of_date),
            1,
            Utils.getResString(R.string.fd_action_review_contract),
            "",
            object : PopupController.OnResultListener {
                override fun onResult(popup: PopupController?, which: Int, data: JsonObject?) {
                    if (which == -1) {
                        setResult(RESULT_CANCELED,
                            Intent().putExtra("KEY_CONTRACT_CHANGED", "KEY_CONTRACT_CHANGED"))
                        finish()
                    }
                }
            })
    }

    override fun onContractErrorUnknown() {
        // Not passed to the dialog below
        val dismissListener = DialogInterface.OnClickListener(::dismissDialog)
        // Confirming this dialog finishes with RESULT_OK, not with a cancel.
        DialogUtils.showConfirm(this,
            Utils.getResString(R.string.fd_label_contract),
            Utils.getResString(R.string.fd_label_contract_dialog_generating),
            1,
            Utils.getResString(R.string.ok),
            "",
            object : PopupController.OnResultListener {
                override fun onResult(popup: PopupController?, which: Int, data: JsonObject?) {
                    if (which == -1) {
                        setResult(RESULT_OK)
                        finish()
                    }
                }
            }
        )
    }

    /**
     * Attached only to the four typed fields and the address field; each character change re-runs
     * the validity check.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            updateButtonState()
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Checks only that each field has content, with no format checks. For example, an email of "x"
     * still enables the button.
     */
    private fun updateButtonState() {
        val inputsValid = viewName.hasContent() &&
                viewEmail.hasContent() &&
                viewPhone.hasContent() &&
                viewIdCardNumber.hasContent() &&
                viewPermanentAddress.hasContent() &&
                viewPermanentProvince.hasContent() &&
                viewPermanentDistrict.hasContent()
        btnUpdate.isEnabled = inputsValid
    }

    /**
     * Builds the "(*)" marker once and appends it after both section labels, so the two headings
     * stay identical in style.
     */
    private fun applyRequiredMarks() {
        val requiredIcon = SpannableString("(*)")
        val greenColor = ForegroundColorSpan(resources.getColor(R.color.fd_red))
        requiredIcon.setSpan(greenColor, 0, requiredIcon.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val information = SpannableStringBuilder()
            .append(Utils.getResString(R.string.fd_label_input_user_info_info))
            .append(" ")
            .append(requiredIcon)
        tvInformation.text = information
        val permanentAddress = SpannableStringBuilder()
            .append(Utils.getResString(R.string.fd_label_input_user_info_permanent_address))
            .append(" ")
            .append(requiredIcon)
        tvPermanentAddress.text = permanentAddress
    }

    /**
     * The confirm dialog stands between a tap and the network call. Only the positive button (-1)
     * starts doUpdateContract, and cancel leaves the form as it is.
     */
    private fun onUpdateClick(v: View) {
        DialogUtils.showConfirm(this,
            Utils.getResString(R.string.fd_label_contract_update_info),
            Utils.getResString(R.string.fd_label_contract_dialog_confirm),
            1,
            Utils.getResString(R.string.confirm),
            Utils.getResString(R.string.cancel),
            object : PopupController.OnResultListener {
                override fun onResult(popup: PopupController?, which: Int, data: JsonObject?) {
                    if (which == -1) {
                        doUpdateContract()
                    }
                }
            },
            false
        )
    }

    /**
     * Writes the form into the same PersonalInfo object decoded in onCreate, and does nothing when
     * that decode yielded null. Province and district are sent as the selected ids, not as the
     * displayed names. The coroutine runs in the lifecycle scope, so it is cancelled when the
     * activity is destroyed.
     */
    private fun doUpdateContract() {
        contractInfo?.let { contractInfo ->
            contractInfo.fullName = viewName.content
            contractInfo.email = viewEmail.content
            contractInfo.phoneNumber = viewPhone.content
            contractInfo.nationalIdCardNumber = viewIdCardNumber.content
            contractInfo.permanentAddress = viewPermanentAddress.content
            contractInfo.permanentProvinceId = selectedProvinceId
            contractInfo.permanentDistrictId = selectedDistrictId
            lifecycle.coroutineScope.launch(HandlerDispatchers.getMainDispatcher()) {
                presenter.updateContract(contractId, version, contractInfo)
            }
        }
    }

    /**
     * Province and district are shown only when AppConfig resolves the stored ids; otherwise their
     * ids stay 0 and the button stays disabled until the user picks them. The snapshot is taken
     * last, so that loading the data does not count as an unsaved edit.
     */
    private fun fillContractData() {
        contractInfo?.let { info ->
            viewName.content = info.fullName
            viewEmail.content = info.email
            viewPhone.content = info.phoneNumber
            viewIdCardNumber.content = info.nationalIdCardNumber
            viewPermanentAddress.content = info.permanentAddress
            AppConfig.getInstance(false)?.getCity(info.permanentProvinceId)?.let {
                selectedProvinceId = it.id
                viewPermanentProvince.content = it.name ?: ""
            }
            AppConfig.getInstance(false)?.getDistrict(info.permanentProvinceId,
                info.permanentDistrictId)?.let {
                selectedDistrictId = it.id
                viewPermanentDistrict.content = it.name ?: ""
            }
            updateButtonState()
            initialSnapshot = getFormSnapshot()
        }
    }

    override fun showErrorDefault() {
        DialogUtils.showError(this, Utils.getResString(R.string.fd_error))
    }

    /**
     * Created on first use, so a loading dialog exists only once the presenter asks for one.
     */
    private val loadingDialog by LazyFactory.create { LoadingDialog(this) }

    override fun showLoading() {
        loadingDialog.show()
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    /**
     * Prompts only when the form text differs from the text recorded after loading. For example,
     * changing the phone and then typing it back exactly exits with no prompt. The confirm path
     * calls finish() without setResult, so the caller sees the default RESULT_CANCELED.
     */
    override fun onBackPressed() {
        val currentSnapshot = getFormSnapshot()
        if (initialSnapshot != currentSnapshot) {
            DialogUtils.showConfirm(this,
                Utils.getResString(R.string.notification),
                Utils.getResString(R.string.fd_label_notice_to_exit_update_contract),
                1,
                Utils.getResString(R.string.confirm),
                Utils.getResString(R.string.cancel),
                object : PopupController.OnResultListener {
                    override fun onResult(popup: PopupController?, which: Int, data: JsonObject?) {
                        if (which == -1) {
                            finish()
                        }
                    }
                },
                true
            )
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Joins the seven field texts in a fixed order. Province and district are compared by their
     * displayed names, not their ids.
     */
    private fun getFormSnapshot(): String {
        val builder = StringBuilder()
        builder.append(viewName.content)
            .append(viewEmail.content)
            .append(viewPhone.content)
            .append(viewIdCardNumber.content)
            .append(viewPermanentAddress.content)
            .append(viewPermanentProvince.content)
            .append(viewPermanentDistrict.content)
        return builder.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityLifecycleManager.createBegin(this)
        super.onCreate(savedInstanceState)
        // If the layout cannot be loaded, the exception is logged and the activity closes before
        // any view is bound.
        try {
            setContentView(R.layout.fd_activity_update_contract)
        } catch (e: Resources.NotFoundException) {
            AOPHelper.logException(e)
            AOPHelper.safelyFinishActivity(this)
            return
        }

        // The toolbar sits inside the included title layout, so it is looked up through that
        // container.
        val toolbar: RobotoToolBar = findViewById<View>(ViewIds.contract_update_base_title)
            .findViewById(ViewIds.toolbar)
        adaptImmersion(toolbar, resources.getString(R.string.fd_label_contract_update_info))
        // Routing navigation through onBackPressed gives the toolbar arrow the same
        // unsaved-changes prompt as the system back button.
        toolbar.setNavigationOnClickListener(::onNavigationClick)

        tvInformation = findViewById(R.id.tv_info)
        viewName = findViewById(R.id.view_name)
        viewName.setTextWatcher(textWatcher)
        // Input limits: 100 characters for name, email and address, 15 for phone and 12 for the ID
        // card number.
        viewName.setMaxLength(100)
        viewName.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
        viewEmail = findViewById(R.id.view_email)
        viewEmail.setTextWatcher(textWatcher)
        viewEmail.setMaxLength(100)
        viewEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        viewPhone = findViewById(R.id.view_phone)
        viewPhone.setTextWatcher(textWatcher)
        viewPhone.setMaxLength(15)
        viewPhone.setInputType(InputType.TYPE_CLASS_PHONE)
        viewIdCardNumber = findViewById(R.id.view_id_card_number)
        viewIdCardNumber.setTextWatcher(textWatcher)
        viewIdCardNumber.setMaxLength(12)
        viewIdCardNumber.setInputType(InputType.TYPE_CLASS_NUMBER)

        tvPermanentAddress = findViewById(R.id.tv_permanent_address)
        viewPermanentAddress = findViewById(R.id.view_permanent_address)
        viewPermanentAddress.setTextWatcher(textWatcher)
        viewPermanentAddress.setMaxLength(100)
        viewPermanentAddress.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        viewPermanentProvince = findViewById(R.id.view_permanent_province)
        // Registering this activity as the callback sends taps on the two picker fields to
        // onInputClick instead of opening a keyboard.
        viewPermanentProvince.callback = this
        viewPermanentDistrict = findViewById(R.id.view_permanent_district)
        viewPermanentDistrict.callback = this

        btnUpdate = findViewById(R.id.btn_update)
        btnUpdate.setOnClickListener(::onUpdateClick)

        // All views must be bound before this call and before fillContractData, because both write
        // to them.
        applyRequiredMarks()

        AppConfig.getInstance(false)?.let {
            it.cities?.forEach {
                provinces.add(
                    SingleChoiceDialog.Choice(
                        it.id,
                        R.drawable.fd_sel_radio_button_state_selected,
                        it.name
                    )
                )
            }
        }
        // Missing extras fall back to 0 for the id and version.
        contractId = intent.getIntExtra("contract_id", 0)
        version = intent.getIntExtra("KEY_VERSION", 0)
        // Gson returns null when given a null string, so a missing info extra leaves contractInfo
        // null. fillContractData and doUpdateContract then do nothing.
        contractInfo = Gsons.instance.defaultGson.fromJson(intent
            .getStringExtra("KEY_CONTRACT_INFO"),
            PersonalInfo::class.java
        )
        fillContractData()
        ActivityLifecycleManager.createEnd(this)
    }

    private fun onNavigationClick(v: View) {
        onBackPressed()
    }

    override fun onStart() {
        // Each lifecycle override wraps its super call between matching begin and end calls on
        // ActivityLifecycleManager.
        ActivityLifecycleManager.startBegin(this)
        super.onStart()
        ActivityLifecycleManager.startEnd(this)
    }

    override fun onResume() {
        ActivityLifecycleManager.resumeBegin(this)
        super.onResume()
        ActivityLifecycleManager.resumeEnd(this)
    }

    override fun onRestart() {
        ActivityLifecycleManager.restartBegin(this)
        super.onRestart()
        ActivityLifecycleManager.restartEnd(this)
    }

}
