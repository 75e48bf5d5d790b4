package app.delivery.core.presentation.ui.home.income.daily.servicerate;

import app.delivery.core.data.model.income.ServiceRateReply;
import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The service rate screen: shows a day's service rate, or why it could not come. */
public interface ServiceRateView extends HubScheduleOverviewView {

    void showServiceRate(ServiceRateReply reply);

    void showError(String message);
}
