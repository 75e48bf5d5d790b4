package app.delivery.core.presentation.screen.wallet.cardinfo;

import com.google.gson.JsonObject;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The unlink request of the presenter's card, for the presenter. */
public final class UnlinkCardCallback implements UseCase.Call<JsonObject> {

    private final CardInfoPresenter presenter;

    public UnlinkCardCallback(CardInfoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<JsonObject> request() {
        return presenter.unlinkCardRequest.send();
    }

    @Override
    public void onSuccess(JsonObject result) {
        presenter.onUnlinked();
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
