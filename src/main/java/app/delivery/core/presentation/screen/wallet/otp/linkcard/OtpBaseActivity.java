package app.delivery.core.presentation.screen.wallet.otp.linkcard;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import base.LoadingActivity;
import vn.foody.delivery.R;

/**
 * The OTP of a card link: one digit a box (a digit moves on to the next box), verify is on once
 * all are filled; a new OTP can be asked for when the countdown is over. Verified, the screen
 * closes with RESULT_OK.
 */
public class OtpBaseActivity extends LoadingActivity implements LinkCardOtpView {

    public static final long RESEND_WAIT_MILLIS = 60_000;

    public LinkCardOtpPresenter presenter;
    public String cardNumber;
    public String identity;
    public String cardName;
    public String trxId;
    public TextView hintView;
    public Button verifyButton;
    public TextView resendView;
    public List<EditText> otpInputs = new ArrayList<>();
    public boolean canRequestOtp;
    public CountDownTimer countdown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = new LinkCardOtpPresenter(this);
        super.onCreate(savedInstanceState);
    }

    /** Shows where the OTP went, wires the boxes and starts the wait for a new OTP. */
    public void init() {
        String number = cardNumber == null ? "" : cardNumber;
        hintView.setText(getString(R.string.fd_label_otp_hint_link_card, number.substring(Math.max(0, number.length() - 4))));
        for (int i = 0; i < otpInputs.size(); i++) {
            int next = i + 1;
            otpInputs.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 0 && next < otpInputs.size()) {
                        otpInputs.get(next).requestFocus();
                    }
                    verifyButton.setEnabled(getOtpCode().length() == otpInputs.size());
                }
            });
        }
        verifyButton.setEnabled(false);
        startCountdown();
    }

    public String getOtpCode() {
        StringBuilder code = new StringBuilder();
        for (EditText input : otpInputs) {
            code.append(input.getText().toString().trim());
        }
        return code.toString();
    }

    /** The resend link counts down; at its end a new OTP may be asked for. */
    public void startCountdown() {
        if (countdown != null) {
            countdown.cancel();
        }
        countdown = new CountDownTimer(RESEND_WAIT_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                resendView.setText(getString(R.string.fd_label_otp_resend_in, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                canRequestOtp = true;
                resendView.setText(R.string.fd_action_otp_resend);
            }
        }.start();
    }

    public void closeScreen() {
        finish();
    }

    @Override
    public void onVerified() {
        Toast.makeText(this, R.string.fd_label_card_linked, Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onOtpResent(String trxId) {
        this.trxId = trxId;
        for (EditText input : otpInputs) {
            input.setText("");
        }
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message == null ? getString(R.string.fd_error) : message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        if (countdown != null) {
            countdown.cancel();
        }
        presenter.detach();
        super.onDestroy();
    }
}
