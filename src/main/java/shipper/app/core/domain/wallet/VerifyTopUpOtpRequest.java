package shipper.app.core.domain.wallet;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** Sends the OTP of a top-up (its transaction) to the server, which then credits the wallet. */
public class VerifyTopUpOtpRequest extends UseCase {

    public static final String PATH = "api/driver/wallet/topup/verify";

    public int paymentMethod;
    public int targetType;
    public String transactionId;
    public String otpCode;

    public Single<JsonObject> send() {
        Map<String, String> fields = new HashMap<>();
        fields.put("payment_method", String.valueOf(paymentMethod));
        fields.put("target_type", String.valueOf(targetType));
        fields.put("trx_id", transactionId);
        fields.put("otp", otpCode);
        return Single.fromCallable(() -> FdListLoader.postData(PATH, fields));
    }
}
