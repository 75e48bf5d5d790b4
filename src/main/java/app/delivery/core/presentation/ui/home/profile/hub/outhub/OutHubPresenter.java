package app.delivery.core.presentation.ui.home.profile.hub.outhub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.delivery.core.domain.hub.CancelOutHubUseCase;
import app.delivery.core.domain.hub.GetOutHubRequestUseCase;
import app.delivery.core.domain.hub.SubmitOutHubUseCase;
import app.delivery.core.local.store.AppSettings;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.usecase.UseCase;
import app.delivery.core.util.ResourceUtils;
import io.reactivex.Single;
import vn.foody.delivery.R;

/**
 * The request to leave the hub: it asks the days the approval takes before the driver confirms,
 * sends the request (through {@link SubmitOutHubObserver}) and withdraws one being processed.
 */
public class OutHubPresenter extends BasePresenter<OutHubView> {

    public final AppSettings memCache = new AppSettings();
    public final GetOutHubRequestUseCase getOutHubRequestUC = new GetOutHubRequestUseCase();
    public final SubmitOutHubUseCase submitOutHubUC = new SubmitOutHubUseCase();
    public final CancelOutHubUseCase cancelOutHubUC = new CancelOutHubUseCase();

    public OutHubPresenter(OutHubView view) {
        super(view);
    }

    /** Asks the days the approval takes, then has the screen confirm with them. */
    public void requestOutHub() {
        view.showLoading();
        disposables.add(getOutHubRequestUC.execute(new UseCase.Call<JsonObject>() {
            @Override
            public Single<JsonObject> request() {
                return getOutHubRequestUC.send();
            }

            @Override
            public void onSuccess(JsonObject result) {
                view.hideLoading();
                JsonElement days = result.get("approval_days");
                view.showConfirmDialog(days == null || days.isJsonNull() ? 0 : days.getAsInt());
            }

            @Override
            public void onError(Throwable error) {
                onRequestError(error);
            }
        }, true, true));
    }

    public void cancelOutHub(int requestId) {
        view.showLoading();
        cancelOutHubUC.requestId = requestId;
        disposables.add(cancelOutHubUC.execute(new UseCase.Call<JsonObject>() {
            @Override
            public Single<JsonObject> request() {
                return cancelOutHubUC.send();
            }

            @Override
            public void onSuccess(JsonObject result) {
                view.hideLoading();
                view.onCancelSucceeded();
            }

            @Override
            public void onError(Throwable error) {
                onRequestError(error);
            }
        }, true, true));
    }

    public void onRequestError(Throwable error) {
        view.hideLoading();
        ResourceUtils.showToast(R.string.fd_error);
    }
}
