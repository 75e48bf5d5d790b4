package shipper.app.core.ui.screen.wallet.otp.linkphone;

import com.google.gson.JsonObject;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The presenter's request for a new OTP; sent, the boxes are emptied for it. */
public final class RequestOtpCallback implements UseCase.Call<JsonObject> {

    private final LinkPhoneApOtpPresenter presenter;

    public RequestOtpCallback(LinkPhoneApOtpPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<JsonObject> request() {
        return presenter.otpRequest.send();
    }

    @Override
    public void onSuccess(JsonObject result) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            presenter.view.clearOtp();
        }
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
