package core.app.main.presentation.ui.home.profile.quitwork;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.delivery.core.data.cache.AppSettings;
import app.delivery.core.model.shipper.detail.ShipperDetail;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import core.app.main.usecase.profile.CancelQuitWorkRequest;
import core.app.main.usecase.profile.QuitWorkRequest;

/** Sends or takes back the driver's quit-work request; the shipper's cached state follows the server's. */
public class QuitWorkPresenter extends BasePresenter<HubScheduleOverviewView> {

    public final AppSettings userManager = AppSettings.shared;
    public final QuitWorkRequest quitWorkRequest = new QuitWorkRequest();
    public final CancelQuitWorkRequest cancelQuitWorkRequest = new CancelQuitWorkRequest();

    public QuitWorkPresenter(QuitWorkView view) {
        super(view);
    }

    /** The server's quit-work state ({@code quit_work_status}, none when no request stands) is the shipper's now. */
    public void onQuitWorkChanged(JsonObject state, int message) {
        ShipperDetail shipper = userManager.shipperDetail;
        if (shipper != null) {
            JsonElement status = state.get("quit_work_status");
            shipper.quitWorkStatus = status == null || status.isJsonNull() ? null : status.getAsInt();
        }
        if (view != null) {
            view.hideLoading();
            ((QuitWorkView) view).onQuitWorkChanged(message);
        }
    }

    public void onError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            ((QuitWorkView) view).showError(error.getMessage());
        }
    }
}
