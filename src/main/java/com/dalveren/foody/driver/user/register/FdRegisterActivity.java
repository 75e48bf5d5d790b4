/*
 * Driver sign-up screen. It collects name, email, phone, ID number, city and referral source, and
 * shows a warn line under each invalid field. Continue checks every field and stores the trimmed
 * values in fields. It then opens an OTP web page for the phone number with request code 38. On
 * RESULT_OK, onActivityResult sends those stored values and the note to FdRegisterPresenter. The
 * presenter reports back through showLoading/hideLoading and onRegisterSuccess/onRegisterFailed.
 * The city and referral pickers share one choice list and one dialog; clickType tells the dialog
 * callback which field to set.
 */
package com.dalveren.foody.driver.user.register;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dalveren.android.base.roboto.widget.RobotoButton;
import com.dalveren.android.base.roboto.widget.RobotoToolBar;
import com.dalveren.apm.core.activity.ActivityLifecycleManager;
import com.dalveren.foody.driver.aop.AOPHelper;
import com.dalveren.foody.driver.login.ui.Utils;
import com.dalveren.foody.driver.setting.LanguageManager;

import app.dialog.SingleChoiceDialog;
import app.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import app.register.RegisterView;

import base.BaseActivity;

import app.databinding3.ProfileEditBinding;

import uiutil.DialogUtils;
import uiutil.UiUtils;

import app.config6.ServerUrls;
import app.config6.TrackingIds;
import com.dalveren.protocol.action.AppType;

import app.driver.config.DeliveryZone;

import app.titlebar.TitleBarInfo;

import app.config8.AppConfig;

import vn.foody.delivery.R;

/**
 * Register
 */
@Route(path = "/user/register")
public class FdRegisterActivity extends BaseActivity implements RegisterView {

    /**
     * Values of clickType, telling the shared dialog callback which picker opened it.
     */
    public final int CLICK_CITY = 1, CLICK_REFER = 2;

    /**
     * Filled only by checkIfAllDataValid. These snapshots, not the live text, are what gets
     * submitted after OTP.
     */
    public String lastName;
    public String firstName;
    public String email;
    public String phone;
    public String identity;
    /**
     * -1 means nothing chosen yet, which the long overload of showWarnLineIfNotValid treats as
     * invalid.
     */
    public long cityId = -1;
    public long referId = -1;
    /**
     * Assigned in init; they stay null if onCreate returns before init.
     */
    public TextView tvCityValue, tvReferValue, etLastName, etFirstName, etEmail, etPhone, etIdentity, etNote;
    public RobotoButton btnContinue;

    public View firstNameWarnLine;
    public View lastNameWarnLine;
    public View emailWarnLine;
    public View phoneWarnLine;
    public View identityWarnLine;
    public View cityWarnLine;
    public View referWarnLine;

    /**
     * Set just before the dialog opens and read in its selection callback.
     */
    public int clickType;

    /**
     * Created on first showLoading and set back to null by hideLoading, so each show after a hide
     * builds a new dialog.
     */
    @Nullable
    public LoadingDialog loadingDialog = null;

    /**
     * Cleared and refilled each time a picker opens, so choices never pile up.
     */
    public ArrayList<SingleChoiceDialog.Choice> items = new ArrayList<>();

    /**
     * Built during construction with this activity's lifecycle and this RegisterView, which
     * receives its callbacks.
     */
    public FdRegisterPresenter presenter = new FdRegisterPresenter(getLifecycle(), this);

    public Function1<String, Boolean> checkPhoneFunc = new Function1<String, Boolean>() {
        @Override
        public Boolean invoke(String p1) {
            return (FormatUtils.INSTANCE.isValidPhone(p1));
        }
    };

    public Function1<String, Boolean> checkIdentityFunc = new Function1<String, Boolean>() {
        @Override
        public Boolean invoke(String p1) {
            // Only the length is checked, not the characters: "123456789" passes, while a
            // 10-character value fails.
            int length = p1.length();
            return (length == 9 || length == 12);
        }
    };

    public Function1<String, Boolean> checkEmailFunc = new Function1<String, Boolean>() {
        @Override
        public Boolean invoke(String p1) {
            return (FormatUtils.INSTANCE.isValidEmail(p1));
        }
    };

