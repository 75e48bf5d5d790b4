package shipper.app.core.ui.screen.wallet.otp.topup;

import com.google.gson.JsonObject;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The presenter's top-up OTP verification; topped up, the screen closes with RESULT_OK. */
public final class VerifyTopUpCallback implements UseCase.Call<JsonObject> {

    private final TopUpOtpPresenter presenter;

    public VerifyTopUpCallback(TopUpOtpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<JsonObject> request() {
        return presenter.verifyRequest.send();
    }

    @Override
    public void onSuccess(JsonObject result) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.onVerified();
        }
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
