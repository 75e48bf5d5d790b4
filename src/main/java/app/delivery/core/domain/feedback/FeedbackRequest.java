package app.delivery.core.domain.feedback;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import app.delivery.core.util.JsonParser;
import io.reactivex.Single;

/** Sends the driver's rating of an order's merchant: the level, the reasons picked and a comment. */
public class FeedbackRequest extends UseCase {

    public static final String PATH = "api/driver/orders/merchant_rating";

    public String orderCode;
    public int rankId;
    public String comment;
    public List<Integer> reasonIds;

    public Single<JsonObject> send() {
        Map<String, String> fields = new HashMap<>();
        fields.put("order_code", orderCode);
        fields.put("rank_id", String.valueOf(rankId));
        if (comment != null) {
            fields.put("comment", comment);
        }
        if (reasonIds != null) {
            fields.put("reason_ids", JsonParser.getInstance().toJson(reasonIds));
        }
        return Single.fromCallable(() -> FdListLoader.postData(PATH, fields));
    }
}
