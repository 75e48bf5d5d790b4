package app.delivery.core.domain.payment;

import com.google.gson.JsonObject;

import app.delivery.core.data.remote.FdListLoader;
import io.reactivex.disposables.Disposable;

/** The QR code content that a customer scans to pay for an order (orderCode), from the server. */
public final class PaymentUseCase {

    public static final String PATH = "api/driver/orders/payment_qr";

    /** Told of the server's reply (its data) or of the error. */
    public interface Callback {
        void onSuccess(JsonObject data);

        void onError(Throwable error);
    }

    public String orderCode;

    /** Asks the server; the reply comes on the main thread (the loader always reads off it). */
    public Disposable execute(Callback callback, boolean background, boolean answerOnMain) {
        return FdListLoader.loadData(PATH + "?order_code=" + orderCode, callback::onSuccess, callback::onError);
    }
}
