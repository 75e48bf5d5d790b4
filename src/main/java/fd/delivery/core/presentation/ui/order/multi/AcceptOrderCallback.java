package fd.delivery.core.presentation.ui.order.multi;

import com.google.gson.JsonObject;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The multi-order, accepted: the screen loads it again in its new state. */
public class AcceptOrderCallback implements UseCase.Call<JsonObject> {

    protected final MultiOrderPresenter presenter;

    public AcceptOrderCallback(MultiOrderPresenter presenter) {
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
            presenter.view.onReload();
        }
    }

    @Override
    public void onError(Throwable error) {
        presenter.onRequestError(error);
    }
}
