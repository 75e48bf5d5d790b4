package app.delivery.core.presentation.ui.user.forgotpassword;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import base.LoadingActivity;
import vn.foody.delivery.R;

/** The forgotten password form: the account to send a new password to; sent, the form closes. */
public class ForgotPasswordActivity extends LoadingActivity implements ForgotPasswordView {

    public ForgotPasswordPresenter presenter;
    public EditText emailInput;
    public TextView sendButton;
    public String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        presenter = new ForgotPasswordPresenter(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showProgress() {
        super.showLoading();
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void onResetSent() {
        Toast.makeText(this, R.string.fd_label_reset_password_sent, Toast.LENGTH_SHORT).show();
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
