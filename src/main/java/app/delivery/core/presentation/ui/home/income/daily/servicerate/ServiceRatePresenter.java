package app.delivery.core.presentation.ui.home.income.daily.servicerate;

import app.delivery.core.domain.income.ServiceRateUseCase;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** Loads a day's service rate through its use case and hands it to the screen. */
public class ServiceRatePresenter extends BasePresenter<HubScheduleOverviewView> {

    public final ServiceRateUseCase useCase = new ServiceRateUseCase();

    public ServiceRatePresenter(ServiceRateView view) {
        super(view);
    }
}
