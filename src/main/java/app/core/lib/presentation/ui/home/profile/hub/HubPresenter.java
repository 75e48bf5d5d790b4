package app.core.lib.presentation.ui.home.profile.hub;

import com.google.gson.Gson;

import app.delivery.core.data.cache.AppSettings;
import app.core.lib.network.shipper.model.HubStatusReply;
import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.util.ResourceUtils;
import vn.foody.delivery.R;

/** Loads the hub driver's status for the hub menu. */
public class HubPresenter extends BasePresenter<HubView> {

    public static final String PATH = "api/driver/hub/status";

    public final AppSettings memCache = AppSettings.shared;

    public HubPresenter(HubView view) {
        super(view);
    }

    public void loadHubStatus() {
        view.showLoading();
        disposables.add(FdListLoader.loadData(PATH, data -> {
            view.hideLoading();
            view.showHubStatus(new Gson().fromJson(data, HubStatusReply.class));
        }, error -> {
            view.hideLoading();
            ResourceUtils.showToast(R.string.fd_error);
        }));
    }
}
