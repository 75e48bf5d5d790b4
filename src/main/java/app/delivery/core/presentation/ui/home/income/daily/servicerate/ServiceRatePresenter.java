package app.delivery.core.presentation.ui.home.income.daily.servicerate;

import app.delivery.core.domain.income.ServiceRateUseCase;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import io.reactivex.disposables.CompositeDisposable;

/** Loads a day's service rate through its use case and hands it to the screen. */
public class ServiceRatePresenter extends BasePresenter<HubScheduleOverviewView> {

    public final ServiceRateUseCase useCase = new ServiceRateUseCase();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public ServiceRatePresenter(ServiceRateView view) {
        super(view);
    }

    public void detach() {
        view = null;
        disposables.clear();
    }
}
