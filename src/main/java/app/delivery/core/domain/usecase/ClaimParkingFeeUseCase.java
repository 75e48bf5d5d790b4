package app.delivery.core.domain.usecase;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.data.remote.model.ParkingFeeRequest;
import app.delivery.core.usecase.UseCase;
import app.delivery.core.util.JsonParser;
import io.reactivex.Single;

/** Claims the parking fees of an order (a leg each) from the server. */
public class ClaimParkingFeeUseCase extends UseCase {

    public static final String PATH = "api/driver/orders/parking_fee";

    public String orderCode;
    public List<ParkingFeeRequest> fees;

    public Single<JsonObject> send() {
        Map<String, String> fields = new HashMap<>();
        fields.put("order_code", orderCode);
        fields.put("fees", JsonParser.getInstance().toJson(fees));
        return Single.fromCallable(() -> FdListLoader.postData(PATH, fields));
    }
}
