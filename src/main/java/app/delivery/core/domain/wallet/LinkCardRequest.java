package app.delivery.core.domain.wallet;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** Asks the server to link a card to the wallet; it sends the driver an OTP and names the request (trx_id). */
public class LinkCardRequest extends UseCase {

    public static final String PATH = "api/driver/wallet/cards/link";

    public int type;
    public String cardNumber;
    public String identity;
    public String cardName;

    public Single<JsonObject> send() {
        Map<String, String> fields = new HashMap<>();
        fields.put("type", String.valueOf(type));
        fields.put("card_number", cardNumber);
        fields.put("identity", identity);
        fields.put("card_name", cardName);
        return Single.fromCallable(() -> FdListLoader.postData(PATH, fields));
    }
}
