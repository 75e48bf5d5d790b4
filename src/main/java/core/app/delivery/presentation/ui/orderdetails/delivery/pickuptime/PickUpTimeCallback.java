package core.app.delivery.presentation.ui.orderdetails.delivery.pickuptime;

import com.google.gson.JsonObject;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The presenter's pick-up time request, for the presenter. */
public final class PickUpTimeCallback implements UseCase.Call<JsonObject> {

    private final PickUpTimePresenter presenter;

    public PickUpTimeCallback(PickUpTimePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<JsonObject> request() {
        return presenter.setPickUpTimeUseCase.send();
    }

    @Override
    public void onSuccess(JsonObject result) {
        presenter.onSet();
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
