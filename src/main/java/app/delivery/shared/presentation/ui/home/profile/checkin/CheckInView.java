package app.delivery.shared.presentation.ui.home.profile.checkin;

import com.google.gson.JsonObject;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The check-in screen as its presenter sees it. */
public interface CheckInView extends HubScheduleOverviewView {

    /** The driver's vehicle, shift and cities for today's check-in. */
    void showCheckInInfo(JsonObject info);

    void onCheckedIn();

    void showError(String message);

    void showGeneralError();
}
