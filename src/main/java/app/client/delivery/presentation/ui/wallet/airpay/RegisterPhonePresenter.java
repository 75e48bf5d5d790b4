package app.client.delivery.presentation.ui.wallet.airpay;

import app.client.delivery.domain.wallet.PhoneRequestModel;
import app.delivery.core.presentation.base.BasePresenter;
import io.reactivex.disposables.CompositeDisposable;

/** Sends the phone the screen asks to link to the AirPay wallet. */
public class RegisterPhonePresenter extends BasePresenter<RegisterPhoneBaseActivity> {

    public final PhoneRequestModel phoneRequest = new PhoneRequestModel();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public RegisterPhonePresenter(RegisterPhoneBaseActivity view) {
        super(view);
    }
}
