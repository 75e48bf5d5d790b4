package app.core.delivery.presentation.ui.orderdetails.multi.check;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** A multi-drop step's check details, as its presenter tells it the step was checked. */
public interface MultiCheckDetailsView extends HubScheduleOverviewView {

    void goBack();
}
