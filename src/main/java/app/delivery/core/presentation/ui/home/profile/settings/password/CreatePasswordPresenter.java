package app.delivery.core.presentation.ui.home.profile.settings.password;

/** Sends the first password of the account; the same steps as a change. */
public class CreatePasswordPresenter extends ChangePasswordPresenter {

    public CreatePasswordPresenter(CreatePasswordView view) {
        super(view);
    }
}
