package app.delivery.core.domain.order;

import java.util.HashMap;
import java.util.Map;

import app.delivery.core.data.api.response.GroupOrderInfo;
import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import app.delivery.core.util.JsonParser;
import io.reactivex.Single;

/** Loads an order group: its route of stops and money lines. */
public class GetOrderGroupInfoUC extends UseCase {

    public static final String PATH = "api/driver/orders/group/info";

    public String groupCode;
    /** Asks the server for fresh data rather than what it keeps for the group. */
    public boolean forceRefresh;

    public Single<GroupOrderInfo> load() {
        Map<String, String> fields = new HashMap<>();
        fields.put("group_code", groupCode);
        fields.put("force_refresh", String.valueOf(forceRefresh));
        return Single.fromCallable(() ->
                JsonParser.getInstance().fromJson(FdListLoader.postData(PATH, fields), GroupOrderInfo.class));
    }
}
