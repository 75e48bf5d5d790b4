package shipper.app.core.domain.wallet;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** Asks the server for a new OTP of a phone link (its token). */
public class RequestOtpRequest extends UseCase {

    public static final String PATH = "api/driver/wallet/airpay/otp";

    public String otpToken;

    public Single<JsonObject> send() {
        Map<String, String> fields = new HashMap<>();
        fields.put("otp_token", otpToken);
        return Single.fromCallable(() -> FdListLoader.postData(PATH, fields));
    }
}
