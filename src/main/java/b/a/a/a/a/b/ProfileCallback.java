package b.a.a.a.a.b;

import app.delivery.core.events.AppConstants;
import app.delivery.core.model.shipper.detail.ShipperDetail;
import app.delivery.core.usecase.UseCase;
import fd.delivery.core.event.Analytics;
import io.reactivex.Single;

/** The home's profile load: once the shipper is kept, the screens that show it are told (notify). */
public final class ProfileCallback implements UseCase.Call<ShipperDetail> {

    private final HomePresenter presenter;
    private final boolean notify;

    public ProfileCallback(HomePresenter presenter, boolean notify) {
        this.presenter = presenter;
        this.notify = notify;
    }

    @Override
    public Single<ShipperDetail> request() {
        return presenter.profileUseCase.load();
    }

    @Override
    public void onSuccess(ShipperDetail result) {
        if (notify) {
            Analytics.send(AppConstants.PROFILE_UPDATED, result);
        }
    }

    @Override
    public void onError(Throwable error) {
        if (presenter.view != null) {
            presenter.view.showGeneralError();
        }
    }
}
