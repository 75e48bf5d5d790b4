package core.app.delivery.domain.usecase;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** Tells the server in how many minutes the driver picks an order up. */
public class SetPickUpTimeUseCase extends UseCase {

    public static final String PATH = "api/driver/orders/pick_up_time";

    public String orderCode;
    public int minutes;

    public Single<JsonObject> send() {
        Map<String, String> fields = new HashMap<>();
        fields.put("order_code", orderCode);
        fields.put("minutes", String.valueOf(minutes));
        return Single.fromCallable(() -> FdListLoader.postData(PATH, fields));
    }
}
