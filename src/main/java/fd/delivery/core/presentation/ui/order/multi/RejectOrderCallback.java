package fd.delivery.core.presentation.ui.order.multi;

import com.google.gson.JsonObject;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The multi-order, denied: it leaves the driver's list, and the screen closes. */
public final class RejectOrderCallback implements UseCase.Call<JsonObject> {

    private final MultiOrderPresenter presenter;

    public RejectOrderCallback(MultiOrderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<JsonObject> request() {
        return presenter.changeStateMultiUC.send();
    }

    @Override
    public void onSuccess(JsonObject result) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.onOrderStateChanged();
        }
    }

    @Override
    public void onError(Throwable error) {
        presenter.onRequestError(error);
    }
}
