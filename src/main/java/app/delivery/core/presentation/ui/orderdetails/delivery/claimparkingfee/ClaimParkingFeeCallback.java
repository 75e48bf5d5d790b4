package app.delivery.core.presentation.ui.orderdetails.delivery.claimparkingfee;

import com.google.gson.JsonObject;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The presenter's parking fee claim, for the presenter. */
public final class ClaimParkingFeeCallback implements UseCase.Call<JsonObject> {

    private final ClaimParkingFeePresenter presenter;

    public ClaimParkingFeeCallback(ClaimParkingFeePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<JsonObject> request() {
        return presenter.claimParkingFeeUC.send();
    }

    @Override
    public void onSuccess(JsonObject result) {
        presenter.onClaimed();
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
