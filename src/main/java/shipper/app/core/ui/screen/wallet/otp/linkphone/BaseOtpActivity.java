package shipper.app.core.ui.screen.wallet.otp.linkphone;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import app.delivery.core.presentation.base.BaseActivity;
import shared.delivery.core.ui.screens.common.input.otp.OtpTextWatcher;
import vn.foody.delivery.R;

/**
 * The OTP of a phone link: the screen's title and description as handed in, one digit a box
 * (the app's OTP box watcher), verify on once all are filled; a new OTP can be asked for when
 * the countdown is over. Verified, the screen closes with RESULT_OK.
 */
public abstract class BaseOtpActivity extends BaseActivity<LinkPhoneApOtpPresenter> {

    public static final long RESEND_WAIT_MILLIS = 60_000;

    public String otpToken;
    public String screenTitle;
    public String screenDescription;
    public TextView hintView;
    public Button verifyButton;
    public TextView requestOtpView;
    public List<EditText> otpFields = new ArrayList<>();
    public boolean canResend;
    public CountDownTimer countdown;

    @Override
    public LinkPhoneApOtpPresenter createPresenter() {
        return new LinkPhoneApOtpPresenter(this);
    }

    @Override
    public void injectDependencies() {
    }

    public void init() {
        setTitle(screenTitle);
        hintView.setText(screenDescription);
        for (int i = 0; i < otpFields.size(); i++) {
            otpFields.get(i).addTextChangedListener(new OtpTextWatcher(otpFields, i, verifyButton));
        }
        verifyButton.setEnabled(false);
        startResendCountdown();
    }

    /** The OTP typed so far, a digit a box. */
    public String getPassword() {
        return code(otpFields);
    }

    public static String code(List<EditText> boxes) {
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            code.append(box.getText().toString().trim());
        }
        return code.toString();
    }

    public void startResendCountdown() {
        if (countdown != null) {
            countdown.cancel();
        }
        countdown = resendCountdown(requestOtpView, () -> canResend = true);
    }

    /** The wait for a new OTP, counted down on the link; at its end the link says so and onFinish runs. */
    public static CountDownTimer resendCountdown(TextView link, Runnable onFinish) {
        return new CountDownTimer(RESEND_WAIT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                link.setText(link.getContext().getString(R.string.fd_label_otp_resend_in, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                onFinish.run();
                link.setText(R.string.fd_action_otp_resend);
            }
        }.start();
    }

    public void clearOtp() {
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
