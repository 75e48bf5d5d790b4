package app.core.delivery.data.notification;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.delivery.core.data.remote.FdListLoader;
import io.reactivex.Observable;

/** The driver's notifications from the server, of the request's type, for the user id it names. */
public class NotificationRequest {

    public static final String PATH = "api/driver/notifications";

    public int type;
    public long userId;

    public Observable<ArrayList<NotificationItem>> fetch() {
        String path = PATH + "?type=" + type + "&user_id=" + userId;
        return Observable.fromCallable(() -> new Gson().<ArrayList<NotificationItem>>fromJson(
                FdListLoader.fetchData(path).get("notifications"), new TypeToken<ArrayList<NotificationItem>>() { }.getType()));
    }
}
