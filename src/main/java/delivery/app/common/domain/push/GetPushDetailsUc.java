package delivery.app.common.domain.push;

import com.google.gson.JsonObject;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** Reads the page of one push the driver was sent (its title and html), by its id and category. */
public class GetPushDetailsUc extends UseCase {

    public static final String PATH = "api/driver/push/detail";

    public long pushId;
    public int categoryType;

    public Single<JsonObject> send() {
        String path = PATH + "?push_id=" + pushId + "&category_type=" + categoryType;
        return Single.fromCallable(() -> FdListLoader.fetchData(path));
    }
}
