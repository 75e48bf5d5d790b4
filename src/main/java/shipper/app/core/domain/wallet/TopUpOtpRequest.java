package shipper.app.core.domain.wallet;

import com.google.gson.JsonObject;

import app.delivery.core.domain.wallet.ApiRequest;
import io.reactivex.Single;

/** A new top-up request for a fresh OTP: the confirmation's request, its method named so here. */
public class TopUpOtpRequest extends ApiRequest {

    public int paymentMethod;

    @Override
    public Single<JsonObject> send() {
        type = paymentMethod;
        return super.send();
    }
}
