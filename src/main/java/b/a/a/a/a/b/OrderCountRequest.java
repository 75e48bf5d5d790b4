package b.a.a.a.a.b;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The count of the driver's orders not yet seen. */
public class OrderCountRequest extends UseCase {

    public static final String PATH = "api/driver/orders/count";

    public Single<Integer> count() {
        return Single.fromCallable(() -> FdListLoader.fetchData(PATH).get("count").getAsInt());
    }
}
