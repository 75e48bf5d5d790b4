package app.delivery.core.presentation.screen.wallet.linkcard;

import com.google.gson.JsonObject;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The link request of the presenter's card, for the presenter. */
public final class LinkCardCallback implements UseCase.Call<JsonObject> {

    private final LinkCardPresenter presenter;

    public LinkCardCallback(LinkCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<JsonObject> request() {
        return presenter.linkCardRequest.send();
    }

    @Override
    public void onSuccess(JsonObject result) {
        presenter.onRequested(result);
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
