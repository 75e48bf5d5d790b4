package app.delivery.core.presentation.ui.orderdetails.latereason;

import com.google.gson.JsonObject;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The presenter's late reason request, for the presenter. */
public final class FeedbackSubscriber implements UseCase.Call<JsonObject> {

    private final FdLateReasonPresenter presenter;

    public FeedbackSubscriber(FdLateReasonPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<JsonObject> request() {
        return presenter.feedbackLateReason.send();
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
