package app.delivery.core.presentation.ui.qrcode;

/** The QR code screen as its presenter sees it. */
public interface QrCodeView {
    /** Clears the code shown while a new one is made. */
    void prepareQrCode();

    /** Shows the QR code of content. */
    void showQrCode(String content);

    /** The code could not be had. */
    void showError();
}
