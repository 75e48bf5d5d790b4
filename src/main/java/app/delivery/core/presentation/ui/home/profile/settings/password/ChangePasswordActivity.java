package app.delivery.core.presentation.ui.home.profile.settings.password;

import android.widget.Button;

/** Changes the signed-in driver's password. */
public class ChangePasswordActivity extends PasswordActivity {

    public Button changeButton;

    public ChangePasswordActivity() {
        presenter = new ChangePasswordPresenter(this);
    }

    @Override
    protected Button actionButton() {
        return changeButton;
    }
}
