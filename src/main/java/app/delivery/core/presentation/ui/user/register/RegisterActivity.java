package app.delivery.core.presentation.ui.user.register;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.TextView;

import com.dalveren.foody.driver.user.register.FdRegisterActivity;

import java.util.ArrayList;
import java.util.List;

import app.delivery.core.presentation.base.BaseActivity;
import app.dialog.SingleChoiceDialog;
import app.register.RegisterView;
import uiutil.DialogUtils;
import uiutil.UiUtils;
import vn.foody.delivery.R;

/**
 * The older sign-up form: names, e-mail, phone, identity number, a city and how the driver heard
 * of the job; after the phone's OTP the form is sent, and the server's refusal or the exam page
 * it gives is shown.
 */
public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterView {

    public TextView cityValueView;
    public TextView lastNameView;
    public TextView firstNameView;
    public TextView emailView;
    public TextView phoneView;
    public TextView identityView;
    public TextView referValueView;
    public TextView noteView;
    public Button continueButton;
    /** Which picker is open: 1 the city, 2 the referral. */
    public int pickerType;
    public final List<SingleChoiceDialog.Choice> options = new ArrayList<>();
    public long cityId = -1;
    public long referId = -1;
    public String lastName = "";
    public String firstName = "";
    public String email = "";
    public String phone = "";
    public String identity = "";

    /** Keeps the typed fields' values, which the form sends. */
    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            lastName = lastNameView.getText().toString().trim();
            firstName = firstNameView.getText().toString().trim();
            email = emailView.getText().toString().trim();
            phone = phoneView.getText().toString().trim();
            identity = identityView.getText().toString().trim();
        }
    };

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public void injectDependencies() {
    }

    @Override
    public void onRegisterSuccess(String url) {
        if (TextUtils.isEmpty(url)) {
            UiUtils.showToast(R.string.register_successfully);
        } else {
            UiUtils.openUrl(this, url);
        }
        finish();
    }

    @Override
    public void onRegisterFailed(int code) {
        DialogUtils.showError(this, getString(FdRegisterActivity.failedMessage(code)));
    }
}
