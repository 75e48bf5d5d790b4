/*
 * Lets the user edit contract details and submit them through the update-contract use case.
 * onCreate binds the inputs, builds province options from app metadata, fills the form from the
 * contract JSON, id and version in the launching intent, then records a form snapshot. Text edits
 * and option-dialog picks both recompute whether the update button is enabled. Submitting goes
 * through a confirm dialog that writes the form into the contract object and starts the use case
 * through the presenter; the updated, changed and not-exist methods here show the outcomes. Back
 * navigation compares snapshots to warn about unsaved edits.
 */
package com.pellavio.delivery.presentation.ui.home.profile.contract;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import shared.app.core.presentation.ui.home.profile.contract.FdUpdateContractPresenter;
import shared.app.core.presentation.ui.home.profile.contract.FdUpdateContractView;
import shared.app.core.presentation.ui.home.profile.contract.UpdateContractCallback;
import shared.app.core.presentation.base.BaseActivity;
import shared.app.core.presentation.base.BasePresenter;
import shared.app.core.presentation.dialog.OptionDialog;
import shared.app.core.presentation.dialog.confirm.ConfirmDialogData;
import shared.app.core.di.component.app.AppComponent;
import shared.app.core.di.component.app.AppComponentImpl;
import shared.app.core.domain.UseCase;
import shared.app.core.domain.usecase.UpdateContractUseCase;
import shared.app.core.data.meta.model.CityInfo;
import shared.app.core.data.meta.model.DistrictInfo;
import shared.app.core.data.meta.store.MetaData;
import shared.app.core.data.contract.DataSource;
import shared.app.core.data.contract.model.ContractInfo;
import shared.app.core.common.storage.AppSettings;
import shared.app.core.common.storage.SessionStore;
import shared.app.core.common.util.DateUtil;
import shared.app.core.util.JsonParser;
import app.delivery.core.util.ResourceUtils;

import com.pellavio.delivery.FdApplication;
import com.pellavio.delivery.presentation.view.FdInputInfoView;

import java.util.ArrayList;
import java.util.Objects;

import vn.foody.delivery.R;

/**
 * Acts as the presenter's view and as the input-view callback, so taps on the province and
 * district fields arrive in onInputClick.
 */
public final class FdUpdateContractActivity extends BaseActivity implements FdUpdateContractView, FdInputInfoView.FdInputInfoCallback {
    public Button btnUpdate;
    public FdInputInfoView districtInput;
    public FdInputInfoView emailInput;
    public FdInputInfoView idCardInput;
    /**
     * Selected district id, reset to 0 whenever a new province is picked, and written into the
     * contract on submit.
     */
    public long districtId;

    public FdInputInfoView nameInput;
    public FdInputInfoView permanentAddressInput;
    public FdInputInfoView phoneInput;
    public FdInputInfoView provinceInput;

    public TextView tvInfo;
    public TextView tvPermanentAddress;
    /**
     * Id of the input that opened the option dialog; the dialog's selection callback reads it to
     * decide which field to update, so it is set before the dialog is shown.
     */
    public int clickedViewId;
    /**
     * Built once in onCreate from the metadata cities and reused each time the province dialog
     * opens.
     */
    public final ArrayList<OptionDialog.OptionItem> provinces = new ArrayList<>();
    public ContractInfo contractInfo;
    /**
     * Contract id and version come from intent extras, defaulting to 0 when absent, and are passed
     * unchanged to the use case on submit.
     */
    public int contractId;
    public int contractVersion;
    public long provinceId;
    // Form content at load time, used to detect unsaved edits on back press
    public String initialFormSnapshot = "";
    /**
     * Shared by the five free-text inputs; only onTextChanged acts, re-evaluating the button on
     * every keystroke.
     */
    public final TextWatcher formTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateSubmitButtonState();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * All seven fields must have content. Province and district have no text watcher, so the
     * selection callback and onCreate call this directly.
     */
    private void updateSubmitButtonState() {
        boolean isEnable = nameInput.hasContent() && emailInput.hasContent() && phoneInput.hasContent() && idCardInput.hasContent() && permanentAddressInput.hasContent() && provinceInput.hasContent() && districtInput.hasContent();
        btnUpdate.setEnabled(isEnable);
    }

