package app.delivery.core.domain.hub;

import com.google.gson.Gson;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.data.remote.model.HubInfo;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The areas of the driver's hubs. */
public class GetHubInfosUseCase extends UseCase {

    public static final String PATH = "api/driver/hub/areas";

    public Single<HubInfo> send() {
        return Single.fromCallable(() -> new Gson().fromJson(FdListLoader.fetchData(PATH), HubInfo.class));
    }
}
