package app.delivery.core.presentation.ui.home.profile.hub.map;

import app.delivery.core.data.remote.model.HubInfo;
import app.delivery.core.domain.hub.GetHubInfosUseCase;
import app.delivery.core.presentation.base.BasePresenter;

/** Loads the areas of the driver's hubs for the map. */
public class HubMapPresenter extends BasePresenter<HubMapView> {

    public final GetHubInfosUseCase getHubInfosUC = new GetHubInfosUseCase();

    public HubMapPresenter(HubMapView view) {
        super(view);
    }

    public void onHubInfos(HubInfo info) {
        view.hideLoading();
        view.showHubs(info.hubs);
    }

    public void onError(Throwable error) {
        view.hideLoading();
        view.showErrorDialog();
    }
}
