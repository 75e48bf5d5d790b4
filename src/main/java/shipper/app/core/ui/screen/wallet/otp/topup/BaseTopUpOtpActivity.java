package shipper.app.core.ui.screen.wallet.otp.topup;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.delivery.core.presentation.base.BaseActivity;
import app.delivery.core.utils.format.DateUtil;
import shared.delivery.core.ui.screens.common.input.otp.OtpTextWatcher;
import shipper.app.core.ui.screen.wallet.otp.linkphone.BaseOtpActivity;
import vn.foody.delivery.R;

/**
 * The OTP of a top-up (its transaction, card, amount and target as handed in), a digit a box; a
 * new OTP, after the countdown, asks for the top-up again. Topped up, the screen closes with
 * RESULT_OK.
 */
public abstract class BaseTopUpOtpActivity extends BaseActivity<TopUpOtpPresenter> implements TopUpOtpView {

    public String cardId;
    public String trxId;
    public double paymentAmount;
    public int targetTo;
    public TextView hintView;
    public Button verifyButton;
    public TextView requestOtpView;
    public List<EditText> otpFields = new ArrayList<>();
    public boolean canResend;
    public CountDownTimer countdown;

    @Override
    public TopUpOtpPresenter createPresenter() {
        return new TopUpOtpPresenter(this);
    }

    @Override
    public void injectDependencies() {
    }

    public void init() {
        hintView.setText(getString(R.string.fd_label_otp_hint_top_up, DateUtil.formatAmount(paymentAmount)));
        for (int i = 0; i < otpFields.size(); i++) {
            otpFields.get(i).addTextChangedListener(new OtpTextWatcher(otpFields, i, verifyButton));
        }
        verifyButton.setEnabled(false);
        startResendCountdown();
    }

    public String getPassword() {
        return BaseOtpActivity.code(otpFields);
    }

    public void startResendCountdown() {
        if (countdown != null) {
            countdown.cancel();
        }
        countdown = BaseOtpActivity.resendCountdown(requestOtpView, () -> canResend = true);
    }

    public void onTopUpRequested(String trxId, double amount) {
        this.trxId = trxId;
        this.paymentAmount = amount;
        for (EditText field : otpFields) {
            field.setText("");
        }
    }

    public void onVerified() {
        setResult(RESULT_OK);
        finish();
    }

    public void close() {
        finish();
    }

    public void showError(String message) {
        Toast.makeText(this, message == null ? getString(R.string.fd_error) : message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        if (countdown != null) {
            countdown.cancel();
        }
        presenter.disposables.clear();
        presenter.view = null;
        super.onDestroy();
    }
}
