package app.delivery.core.presentation.ui.home.profile.hub.schedule.daysoff;

import app.delivery.core.data.hub.model.DaysOffResponse;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The presenter's days-off request, for the presenter. */
public final class GetDaysOffCallback implements UseCase.Call<DaysOffResponse> {

    private final DaysOffPresenter presenter;

    public GetDaysOffCallback(DaysOffPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<DaysOffResponse> request() {
        return presenter.getDaysOffUC.send();
    }

    @Override
    public void onSuccess(DaysOffResponse result) {
        presenter.onDaysOff(result);
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
