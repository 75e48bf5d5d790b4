package app.delivery.core.domain.order;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** Denies an order group with the driver's reason. */
public class DenyOrderGroupUC extends UseCase {

    public static final String PATH = "api/driver/orders/group/deny";

    public String groupCode;
    public int reasonId;
    public String reasonDetail;

    public Single<JsonObject> send() {
        Map<String, String> fields = new HashMap<>();
        fields.put("group_code", groupCode);
        fields.put("reason_id", String.valueOf(reasonId));
        fields.put("reason_detail", reasonDetail == null ? "" : reasonDetail);
        return Single.fromCallable(() -> FdListLoader.postData(PATH, fields));
    }
}
