package fd.delivery.core.usecase.order;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** Moves a multi-order to a new state (200 accepted, 300 denied with a reason). */
public class ChangeStateMultiUC extends UseCase {

    public static final String PATH = "api/driver/orders/multi/state";

    public String orderCode;
    public int orderType;
    public int newState;
    public int reasonId;
    public String reason;

    public Single<JsonObject> send() {
        Map<String, String> fields = new HashMap<>();
        fields.put("order_code", orderCode);
        fields.put("order_type", String.valueOf(orderType));
        fields.put("new_state", String.valueOf(newState));
        fields.put("reason_id", String.valueOf(reasonId));
        fields.put("reason", reason == null ? "" : reason);
        return Single.fromCallable(() -> FdListLoader.postData(PATH, fields));
    }
}
