package app.delivery.core.repository.news;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import app.delivery.core.data.remote.FdListLoader;
import io.reactivex.Observable;

/** The news of the request's type the server has for the account it names. */
public class NewsRequest {

    public static final String PATH = "api/driver/news";

    public int type;
    public long accountId;

    public Observable<ArrayList<NewsItem>> load() {
        String path = PATH + "?type=" + type + "&account_id=" + accountId;
        return Observable.fromCallable(() -> new Gson().<ArrayList<NewsItem>>fromJson(
                FdListLoader.fetchData(path).get("news"), new TypeToken<ArrayList<NewsItem>>() { }.getType()));
    }
}