    /**
     * Each check sits left of && checkNull, so it runs even after an earlier failure. That way
     * every invalid field shows its warn line at once, not just the first one.
     */
    private boolean checkIfAllDataValid() {

        firstName = etFirstName.getText().toString().trim();
        lastName = etLastName.getText().toString().trim();
        email = etEmail.getText().toString().trim();
        phone = etPhone.getText().toString().trim();
        identity = etIdentity.getText().toString().trim();

        // Despite the name, this accumulates overall validity: it ends true only if every field
        // passed.
        boolean checkNull = true;

        checkNull = showWarnLineIfNotValid(firstName, firstNameWarnLine, null) && checkNull;
        checkNull = showWarnLineIfNotValid(lastName, lastNameWarnLine, null) && checkNull;

        checkNull = showWarnLineIfNotValid(email, emailWarnLine, checkEmailFunc) && checkNull;

        checkNull = showWarnLineIfNotValid(phone, phoneWarnLine, checkPhoneFunc) && checkNull;
        checkNull = showWarnLineIfNotValid(identity, identityWarnLine, checkIdentityFunc) && checkNull;
        // City and referral are checked only for having been picked, via the -1 sentinel.
        checkNull = showWarnLineIfNotValid(cityId, cityWarnLine) && checkNull;
        checkNull = showWarnLineIfNotValid(referId, referWarnLine) && checkNull;

        return checkNull;
    }

    /**
     * A null validator means "non-empty". This method only shows warn lines; hiding is left to the
     * text watchers and the picker callback.
     */
    private boolean showWarnLineIfNotValid(String p1, View warnLine, Function1<String, Boolean> validFunc) {
        boolean judgeResult;
        if (validFunc != null) {
            judgeResult = validFunc.invoke(p1);
        } else {
            judgeResult = (!p1.isEmpty());
        }
        if (!judgeResult) {
            warnLine.setVisibility(View.VISIBLE);
        }
        return judgeResult;
    }

    /**
     * Mirror of the method above: it only hides, and uses INVISIBLE so the line keeps its layout
     * space.
     */
    private boolean hideWarnLineIfValid(String p1, View warnLine, Function1<String, Boolean> validFunc) {
        boolean judgeResult;
        if (validFunc != null) {
            judgeResult = validFunc.invoke(p1);
        } else {
            judgeResult = (!p1.isEmpty());
        }
        if (judgeResult) {
            warnLine.setVisibility(View.INVISIBLE);
        }
        return judgeResult;
    }

    private boolean showWarnLineIfNotValid(long p1, View warnLine) {
        if (p1 == -1) {
            warnLine.setVisibility(View.VISIBLE);
            return false;
        } else {
            return true;
        }
    }

    public void init() {
        // The referral row opens the referral picker, through onGenderClick.
        findViewById(R.id.layout_city).setOnClickListener(v -> onCityClick());
        findViewById(R.id.layout_refer).setOnClickListener(v -> onGenderClick());
        findViewById(R.id.btn_continue).setOnClickListener(v -> onBtnContinueClick());
        etLastName = findViewById(R.id.et_last_name);
        etFirstName = findViewById(R.id.et_first_name);
        etEmail = findViewById(R.id.et_email);
        etPhone = findViewById(R.id.et_phone);
        etIdentity = findViewById(R.id.et_identity);
        tvReferValue = findViewById(R.id.tv_refer_value);
        etNote = findViewById(R.id.et_note);
        btnContinue = findViewById(R.id.btn_continue);
        tvCityValue = findViewById(R.id.tv_city_value);
        cityWarnLine = findViewById(R.id.city_warn_line);
        firstNameWarnLine = findViewById(R.id.first_name_warn_line);
        lastNameWarnLine = findViewById(R.id.last_name_warn_line);
        emailWarnLine = findViewById(R.id.email_warn_line);
        phoneWarnLine = findViewById(R.id.phone_warn_line);
        identityWarnLine = findViewById(R.id.identity_warn_line);
        referWarnLine = findViewById(R.id.refer_warn_line);

        // Watchers only hide lines. After a failed submit, typing one character into an empty name
        // field hides its line at once.
        etFirstName.addTextChangedListener(new WarnLineTextWatcher(firstNameWarnLine, null));
        etLastName.addTextChangedListener(new WarnLineTextWatcher(lastNameWarnLine, null));
        etEmail.addTextChangedListener(new WarnLineTextWatcher(emailWarnLine, checkEmailFunc));
        etPhone.addTextChangedListener(new WarnLineTextWatcher(phoneWarnLine, checkPhoneFunc));
        etIdentity.addTextChangedListener(new WarnLineTextWatcher(identityWarnLine, checkIdentityFunc));

        adaptImmersion((RobotoToolBar) findViewById(R.id.toolbar), Utils.getResString(R.string.register_title));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 38 matches the request code used when opening the OTP page. Any other result, including
        // cancel, leaves the user on the form.
        if (requestCode == 38) {
            if (resultCode == RESULT_OK) {
                // The note is read now and is not validated, so it may be empty.
                String note = etNote.getText().toString();
                presenter.register(lastName, firstName, phone, identity, email, cityId, referId, note);
            }
        }
    }

