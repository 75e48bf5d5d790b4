package app.delivery.core.presentation.screen.wallet.otp.linkcard;

import com.google.gson.JsonObject;

import app.delivery.core.domain.wallet.LinkCardRequest;
import app.delivery.core.domain.wallet.TopUpOtpRequest;
import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** Verifies the OTP of a card link, or asks for the card link again (a new OTP). */
public class LinkCardOtpPresenter extends BasePresenter<HubScheduleOverviewView> {

    public final TopUpOtpRequest otpRequest = new TopUpOtpRequest();
    public final LinkCardRequest linkCardRequest = new LinkCardRequest();

    public LinkCardOtpPresenter(LinkCardOtpView view) {
        super(view);
    }

    public void onVerified() {
        if (view != null) {
            view.hideLoading();
            ((LinkCardOtpView) view).onVerified();
        }
    }

    public void onResent(JsonObject data) {
        if (view != null) {
            view.hideLoading();
            ((LinkCardOtpView) view).onOtpResent(data.get("trx_id").getAsString());
        }
    }

    public void onError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            ((LinkCardOtpView) view).showError(error.getMessage());
        }
    }
}
