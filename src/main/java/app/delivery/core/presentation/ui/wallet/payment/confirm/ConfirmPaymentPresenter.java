package app.delivery.core.presentation.ui.wallet.payment.confirm;

import app.delivery.core.domain.wallet.ApiRequest;
import app.delivery.core.presentation.base.BasePresenter;

/** Sends the confirmed top-up. */
public class ConfirmPaymentPresenter extends BasePresenter<ConfirmPaymentBaseActivity> {

    public final ApiRequest request = new ApiRequest();

    public ConfirmPaymentPresenter(ConfirmPaymentBaseActivity view) {
        super(view);
    }
}
