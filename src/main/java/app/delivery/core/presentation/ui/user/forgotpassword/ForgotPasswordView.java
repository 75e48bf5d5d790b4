package app.delivery.core.presentation.ui.user.forgotpassword;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The forgotten password form: closes once the new password is on its way, or shows why not. */
public interface ForgotPasswordView extends HubScheduleOverviewView {

    void showProgress();

    void onResetSent();

    void showError(String message);
}
