package app.delivery.core.presentation.ui.qrcode;

import com.google.gson.JsonObject;

import app.delivery.core.domain.payment.PaymentUseCase;

/** Shows an order's payment code from the server's reply as the screen's QR code. */
public class PaymentCallback implements PaymentUseCase.Callback {

    private final QrCodePresenter presenter;

    public PaymentCallback(QrCodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(JsonObject data) {
        presenter.view.prepareQrCode();
        presenter.view.showQrCode(data.get("content").getAsString());
    }

    @Override
    public void onError(Throwable error) {
        presenter.view.showError();
    }
}
