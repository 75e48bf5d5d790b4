package app.delivery.core.presentation.ui.home.profile.settings.password;

import android.widget.Button;

/** Sets the account's first password. */
public class CreatePasswordActivity extends PasswordActivity implements CreatePasswordView {

    public Button createButton;

    public CreatePasswordActivity() {
        presenter = new CreatePasswordPresenter(this);
    }

    @Override
    protected Button actionButton() {
        return createButton;
    }
}
