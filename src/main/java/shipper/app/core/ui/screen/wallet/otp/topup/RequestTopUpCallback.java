package shipper.app.core.ui.screen.wallet.otp.topup;

import com.google.gson.JsonObject;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The top-up asked for again (of the amount); its new transaction awaits the new OTP. */
public final class RequestTopUpCallback implements UseCase.Call<JsonObject> {

    private final TopUpOtpPresenter presenter;
    private final double amount;

    public RequestTopUpCallback(TopUpOtpPresenter presenter, double amount) {
        this.presenter = presenter;
        this.amount = amount;
    }

    @Override
    public Single<JsonObject> request() {
        return presenter.otpRequest.send();
    }

    @Override
    public void onSuccess(JsonObject result) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.onTopUpRequested(result.get("trx_id").getAsString(), amount);
        }
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
