package app.delivery.core.presentation.ui.home.profile.hub.schedule.daysoff;

import java.util.List;

import app.delivery.core.data.hub.model.DaysOffResponse;
import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The days-off screen: a month's days off, or that there are none. */
public interface DaysOffView extends HubScheduleOverviewView {

    void showDaysOff(List<DaysOffResponse.DaysOffItem> days);

    void showEmptyState();
}
