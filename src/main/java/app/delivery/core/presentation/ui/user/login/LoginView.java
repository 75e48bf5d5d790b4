package app.delivery.core.presentation.ui.user.login;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The login form: signed in, it goes on to the app; else it shows why not. */
public interface LoginView extends HubScheduleOverviewView {

    void showProgress();

    void onLoginSuccess();

    void showError(String message);
}
