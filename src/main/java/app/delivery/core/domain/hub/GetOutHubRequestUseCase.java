package app.delivery.core.domain.hub;

import com.google.gson.JsonObject;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** Asks how a request to leave the hub would go: its reply's approval_days is the days it takes. */
public class GetOutHubRequestUseCase extends UseCase {

    public static final String PATH = "api/driver/hub/out_hub";

    public Single<JsonObject> send() {
        return Single.fromCallable(() -> FdListLoader.fetchData(PATH));
    }
}
