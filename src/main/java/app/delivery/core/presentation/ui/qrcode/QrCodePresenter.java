package app.delivery.core.presentation.ui.qrcode;

import app.delivery.core.domain.payment.DriverQrCodeUseCase;
import app.delivery.core.domain.payment.PaymentUseCase;
import io.reactivex.disposables.CompositeDisposable;

/** The QR code screen's server calls: an order's payment code and the driver's own code. */
public final class QrCodePresenter {

    public final QrCodeView view;
    public final PaymentUseCase paymentUseCase = new PaymentUseCase();
    public final DriverQrCodeUseCase useCase = new DriverQrCodeUseCase();
    public final CompositeDisposable subscriptions = new CompositeDisposable();

    public QrCodePresenter(QrCodeView view) {
        this.view = view;
    }
}
