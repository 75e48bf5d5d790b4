package app.client.delivery.presentation.ui.wallet.airpay;

import com.google.gson.JsonObject;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The phone link request of the presenter; sent, the screen asks for its OTP. */
public final class RegisterPhoneSuccessCallback implements UseCase.Call<JsonObject> {

    private final RegisterPhonePresenter presenter;

    public RegisterPhoneSuccessCallback(RegisterPhonePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<JsonObject> request() {
        return presenter.phoneRequest.send();
    }

    @Override
    public void onSuccess(JsonObject result) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.openOtp(result.get("otp_token").getAsString());
        }
    }

    @Override
    public void onError(Throwable error) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.showError(error.getMessage());
        }
    }
}
