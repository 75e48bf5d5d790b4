package app.delivery.core.domain.hub;

import com.google.gson.Gson;

import app.delivery.core.data.hub.model.DaysOffResponse;
import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The hub driver's days off in the month set before each run (yyyy-MM). */
public class GetDaysOffUseCase extends UseCase {

    public static final String PATH = "api/driver/hub/days_off";

    public String month;

    public Single<DaysOffResponse> send() {
        String path = PATH + "?month=" + month;
        return Single.fromCallable(() -> new Gson().fromJson(FdListLoader.fetchData(path), DaysOffResponse.class));
    }
}
