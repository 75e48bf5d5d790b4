package fd.delivery.app.presentation.ui.order.base;

import com.google.gson.JsonObject;

import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.presentation.base.BasePresenter;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** What an order details screen's base asks of the screen's presenter: its order, and a step sent. */
public abstract class BaseOrderDetailsPresenter<V> extends BasePresenter<V> {

    public BaseOrderDetailsPresenter(V view) {
        super(view);
    }

    /** Loads the order and hands it, with its status and steps, to the screen. */
    public abstract void loadOrder(String orderCode);

    /** Sends the step with code from the order's state, with what the driver added (may be null). */
    public abstract void submitTransition(int orderStateId, int code, ActionData payload);

    /** Posts the fields to the app's API off the main thread; the reply (empty when none) comes back on it. */
    public static Single<JsonObject> post(String path, Map<String, String> fields) {
        return Single.fromCallable(() -> {
            JsonObject data = FdListLoader.postData(path, fields);
            return data != null ? data : new JsonObject();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
