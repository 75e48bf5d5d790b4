package app.delivery.core.presentation.ui.home.profile.hub.outhub;

import com.google.gson.JsonObject;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The request to leave the hub, sent: the screen closes with OK; a failure is shown. */
public final class SubmitOutHubObserver implements UseCase.Call<JsonObject> {

    private final OutHubPresenter presenter;

    public SubmitOutHubObserver(OutHubPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<JsonObject> request() {
        return presenter.submitOutHubUC.send();
    }

    @Override
    public void onSuccess(JsonObject result) {
        presenter.view.hideLoading();
        presenter.view.onSubmitSucceeded();
    }

    @Override
    public void onError(Throwable error) {
        presenter.onRequestError(error);
    }
}
