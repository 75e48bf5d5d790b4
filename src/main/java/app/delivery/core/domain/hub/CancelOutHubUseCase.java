package app.delivery.core.domain.hub;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** Withdraws a request to leave the hub that is still being processed. */
public class CancelOutHubUseCase extends UseCase {

    public static final String PATH = "api/driver/hub/out_hub/cancel";

    public int requestId;

    public Single<JsonObject> send() {
        Map<String, String> fields = new HashMap<>();
        fields.put("request_id", String.valueOf(requestId));
        return Single.fromCallable(() -> FdListLoader.postData(PATH, fields));
    }
}
