package app.client.delivery.domain.wallet;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** Asks the server to link a phone to the driver's AirPay wallet; the reply's token names its OTP. */
public class PhoneRequestModel extends UseCase {

    public static final String PATH = "api/driver/wallet/airpay/phone";

    public String phone;

    public Single<JsonObject> send() {
        Map<String, String> fields = new HashMap<>();
        fields.put("phone", phone);
        return Single.fromCallable(() -> FdListLoader.postData(PATH, fields));
    }
}
