package app.delivery.core.presentation.ui.home.profile.hub.map;

import app.delivery.core.data.remote.model.HubInfo;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The presenter's request for the hubs' areas, for the presenter. */
public final class HubInfosObserver implements UseCase.Call<HubInfo> {

    private final HubMapPresenter presenter;

    public HubInfosObserver(HubMapPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<HubInfo> request() {
        return presenter.getHubInfosUC.send();
    }

    @Override
    public void onSuccess(HubInfo result) {
        presenter.onHubInfos(result);
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
