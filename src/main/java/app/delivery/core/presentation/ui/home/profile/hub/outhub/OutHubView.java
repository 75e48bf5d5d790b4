package app.delivery.core.presentation.ui.home.profile.hub.outhub;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The request to leave the hub, as its presenter sees it. */
public interface OutHubView extends HubScheduleOverviewView {

    void showConfirmDialog(int approvalDays);

    void onSubmitSucceeded();

    void onCancelSucceeded();
}
