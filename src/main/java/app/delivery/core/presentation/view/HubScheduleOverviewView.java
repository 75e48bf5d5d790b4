package app.delivery.core.presentation.view;

/** The screen a presenter of the older app talks to: it shows the presenter's work in progress. */
public interface HubScheduleOverviewView {

    void showLoading();

    void hideLoading();
}