    @Override
    public void onInputClick(FdInputInfoView view) {
        // Stores the tapped view's id before opening a dialog, because the shared selection
        // callback uses it to route the chosen item.
        ResourceUtils.hideKeyboard(this);
        clickedViewId = view.getId();
        if (Objects.equals(view, provinceInput)) {
            // The province list is prebuilt, but the district list is rebuilt on every tap from
            // the current provinceId. If no city matches, for example provinceId is still 0, the
            // dialog opens with an empty list.
            showSelectionDialog(view.getTitle().toString(), provinceId, provinces);
        } else if (Objects.equals(view, districtInput)) {
            ArrayList<OptionDialog.OptionItem> options = new ArrayList<>();
            CityInfo city = FdApplication.get().getMetaData().getCityById(provinceId);
            if (city != null) {
                Iterable<DistrictInfo> districts = city.getDistricts();
                if (districts != null) {
                    for (DistrictInfo district : districts) {
                        options.add(new OptionDialog.OptionItem(district.getId(), R.drawable.fd_sel_radio_button_state_selected, district.getName()));
                    }
                }
            }
            showSelectionDialog(view.getTitle().toString(), districtId, options);
        }
    }

    @Override
    public void showContractChangedDialog() {
        ConfirmDialogData dialogData = new ConfirmDialogData();
        dialogData.title = ResourceUtils.getString(R.string.fd_label_contract_changed);
        dialogData.message = ResourceUtils.getString(R.string.fd_label_contract_dialog_changed);
        dialogData.positiveText = ResourceUtils.getString(R.string.fd_action_review_contract);
        dialogData.listener = dialog -> {
            dialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("KEY_CONTRACT_CHANGED", "KEY_CONTRACT_CHANGED");
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
        };
        DateUtil.showConfirmDialog(this, dialogData);
    }

    @Override
    public BasePresenter createPresenter() {
        return new FdUpdateContractPresenter(this);
    }

    @Override
    public void showContractUpdatedDialog() {
        ConfirmDialogData dialogData = new ConfirmDialogData();
        dialogData.title = ResourceUtils.getString(R.string.fd_label_contract);
        dialogData.message = ResourceUtils.getString(R.string.fd_label_contract_dialog_generating);
        dialogData.positiveText = ResourceUtils.getString(R.string.fd_action_ok);
        dialogData.listener = dialog -> {
            dialog.dismiss();
            setResult(Activity.RESULT_OK);
            finish();
        };
        DateUtil.showConfirmDialog(this, dialogData);
    }

    // Wires the presenter's dependencies from the application component
    @Override
    public void injectDependencies() {
        AppComponent appComponent = FdApplication.get().appComponent;
        FdUpdateContractPresenter contractPresenter = (FdUpdateContractPresenter) presenter;
        AppComponentImpl component = (AppComponentImpl) appComponent;
        AppSettings appSettings = component.baseComponent.appSettings();
        Objects.requireNonNull(appSettings, "Cannot return null from a non-@Nullable component method");
        contractPresenter.appSettings = appSettings;
        SessionStore sessionStore = component.baseComponent.sessionStore();
        Objects.requireNonNull(sessionStore, "Cannot return null from a non-@Nullable component method");
        contractPresenter.sessionStore = sessionStore;
        contractPresenter.profileRepository = component.profileRepository();
        contractPresenter.configRepository = component.configRepository();
        contractPresenter.authRepository = component.authRepository();
        AppSettings useCaseSettings = component.baseComponent.appSettings();
        Objects.requireNonNull(useCaseSettings, "Cannot return null from a non-@Nullable component method");
        DataSource dataSource = component.dataSourceProvider.get();
        contractPresenter.updateContractUC = new UpdateContractUseCase(useCaseSettings, dataSource);
    }

