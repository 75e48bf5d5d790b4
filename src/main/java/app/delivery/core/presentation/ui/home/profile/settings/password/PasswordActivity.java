package app.delivery.core.presentation.ui.home.profile.settings.password;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import app.delivery.core.data.common.DateUtil;
import app.delivery.core.util.ResourceUtils;
import base.BaseActivity;

import vn.foody.delivery.R;

/**
 * The password form of the change and create screens: the current, new and repeated password.
 * The action button is on only while all three hold text and no request runs; a saved password
 * closes the screen, an error shows in a dialog.
 */
public abstract class PasswordActivity extends BaseActivity implements ChangePasswordView {

    public EditText currentPasswordInput;
    public EditText newPasswordInput;
    public EditText repeatPasswordInput;
    public ChangePasswordPresenter presenter;
    public boolean loading;

    public final TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateActionButton();
        }
    };

    protected abstract Button actionButton();

    void updateActionButton() {
        actionButton().setEnabled(!loading && currentPasswordInput.length() > 0
                && newPasswordInput.length() > 0 && repeatPasswordInput.length() > 0);
    }

    @Override
    public void showLoading() {
        loading = true;
        updateActionButton();
    }

    @Override
    public void hideLoading() {
        loading = false;
        updateActionButton();
    }

    @Override
    public void onPasswordSaved() {
        ResourceUtils.showToast(R.string.fd_label_password_saved);
        finish();
    }

    @Override
    public void showError(String message) {
        DateUtil.showDialog(this, ResourceUtils.getString(R.string.fd_dialog_title_error), message, null);
    }

    @Override
    protected void onDestroy() {
        presenter.detach();
        super.onDestroy();
    }
}