    @MainThread
    public void onBtnContinueClick() {
        UiUtils.hideKeyboardFromView(etLastName);
        // Open the OTP page.
        if (!checkIfAllDataValid()) {
            return;
        }
        // Sends the validated phone number with disable_phone_number=true to the auth host's
        // sms_login page, with fixed client parameters and the current language.
        String url = Uri.parse(
                ServerUrls.authUrl)
                .buildUpon()
                .appendPath("sms_login")
                .appendQueryParameter("app_id", "YOUR_OTP_APP_ID")
                .appendQueryParameter("app_type", String.valueOf(AppType.APP_TYPE_SHOPEEFOOD_DRIVER.getValue()))
                .appendQueryParameter("api_version", "1")
                .appendQueryParameter("client_type", "4")
                .appendQueryParameter("client_version", "12.19.0")
                .appendQueryParameter("client_id", TrackingIds.clientId)
                .appendQueryParameter("client_language", LanguageManager.INSTANCE.getLanguageCode())
                .appendQueryParameter("phone_number", phone)
                .appendQueryParameter("disable_phone_number", "true")
                .toString();

        TitleBarInfo titleBarInfo =
                new TitleBarInfo(null, 1, Utils.getResString(R.string.enter_verification_code), null, 0);

        Intent intent = new Intent(this, FdOtpWebActivity.class);

        // The title and URL travel as extras under the keys "titleBar" and "url".
        Bundle bundle = new Bundle();
        bundle.putParcelable("titleBar", titleBarInfo);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        startActivityForResult(intent, 38);
    }

    @MainThread
    public void onGenderClick() {
        UiUtils.hideKeyboardFromView(etLastName);
        // Must be set before showSelectDialog so the callback writes referId and not cityId.
        clickType = CLICK_REFER;
        String title = Utils.getResString(R.string.referral_source);
        items.clear();
        // Seven fixed choices with ids 1 to 7. The current referId is passed as the default
        // selection, -1 when none.
        items.add(new SingleChoiceDialog.Choice(1, R.drawable.fd_sel_radio_button_state_selected,
                Utils.getResString(R.string.referral_source_now_driver)));
        items.add(new SingleChoiceDialog.Choice(2, R.drawable.fd_sel_radio_button_state_selected,
                Utils.getResString(R.string.referral_source_directly)));
        items.add(new SingleChoiceDialog.Choice(3, R.drawable.fd_sel_radio_button_state_selected,
                Utils.getResString(R.string.referral_source_friend_or_family)));
        items.add(new SingleChoiceDialog.Choice(4, R.drawable.fd_sel_radio_button_state_selected,
                Utils.getResString(R.string.referral_source_now_staff)));
        items.add(new SingleChoiceDialog.Choice(5, R.drawable.fd_sel_radio_button_state_selected,
                Utils.getResString(R.string.referral_source_ads)));
        items.add(new SingleChoiceDialog.Choice(6, R.drawable.fd_sel_radio_button_state_selected,
                Utils.getResString(R.string.referral_source_forum_or_blog)));
        items.add(new SingleChoiceDialog.Choice(7, R.drawable.fd_sel_radio_button_state_selected,
                Utils.getResString(R.string.referral_source_others)));

        showSelectDialog(title, referId);
    }

    @MainThread
    public void onCityClick() {
        UiUtils.hideKeyboardFromView(etLastName);
        clickType = CLICK_CITY;
        String title = Utils.getResString(R.string.city);
        items.clear();
        // With no config or no cities the dialog opens empty. Only zones with delivery are listed:
        // of three cities where one lacks delivery, two appear.
        List<DeliveryZone> zones = (AppConfig.getInstance(false) != null) ? AppConfig.getInstance(false).getCities() : null;
        if (zones != null) {
            for (DeliveryZone z : zones) {
                if (z.isHasDelivery()) {
                    items.add(new SingleChoiceDialog.Choice(z.getId(), R.drawable.fd_sel_radio_button_state_selected, z.getName()));
                }
            }
        }

        showSelectDialog(title, cityId);
    }

