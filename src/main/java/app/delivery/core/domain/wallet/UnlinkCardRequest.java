package app.delivery.core.domain.wallet;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** Asks the server to unlink a card from the wallet, with the wallet password. */
public class UnlinkCardRequest extends UseCase {

    public static final String PATH = "api/driver/wallet/cards/unlink";

    public int type;
    public String cardId;
    public String password;

    public Single<JsonObject> send() {
        Map<String, String> fields = new HashMap<>();
        fields.put("type", String.valueOf(type));
        fields.put("card_id", cardId);
        fields.put("password", password);
        return Single.fromCallable(() -> FdListLoader.postData(PATH, fields));
    }
}
