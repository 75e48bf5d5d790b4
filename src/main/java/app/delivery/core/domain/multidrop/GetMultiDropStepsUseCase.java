package app.delivery.core.domain.multidrop;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.delivery.core.data.order.model.MultiCheckOrderItem;
import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import app.delivery.core.util.JsonParser;
import io.reactivex.Single;

/** Loads the steps of a multi-drop order to check. */
public class GetMultiDropStepsUseCase extends UseCase {

    public static final String PATH = "api/driver/orders/multi_drop/steps";

    public String orderCode;
    public int orderType;

    public Single<ArrayList<MultiCheckOrderItem>> load() {
        Map<String, String> fields = new HashMap<>();
        fields.put("order_code", orderCode);
        fields.put("order_type", String.valueOf(orderType));
        return Single.fromCallable(() -> {
            JsonObject data = FdListLoader.postData(PATH, fields);
            ArrayList<MultiCheckOrderItem> steps = data == null || !data.has("steps") ? null
                    : JsonParser.getInstance().fromJson(data.get("steps"),
                            new TypeToken<ArrayList<MultiCheckOrderItem>>() { }.getType());
            return steps == null ? new ArrayList<>() : steps;
        });
    }
}
