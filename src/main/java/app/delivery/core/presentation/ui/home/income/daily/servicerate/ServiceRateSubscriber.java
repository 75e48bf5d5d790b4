package app.delivery.core.presentation.ui.home.income.daily.servicerate;

import app.delivery.core.data.model.income.ServiceRateReply;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The service rate of the presenter's use case's day, handed to the presenter's screen. */
public final class ServiceRateSubscriber implements UseCase.Call<ServiceRateReply> {

    private final ServiceRatePresenter presenter;

    public ServiceRateSubscriber(ServiceRatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<ServiceRateReply> request() {
        return presenter.useCase.send();
    }

    @Override
    public void onSuccess(ServiceRateReply result) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            ((ServiceRateView) presenter.view).showServiceRate(result);
        }
    }

    @Override
    public void onError(Throwable error) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            ((ServiceRateView) presenter.view).showError(error.getMessage());
        }
    }
}