    @MainThread
    private void showSelectDialog(String title, long defaultSelectId) {
        // The chosen item's label fills the text view, and a non-empty label hides that field's
        // warn line; the dialog is dismissed after any choice.
        SingleChoiceDialog.showSingleChoice(this, title, items, defaultSelectId, false, false, (dialog, item) -> {
            switch (clickType) {
                case CLICK_CITY:
                    cityId = item.itemId;
                    tvCityValue.setText(item.label);
                    hideWarnLineIfValid(item.label, cityWarnLine, null);
                    break;
                case CLICK_REFER:
                    referId = item.itemId;
                    tvReferValue.setText(item.label);
                    hideWarnLineIfValid(item.label, referWarnLine, null);
                    break;
                default:
            }

            dialog.dismiss();
        });
    }

    @Override
    @MainThread
    public void onRegisterFailed(int respstatus) {
        // The status code is turned into a string resource by failedMessage.
        DialogUtils.showError(this, Utils.getResString(failedMessage(respstatus)));
    }

    /** The message of a refused registration: known server status codes map to field-specific messages. */
    public static int failedMessage(int respstatus) {
        // Any other code shows a generic error.
        switch (respstatus) {
            case 300001:
                return R.string.phone_invalid;
            case 300004:
                return R.string.error_invalid_email;
            case 300005:
                return R.string.error_national_number_length;
            case 300006:
                return R.string.error_shipper_duplicated_registration;
            // For example, 300002 or 0 land here and show fd_error.
            default:
                return R.string.fd_error;
        }
    }

    @Override
    @MainThread
    public void onRegisterSuccess(@Nullable String url) {
        // A null or empty URL shows a toast; otherwise the URL is opened. The activity finishes in
        // both cases.
        if (TextUtils.isEmpty(url)) {
            UiUtils.showToast(R.string.register_successfully);
        } else {
            UiUtils.openUrl(this, url);
        }
        finish();
    }

    @MainThread
    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    @MainThread
    @Override
    public void hideLoading() {
        // The null check makes hideLoading a no-op when no dialog is showing.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Inner, not static, so it can call the activity's hideWarnLineIfValid. Each field gets its
     * own instance with its warn line and validator.
     */
    public class WarnLineTextWatcher implements TextWatcher {
        public View warnLine;
        public Function1<String, Boolean> invokeFunc;

        public WarnLineTextWatcher(View warnLine, Function1<String, Boolean> func) {
            this.warnLine = warnLine;
            invokeFunc = func;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, so a warn line disappears as soon as the text becomes valid.
            String p1 = s.toString();
            hideWarnLineIfValid(p1, warnLine, invokeFunc);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // createBegin and createEnd mark the creation span for ActivityLifecycleManager.
        ActivityLifecycleManager.createBegin(this);
        super.onCreate(savedInstanceState);
        ProfileEditBinding binding;
        try {
            // If the layout cannot be found, the error is logged and the activity finished. It
            // returns before init, so the view fields stay null and createEnd is skipped.
            binding = DataBindingUtil.setContentView(this, R.layout.fd_activity_register);

        } catch (Resources.NotFoundException e) {
            AOPHelper.logException(e);
            AOPHelper.safelyFinishActivity(this);
            return;
        }
        // The binding's click handler simply finishes the screen.
        binding.setClickHandler(v -> finish());
        binding.setLifecycleOwner(this);
        init();
        ActivityLifecycleManager.createEnd(this);
    }

    @Override
    public void onStart() {
        // Each lifecycle override wraps the super call in begin/end marks in the same way.
        ActivityLifecycleManager.startBegin(this);
        super.onStart();
        ActivityLifecycleManager.startEnd(this);
    }

    @Override
    public void onResume() {
        ActivityLifecycleManager.resumeBegin(this);
        super.onResume();
        ActivityLifecycleManager.resumeEnd(this);
    }

    @Override
    public void onRestart() {
        ActivityLifecycleManager.restartBegin(this);
        super.onRestart();
        ActivityLifecycleManager.restartEnd(this);
    }
}
