package app.delivery.core.domain.payment;

import app.delivery.core.data.remote.FdListLoader;
import io.reactivex.disposables.Disposable;

/**
 * A fresh QR code content of the signed-in driver, which a restaurant scans to redeem the driver's
 * gift; each call replaces the one before.
 */
public final class DriverQrCodeUseCase {

    public static final String PATH = "api/driver/qr_code";

    /** Asks the server; the reply comes on the main thread (the loader always reads off it). */
    public Disposable execute(PaymentUseCase.Callback callback, boolean background, boolean answerOnMain) {
        return FdListLoader.loadData(PATH, callback::onSuccess, callback::onError);
    }
}
