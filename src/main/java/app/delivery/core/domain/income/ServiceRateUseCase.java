package app.delivery.core.domain.income;

import app.delivery.core.data.model.income.ServiceRateReply;
import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import app.delivery.core.util.JsonParser;
import io.reactivex.Single;

/** The driver's service rate for the day set before each run (yyyy-MM-dd). */
public class ServiceRateUseCase extends UseCase {

    public static final String PATH = "api/driver/income/service_rate";

    public String reportDate;

    public Single<ServiceRateReply> send() {
        String path = PATH + "?date=" + reportDate;
        return Single.fromCallable(() -> JsonParser.getInstance().fromJson(FdListLoader.fetchData(path), ServiceRateReply.class));
    }
}
