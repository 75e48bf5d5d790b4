package app.client.delivery.domain.wallet;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** Asks the server to withdraw an amount of the wallet to a payment source, with the wallet password. */
public class AdjustBalanceRequestModel extends UseCase {

    public static final String PATH = "api/driver/wallet/withdraw";

    public int sourceId;
    public String sourceName;
    public String sourceNumber;
    public double amount;
    public String password;

    public Single<JsonObject> send() {
        Map<String, String> fields = new HashMap<>();
        fields.put("source_id", String.valueOf(sourceId));
        fields.put("source_number", String.valueOf(sourceNumber));
        fields.put("amount", String.valueOf(amount));
        fields.put("password", password);
        return Single.fromCallable(() -> FdListLoader.postData(PATH, fields));
    }
}
