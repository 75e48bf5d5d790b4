package app.delivery.core.presentation.ui.wallet.payment.confirm;

import app.delivery.core.domain.wallet.ApiRequest;
import app.delivery.core.presentation.base.BasePresenter;
import io.reactivex.disposables.CompositeDisposable;

/** Sends the confirmed top-up. */
public class ConfirmPaymentPresenter extends BasePresenter<ConfirmPaymentBaseActivity> {

    public final ApiRequest request = new ApiRequest();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public ConfirmPaymentPresenter(ConfirmPaymentBaseActivity view) {
        super(view);
    }
}
