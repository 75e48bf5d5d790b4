package app.delivery.core.presentation.screen.wallet.otp.linkcard;

import com.google.gson.JsonObject;

import app.delivery.core.domain.wallet.LinkCardRequest;
import app.delivery.core.domain.wallet.TopUpOtpRequest;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import io.reactivex.disposables.CompositeDisposable;

/** Verifies the OTP of a card link, or asks for the card link again (a new OTP). */
public class LinkCardOtpPresenter {

    public HubScheduleOverviewView view;
    public final TopUpOtpRequest otpRequest = new TopUpOtpRequest();
    public final LinkCardRequest linkCardRequest = new LinkCardRequest();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public LinkCardOtpPresenter(LinkCardOtpView view) {
        this.view = view;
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

    public void detach() {
        view = null;
        disposables.clear();
    }
}
