package app.delivery.core.presentation.ui.orderdetails.latereason;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The late reason screen, as its presenter tells it how a reason's sending went. */
public interface FdLateReasonView extends HubScheduleOverviewView {

    /** The reason went: on to the next order. */
    void onNextClicked();

    /** The reason didn't go: the screen stays on the order. */
    void onBackClicked();
}
