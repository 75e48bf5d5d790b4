package core.app.delivery.presentation.ui.orderdetails.delivery.pickuptime;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The pick-up time screen, as its presenter tells it how the sending went. */
public interface PickUpTimeView extends HubScheduleOverviewView {

    void onPickUpTimeSet();

    void showError(String message);
}
