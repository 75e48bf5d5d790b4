package app.delivery.core.domain.hub;

import com.google.gson.Gson;

import app.delivery.core.data.hub.model.HubPerformance;
import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The hub driver's performance report for the day set before each run (yyyy-MM-dd). */
public class GetHubDailyPerformanceUseCase extends UseCase {

    public static final String PATH = "api/driver/hub/performance";

    public String reportDate;

    public Single<HubPerformance> send() {
        String path = PATH + "?date=" + reportDate;
        return Single.fromCallable(() -> new Gson().fromJson(FdListLoader.fetchData(path), HubPerformance.class));
    }
}