    @Override
    public void onBackPressed() {
        // The snapshot is a plain concatenation of every field, so any field that differs from its
        // loaded value triggers the warning, while an edit that is later undone does not.
        if (!Objects.equals(initialFormSnapshot, buildFormSnapshot())) {
            DateUtil.showNotificationDialog(
                    this,
                    ResourceUtils.getString(R.string.fd_dialog_title_notification),
                    ResourceUtils.getString(R.string.fd_label_notice_to_exit_update_contract),
                    ResourceUtils.getString(R.string.fd_action_confirm),
                    (DialogInterface.OnClickListener) (dialog, which) -> {
                        dialog.dismiss();
                        // Calls the base implementation rather than this override, so confirming
                        // leaves without showing the dialog again.
                        super.onBackPressed();
                    },
                    ResourceUtils.getString(R.string.fd_action_cancel),
                    DismissClickListener.INSTANCE,
                    true
            );
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fd_activity_update_contract);
        // The toolbar arrow goes through onBackPressed, so the unsaved-edit check applies to it as
        // well.
        findViewById(R.id.iv_app_bar_back).setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.tv_app_bar_title)).setText(R.string.fd_label_contract_update_info);
        View viewFindViewById = findViewById(R.id.tv_info);
        tvInfo = (TextView) viewFindViewById;
        View viewFindViewById2 = findViewById(R.id.view_name);
        nameInput = (FdInputInfoView) viewFindViewById2;
        // Length limits: name, email and address 100 characters, phone 15, ID card number 12; each
        // also gets a keyboard type suited to its content.
        nameInput.setTextWatcher(formTextWatcher);
        nameInput.setMaxLength(100);
        nameInput.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        View viewFindViewById3 = findViewById(R.id.view_email);
        emailInput = (FdInputInfoView) viewFindViewById3;
        emailInput.setTextWatcher(formTextWatcher);
        emailInput.setMaxLength(100);
        emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        View viewFindViewById4 = findViewById(R.id.view_phone);
        phoneInput = (FdInputInfoView) viewFindViewById4;
        phoneInput.setTextWatcher(formTextWatcher);
        phoneInput.setMaxLength(15);
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        View viewFindViewById5 = findViewById(R.id.view_id_card_number);
        idCardInput = (FdInputInfoView) viewFindViewById5;
        idCardInput.setTextWatcher(formTextWatcher);
        idCardInput.setMaxLength(12);
        idCardInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        View viewFindViewById6 = findViewById(R.id.tv_permanent_address);
        tvPermanentAddress = (TextView) viewFindViewById6;
        View viewFindViewById7 = findViewById(R.id.view_permanent_address);
        permanentAddressInput = (FdInputInfoView) viewFindViewById7;
        permanentAddressInput.setTextWatcher(formTextWatcher);
        permanentAddressInput.setMaxLength(100);
        permanentAddressInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        View viewFindViewById8 = findViewById(R.id.view_permanent_province);
        provinceInput = (FdInputInfoView) viewFindViewById8;
        // Province and district are picked from dialogs instead of typed, so they get the click
        // callback instead of the text watcher.
        provinceInput.setCallback(this);
        View viewFindViewById9 = findViewById(R.id.view_permanent_district);
        districtInput = (FdInputInfoView) viewFindViewById9;
        districtInput.setCallback(this);
        View viewFindViewById10 = findViewById(R.id.btn_update);
        btnUpdate = (Button) viewFindViewById10;
        // Submitting always passes through a confirm dialog; only its positive action sends the
        // update.
        btnUpdate.setOnClickListener(v -> {
            ConfirmDialogData dialogData = new ConfirmDialogData();
            dialogData.title = ResourceUtils.getString(R.string.fd_label_contract_update_info);
            dialogData.message = ResourceUtils.getString(R.string.fd_label_contract_dialog_confirm);
            dialogData.positiveText = ResourceUtils.getString(R.string.fd_action_confirm);
            dialogData.listener = dialog -> {
                dialog.dismiss();
                // When no contract was parsed from the intent, confirming only dismisses the
                // dialog and nothing is sent.
                ContractInfo info = contractInfo;
                if (info != null) {
                    // Changes the same ContractInfo object parsed in onCreate, overwriting its
                    // fields with the current form values and selected ids.
                    info.setName(nameInput.getContent());
                    info.setEmail(emailInput.getContent());
                    info.setPhone(phoneInput.getContent());
                    info.setIdCardNumber(idCardInput.getContent());
                    info.setPermanentAddress(permanentAddressInput.getContent());
                    info.setProvinceId(provinceId);
                    info.setDistrictId(districtId);
                    FdUpdateContractPresenter contractPresenter = (FdUpdateContractPresenter) presenter;
                    int id = contractId;
                    int version = contractVersion;
                    Objects.requireNonNull(contractPresenter);
                    // Drives the presenter's fields directly: it shows loading, loads id, version
                    // and info into the use case, then runs it with UpdateContractCallback and
                    // adds the returned disposable to the presenter's disposables so it is tracked
                    // with the presenter.
                    contractPresenter.view.showLoading();
                    UpdateContractUseCase updateContractUC = contractPresenter.updateContractUC;
                    updateContractUC.contractId = id;
                    updateContractUC.version = version;
                    updateContractUC.contractInfo = info;
                    UseCase useCase = contractPresenter.updateContractUC;
                    contractPresenter.disposables.add(useCase.execute(new UpdateContractCallback(contractPresenter), true, true));
                }
            };
            dialogData.negativeText = ResourceUtils.getString(R.string.fd_action_cancel);
            DateUtil.showConfirmDialog(this, dialogData);
        });
        // Red "(*)" marker; the span covers indexes 0 to 3, the whole three-character mark, and
        // the same spannable is appended to both section labels.
        SpannableString mark = new SpannableString("(*)");
        mark.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.fd_red)), 0, mark.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInfo.setText(new SpannableStringBuilder()
                .append(ResourceUtils.getString(R.string.fd_label_input_user_info_info))
                .append(" ")
                .append(mark));
        tvPermanentAddress.setText(new SpannableStringBuilder()
                .append(ResourceUtils.getString(R.string.fd_label_input_user_info_permanent_address))
                .append(" ")
                .append(mark));
        // Each city becomes a selectable option with its id and name; a null city list leaves the
        // province dialog empty.
        MetaData metaData = FdApplication.get().getMetaData();
        Iterable cities = metaData.getCities();
        if (cities != null) {
            for (CityInfo city : (Iterable<CityInfo>) cities) {
                provinces.add(new OptionDialog.OptionItem(city.getId(), R.drawable.fd_sel_radio_button_state_selected, city.getName()));
            }
        }
        // Missing extras give 0 for id and version, and JSON parsing yields the contract object
        // that the form edits.
        contractId = getIntent().getIntExtra("KEY_CONTRACT_ID", 0);
        contractVersion = getIntent().getIntExtra("KEY_VERSION", 0);
        contractInfo = JsonParser.getInstance().fromJson(getIntent().getStringExtra("KEY_CONTRACT_INFO"), ContractInfo.class);
        ContractInfo info = contractInfo;
        // Without parsed contract info the form stays empty, the button state is not recalculated
        // and the snapshot is never taken.
        if (info != null) {
            nameInput.setContent(info.getName());
            emailInput.setContent(info.getEmail());
            phoneInput.setContent(info.getPhone());
            idCardInput.setContent(info.getIdCardNumber());
            permanentAddressInput.setContent(info.getPermanentAddress());
            // The province is resolved through metadata; if no city matches, provinceId stays 0
            // and the province field stays blank.
            CityInfo city2 = FdApplication.get().getMetaData().getCityById(info.getProvinceId());
            if (city2 != null) {
                provinceId = city2.getId();
                FdInputInfoView cityId = provinceInput;
                String name = city2.getName();
                cityId.setContent(name != null ? name : "");
            }
            // The district lookup uses the province and district ids stored in the contract, not
            // the resolved provinceId.
            DistrictInfo district = FdApplication.get().getMetaData().getDistrictById(info.getProvinceId(), info.getDistrictId());
            if (district != null) {
                districtId = district.getId();
                FdInputInfoView cityName = districtInput;
                String name2 = district.getName();
                cityName.setContent(name2 != null ? name2 : "");
            }
            // Recomputed once after filling, because province and district were set without
            // passing through the text watcher.
            updateSubmitButtonState();
            // Taken after every field is filled, so the loaded values themselves are not treated
            // as unsaved edits.
            initialFormSnapshot = buildFormSnapshot();
        }
    }

    @Override
    public void showContractNotExistError() {
        showError(ResourceUtils.getString(R.string.fd_error_contract_not_exist));
    }

    public final String buildFormSnapshot() {
        return new StringBuilder().append(nameInput.getContent()).append(emailInput.getContent()).append(phoneInput.getContent()).append(idCardInput.getContent()).append(permanentAddressInput.getContent()).append(provinceInput.getContent()).append(districtInput.getContent()).toString();
    }

    public final void showSelectionDialog(
            String title,
            long selectedId,
            ArrayList<OptionDialog.OptionItem> options
    ) {
        ResourceUtils.hideKeyboard(this);
        // A single callback serves both fields; clickedViewId, set in onInputClick, decides
        // whether the pick updates the province or the district.
        OptionDialog.show(this, title, options, selectedId, false, false, (dialog, item) -> {
            if (clickedViewId == provinceInput.getId()) {
                // Both the id, used on submit and for building the district list, and the shown
                // name are updated.
                provinceId = item.id;
                provinceInput.setContent(item.name);
                // A new province invalidates the chosen district
                districtId = 0L;
                districtInput.setContent("");
            } else if (clickedViewId == districtInput.getId()) {
                districtId = item.id;
                districtInput.setContent(item.name);
            }
            // Re-checked after any pick, because clearing the district can disable the button.
            updateSubmitButtonState();
            dialog.dismiss();
        });
    }
}
