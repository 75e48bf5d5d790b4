package app.delivery.core.presentation.screen.wallet.linkcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pellavio.delivery.presentation.ui.wallet.otp.linkcard.FdLinkCardOtpActivity_;

import base.LoadingActivity;
import vn.foody.delivery.R;

/**
 * The form that links a bank card: the holder's name, identity number and card number; the button
 * is on while all three hold text. Once the server sent the OTP, the OTP screen takes over.
 */
public class LinkCardBaseActivity extends LoadingActivity implements LinkCardView {

    public static final int REQUEST_OTP = 31;

    public LinkCardPresenter presenter;
    public EditText cardNameInput;
    public EditText identityInput;
    public EditText cardNumberInput;
    public Button linkButton;
    public String cardName = "";
    public String identity = "";
    public String cardNumber = "";

    public final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            cardName = cardNameInput.getText().toString().trim();
            identity = identityInput.getText().toString().trim();
            cardNumber = cardNumberInput.getText().toString().trim();
            linkButton.setEnabled(!cardName.isEmpty() && !identity.isEmpty() && !cardNumber.isEmpty());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = new LinkCardPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onOtpSent(String trxId) {
        startActivityForResult(new Intent(this, FdLinkCardOtpActivity_.class).putExtra("cardNumber", cardNumber)
                .putExtra("identity", identity).putExtra("cardName", cardName).putExtra("trxId", trxId), REQUEST_OTP);
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message == null ? getString(R.string.fd_error) : message, Toast.LENGTH_SHORT).show();
    }

    /** The card was linked on the OTP screen: the form is done too. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_OTP && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }
}
