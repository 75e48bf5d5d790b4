package fd.delivery.core.usecase.order;

import java.util.HashMap;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import app.delivery.core.util.JsonParser;
import fd.delivery.core.data.model.response.MultiOrderInfo;
import io.reactivex.Single;

/** Loads a multi-order: its state, route and money lines. */
public class GetMultiInfoUC extends UseCase {

    public static final String PATH = "api/driver/orders/multi/info";

    public String orderCode;
    public int orderType;
    public String extra;
    /** Asks the server for fresh data rather than what it keeps for the order. */
    public boolean forceRefresh;

    public Single<MultiOrderInfo> load() {
        Map<String, String> fields = new HashMap<>();
        fields.put("order_code", orderCode);
        fields.put("order_type", String.valueOf(orderType));
        fields.put("force_refresh", String.valueOf(forceRefresh));
        if (extra != null) {
            fields.put("extra", extra);
        }
        return Single.fromCallable(() ->
                JsonParser.getInstance().fromJson(FdListLoader.postData(PATH, fields), MultiOrderInfo.class));
    }
}
