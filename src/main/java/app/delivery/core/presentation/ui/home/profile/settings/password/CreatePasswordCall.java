package app.delivery.core.presentation.ui.home.profile.settings.password;

/** The account's first password: sent as a change, with what the current field holds. */
public class CreatePasswordCall extends ChangePasswordCall {

    public CreatePasswordCall(CreatePasswordPresenter presenter, String currentPassword, String newPassword) {
        super(presenter, currentPassword, newPassword);
    }
}
