package shipper.app.core.ui.screen.wallet.otp.topup;

import app.delivery.core.presentation.base.BasePresenter;
import shipper.app.core.domain.wallet.TopUpOtpRequest;
import shipper.app.core.domain.wallet.VerifyTopUpOtpRequest;

/** Verifies a top-up's OTP, or asks for the top-up again for a new one. */
public class TopUpOtpPresenter extends BasePresenter<BaseTopUpOtpActivity> {

    public final VerifyTopUpOtpRequest verifyRequest = new VerifyTopUpOtpRequest();
    public final TopUpOtpRequest otpRequest = new TopUpOtpRequest();

    public TopUpOtpPresenter(BaseTopUpOtpActivity view) {
        super(view);
    }

    public void onError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            view.showError(error.getMessage());
        }
    }
}
