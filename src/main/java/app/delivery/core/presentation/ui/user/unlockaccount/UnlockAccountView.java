package app.delivery.core.presentation.ui.user.unlockaccount;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The unlock request form: closes once the request is in, or shows why it is not. */
public interface UnlockAccountView extends HubScheduleOverviewView {

    void onUnlockRequested();

    void showError(String message);
}
