package app.client.delivery.presentation.ui.wallet.balance;

import com.google.gson.JsonObject;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The presenter's withdrawal; done, the screen tells of it and closes. */
public final class AdjustBalanceCallback implements UseCase.Call<JsonObject> {

    private final AdjustBalancePresenter presenter;

    public AdjustBalanceCallback(AdjustBalancePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<JsonObject> request() {
        return presenter.adjustBalanceRequest.send();
    }

    @Override
    public void onSuccess(JsonObject result) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.onPaymentSuccess();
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
