package shipper.app.core.ui.screen.wallet.otp.linkphone;

import app.delivery.core.presentation.base.BasePresenter;
import shipper.app.core.domain.wallet.RequestOtpRequest;
import shipper.app.core.domain.wallet.VerifyOtpRequest;

/** Verifies the OTP of a phone link, or asks for a new one. */
public class LinkPhoneApOtpPresenter extends BasePresenter<BaseOtpActivity> {

    public final VerifyOtpRequest verifyRequest = new VerifyOtpRequest();
    public final RequestOtpRequest otpRequest = new RequestOtpRequest();

    public LinkPhoneApOtpPresenter(BaseOtpActivity view) {
        super(view);
    }

    public void onError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            view.showError(error.getMessage());
        }
    }
}
