package shipper.app.core.domain.wallet;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** Sends the OTP typed for a phone link (its token) to the server. */
public class VerifyOtpRequest extends UseCase {

    public static final String PATH = "api/driver/wallet/airpay/otp/verify";

    public String otpToken;
    public String otpCode;

    public Single<JsonObject> send() {
        Map<String, String> fields = new HashMap<>();
        fields.put("otp_token", otpToken);
        fields.put("otp", otpCode);
        return Single.fromCallable(() -> FdListLoader.postData(PATH, fields));
    }
}
