package app.delivery.core.presentation.screen.wallet.otp.linkcard;

import com.google.gson.JsonObject;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The presenter's OTP check, for the presenter. */
public final class VerifyOtpCallback implements UseCase.Call<JsonObject> {

    private final LinkCardOtpPresenter presenter;

    public VerifyOtpCallback(LinkCardOtpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<JsonObject> request() {
        return presenter.otpRequest.send();
    }

    @Override
    public void onSuccess(JsonObject result) {
        presenter.onVerified();
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
