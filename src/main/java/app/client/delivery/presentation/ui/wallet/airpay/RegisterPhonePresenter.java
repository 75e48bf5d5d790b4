package app.client.delivery.presentation.ui.wallet.airpay;

import app.client.delivery.domain.wallet.PhoneRequestModel;
import app.delivery.core.presentation.base.BasePresenter;

/** Sends the phone the screen asks to link to the AirPay wallet. */
public class RegisterPhonePresenter extends BasePresenter<RegisterPhoneBaseActivity> {

    public final PhoneRequestModel phoneRequest = new PhoneRequestModel();

    public RegisterPhonePresenter(RegisterPhoneBaseActivity view) {
        super(view);
    }
}
