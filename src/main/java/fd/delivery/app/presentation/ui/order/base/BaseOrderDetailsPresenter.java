package fd.delivery.app.presentation.ui.order.base;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.presentation.base.BasePresenter;
import fd.delivery.app.domain.order.model.GroupChatInfo;
import fd.delivery.app.domain.transition.model.TransitionInfo;
import fd.delivery.app.presentation.ui.order.chat.GroupChatLauncher;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** What an order details screen's base asks of the screen's presenter: its order, and a step sent. */
public abstract class BaseOrderDetailsPresenter<V> extends BasePresenter<V> {

    public final Gson gson = new Gson();

    public BaseOrderDetailsPresenter(V view) {
        super(view);
    }

    /** Loads the order and hands it, with its status and steps, to the screen. */
    public abstract void loadOrder(String orderCode);

    /** Sends the step with code from the order's state, with what the driver added (may be null). */
    public abstract void submitTransition(int orderStateId, int code, ActionData payload);

    /** A request of the order failed: code is the step's (0 for a request). */
    public abstract void onError(int code, Throwable error);

    /** The order's status in its reply. */
    public BaseOrderDetailsActivity.StatusInfo parseStatus(JsonObject data) {
        return gson.fromJson(data.get("status"), BaseOrderDetailsActivity.StatusInfo.class);
    }

    /** The order's steps from its state, in its reply. */
    public List<TransitionInfo> parseTransitions(JsonObject data) {
        return gson.fromJson(data.get("transitions"), new TypeToken<ArrayList<TransitionInfo>>() { }.getType());
    }

    /** The order's chat (path's reply), remembered and opened on the screen once it is known. */
    public void openChatGroup(String path, String orderRef) {
        disposables.add(FdListLoader.loadData(path + "?order_code=" + orderRef, data -> {
            GroupChatInfo info = gson.fromJson(data, GroupChatInfo.class);
            GroupChatLauncher.remember(info);
            if (view instanceof Context) {
                GroupChatLauncher.forGroup(info.groupCode).open((Context) view);
            }
        }, error -> onError(0, error)));
    }

    /** A step's fields: the order, the state it is sent from, its code and the driver's note when there is one. */
    public static Map<String, String> transitionFields(String orderCode, int orderStateId, int code, ActionData payload) {
        Map<String, String> fields = new HashMap<>();
        fields.put("order_code", orderCode);
        fields.put("state", String.valueOf(orderStateId));
        fields.put("code", String.valueOf(code));
        if (payload != null && payload.note != null) {
            fields.put("note", payload.note);
        }
        return fields;
    }

    public static Integer intOrNull(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsInt();
    }

    /** Posts the fields to the app's API off the main thread; the reply (empty when none) comes back on it. */
    public static Single<JsonObject> post(String path, Map<String, String> fields) {
        return Single.fromCallable(() -> {
            JsonObject data = FdListLoader.postData(path, fields);
            return data != null ? data : new JsonObject();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
