package app.delivery.core.presentation.ui.home.profile.settings.password;

/** The create password screen as its presenter sees it (the same as the change screen). */
public interface CreatePasswordView extends ChangePasswordView {
}
