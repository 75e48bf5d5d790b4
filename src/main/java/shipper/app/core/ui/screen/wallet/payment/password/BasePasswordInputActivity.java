package shipper.app.core.ui.screen.wallet.payment.password;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import base.LoadingActivity;
import vn.foody.delivery.R;

/**
 * Asks for the wallet password before a wallet action (the requestCode extra names it); once the
 * server accepts it, the screen closes with it (intent_key_password) as its result.
 */
public class BasePasswordInputActivity extends LoadingActivity implements PasswordInputView {

    public PasswordInputPresenter presenter;
    public EditText passwordField;
    public TextView submitView;
    public int requestCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = new PasswordInputPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPasswordVerified(String password) {
        setResult(RESULT_OK, new Intent().putExtra("intent_key_password", password));
        finish();
    }

    @Override
    public void showError(String message) {
        Toast.makeText(this, message == null ? getString(R.string.fd_error) : message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }
}
