package app.delivery.core.presentation.screen.wallet.otp.linkcard;

import com.google.gson.JsonObject;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The card link asked for again (the server sends a new OTP), for the presenter. */
public final class ResendOtpCallback implements UseCase.Call<JsonObject> {

    private final LinkCardOtpPresenter presenter;

    public ResendOtpCallback(LinkCardOtpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<JsonObject> request() {
        return presenter.linkCardRequest.send();
    }

    @Override
    public void onSuccess(JsonObject result) {
        presenter.onResent(result);
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
