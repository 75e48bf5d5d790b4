package app.delivery.core.presentation.ui.wallet.payment.confirm;

import com.google.gson.JsonObject;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The presenter's top-up request (of the amount); sent, the screen asks for its OTP. */
public final class ConfirmPaymentCallback implements UseCase.Call<JsonObject> {

    private final ConfirmPaymentPresenter presenter;
    private final double amount;

    public ConfirmPaymentCallback(ConfirmPaymentPresenter presenter, double amount) {
        this.presenter = presenter;
        this.amount = amount;
    }

    @Override
    public Single<JsonObject> request() {
        return presenter.request.send();
    }

    @Override
    public void onSuccess(JsonObject result) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.openOtp(result.get("trx_id").getAsString(), amount);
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
