package app.delivery.core.presentation.ui.qrcode;

/** Shows the driver's fresh code from the server's reply as the screen's QR code. */
public final class RefreshCallback extends PaymentCallback {

    public RefreshCallback(QrCodePresenter presenter) {
        super(presenter);
    }
}
