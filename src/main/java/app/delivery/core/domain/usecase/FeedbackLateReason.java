package app.delivery.core.domain.usecase;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import io.reactivex.Single;

import app.delivery.core.usecase.UseCase;

/** Sends why the driver is late with an order: the reason picked and its note. */
public class FeedbackLateReason extends UseCase {

    public static final String PATH = "api/driver/orders/late_reason";

    public String orderCode;
    public int orderId;
    public int reasonId;
    public String reasonNote;

    public Single<JsonObject> send() {
        Map<String, String> fields = new HashMap<>();
        fields.put("order_code", orderCode);
        fields.put("order_id", String.valueOf(orderId));
        fields.put("reason_id", String.valueOf(reasonId));
        if (reasonNote != null) {
            fields.put("note", reasonNote);
        }
        return Single.fromCallable(() -> FdListLoader.postData(PATH, fields));
    }
}
