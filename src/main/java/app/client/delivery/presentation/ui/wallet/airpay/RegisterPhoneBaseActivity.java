package app.client.delivery.presentation.ui.wallet.airpay;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pellavio.delivery.presentation.ui.wallet.otp.linkphoneap.FdLinkPhoneApOtpActivity_;

import app.delivery.core.presentation.base.BaseActivity;
import vn.foody.delivery.R;

/**
 * The phone to link to the driver's AirPay wallet; once sent, its OTP is asked for (request 38),
 * after which the screen closes.
 */
public abstract class RegisterPhoneBaseActivity extends BaseActivity<RegisterPhonePresenter> {

    public EditText phoneInput;
    public Button verifyButton;
    public String phoneNumber;

    @Override
    public RegisterPhonePresenter createPresenter() {
        return new RegisterPhonePresenter(this);
    }

    @Override
    public void injectDependencies() {
    }

    public void openOtp(String otpToken) {
        startActivityForResult(new Intent(this, FdLinkPhoneApOtpActivity_.class)
                .putExtra("otpToken", otpToken)
                .putExtra("screenTitle", getString(R.string.fd_label_wallet_ap_register_phone))
                .putExtra("screenDescription", getString(R.string.fd_label_otp_hint_phone, phoneNumber)), 38);
    }

    public void showError(String message) {
        Toast.makeText(this, message == null ? getString(R.string.fd_error) : message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        presenter.disposables.clear();
        presenter.view = null;
        super.onDestroy();
    }
}
