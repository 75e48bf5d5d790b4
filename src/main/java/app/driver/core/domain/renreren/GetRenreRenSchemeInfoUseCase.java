package app.driver.core.domain.renreren;

import app.delivery.core.data.remote.FdListLoader;
import io.reactivex.disposables.Disposable;

/**
 * Asks the app's API for the link that opens the RenreRen wallet on the driver's payment to the
 * merchant (the driver named by userId).
 */
public class GetRenreRenSchemeInfoUseCase {

    public static final String PATH = "api/driver/renreren/scheme";

    public String userId;

    /** The load runs off the main thread and answers on it, as FdListLoader does both. */
    public Disposable execute(Callback callback, boolean subscribeOnIo, boolean observeOnMain) {
        return FdListLoader.loadData(PATH + "?user_id=" + userId, data -> callback.onScheme(
                data.has("deep_link") && !data.get("deep_link").isJsonNull() ? data.get("deep_link").getAsString() : null),
                callback::onError);
    }

    public interface Callback {

        void onScheme(String deepLink);

        void onError(Throwable error);
    }
}
