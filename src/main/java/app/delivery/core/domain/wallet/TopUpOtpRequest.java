package app.delivery.core.domain.wallet;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** Confirms a wallet request (trx_id) with the OTP the driver got. */
public class TopUpOtpRequest extends UseCase {

    public static final String PATH = "api/driver/wallet/otp/verify";

    public int type;
    public int otpType;
    public String trxId;
    public String otp;

    public Single<JsonObject> send() {
        Map<String, String> fields = new HashMap<>();
        fields.put("type", String.valueOf(type));
        fields.put("otp_type", String.valueOf(otpType));
        fields.put("trx_id", trxId);
        fields.put("otp", otp);
        return Single.fromCallable(() -> FdListLoader.postData(PATH, fields));
    }
}
