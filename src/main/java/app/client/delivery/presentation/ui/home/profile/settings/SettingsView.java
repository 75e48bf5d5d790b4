package app.client.delivery.presentation.ui.home.profile.settings;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The settings screen: what the server says of the app's version and of the driver's password. */
public interface SettingsView extends HubScheduleOverviewView {

    void showVersion(int latestVersionCode);

    void openPassword(boolean hasPassword);

    void showError();
}
