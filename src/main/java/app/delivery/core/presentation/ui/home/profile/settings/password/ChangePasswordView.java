package app.delivery.core.presentation.ui.home.profile.settings.password;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The change password screen as its presenter sees it. */
public interface ChangePasswordView extends HubScheduleOverviewView {

    void onPasswordSaved();

    void showError(String message);
}
