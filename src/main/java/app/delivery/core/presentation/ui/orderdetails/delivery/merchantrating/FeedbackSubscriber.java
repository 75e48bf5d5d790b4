package app.delivery.core.presentation.ui.orderdetails.delivery.merchantrating;

import com.google.gson.JsonObject;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The presenter's rating request, for the presenter. */
public final class FeedbackSubscriber implements UseCase.Call<JsonObject> {

    private final MerchantRatingPresenter presenter;

    public FeedbackSubscriber(MerchantRatingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<JsonObject> request() {
        return presenter.feedbackUC.send();
    }

    @Override
    public void onSuccess(JsonObject result) {
        presenter.onSent();
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
