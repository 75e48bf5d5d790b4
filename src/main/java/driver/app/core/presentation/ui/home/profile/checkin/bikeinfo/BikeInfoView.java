package driver.app.core.presentation.ui.home.profile.checkin.bikeinfo;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The bike info screen, as its presenter talks to it. */
public interface BikeInfoView extends HubScheduleOverviewView {

    void showInvalidLicensePlate();

    void showInvalidBikeModel();

    void showError(String message);

    void closeScreen();
}
