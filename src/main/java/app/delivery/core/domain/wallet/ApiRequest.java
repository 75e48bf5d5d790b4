package app.delivery.core.domain.wallet;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** Asks the server to top up a wallet (the target) from a linked card; the reply's trx_id awaits its OTP. */
public class ApiRequest extends UseCase {

    public static final String PATH = "api/driver/wallet/topup";

    public int type;
    public String cardId;
    public double amount;
    public int targetTo;

    public Single<JsonObject> send() {
        Map<String, String> fields = new HashMap<>();
        fields.put("payment_method", String.valueOf(type));
        fields.put("card_id", cardId);
        fields.put("amount", String.valueOf(amount));
        fields.put("target_to", String.valueOf(targetTo));
        return Single.fromCallable(() -> FdListLoader.postData(PATH, fields));
    }
}
