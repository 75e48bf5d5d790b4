package app.delivery.core.data.remote;

import com.dalveren.android.network.service.INetworkService;
import com.dalveren.foody.driver.global.GlobalConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;

import app.services.SpearServiceLoader;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The other version's list screens' one server call: the reply's data (or a list under data.KEY)
 * of the app's API, through the app's network service (which signs the driver's requests), read
 * off the main thread and handed to the screen on it. A reply with a code other than 0 is an error
 * with its msg.
 */
public final class FdListLoader {

    interface ListApi {
        @GET
        Call<JsonObject> get(@Url String path);

        @FormUrlEncoded
        @POST
        Call<JsonObject> post(@Url String path, @FieldMap Map<String, String> fields);
    }

    private FdListLoader() {
    }

    public static Disposable load(String path, String key, Consumer<JsonArray> onList, Consumer<Throwable> onError) {
        return Single.fromCallable(() -> fetch(path, key))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onList, onError);
    }

    public static Disposable loadData(String path, Consumer<JsonObject> onData, Consumer<Throwable> onError) {
        return Single.fromCallable(() -> fetchData(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onData, onError);
    }

    static JsonArray fetch(String path, String key) throws IOException {
        JsonObject data = fetchData(path);
        JsonElement list = data == null ? null : data.get(key);
        return list == null || list.isJsonNull() ? new JsonArray() : list.getAsJsonArray();
    }

    public static JsonObject fetchData(String path) throws IOException {
        return data(api().get(path).execute());
    }

    /** Posts the fields as a form; the reply's data as fetchData's. */
    public static JsonObject postData(String path, Map<String, String> fields) throws IOException {
        return data(api().post(path, fields).execute());
    }

    private static ListApi api() throws IOException {
        INetworkService network = SpearServiceLoader.getService(INetworkService.class);
        if (network == null) {
            throw new IOException("no network service");
        }
        return network.getRetrofitClient(GlobalConfig.INSTANCE.getApiUrl()).create(ListApi.class);
    }

    private static JsonObject data(Response<JsonObject> response) throws IOException {
        JsonObject body = response.body();
        if (!response.isSuccessful() || body == null) {
            throw new IOException("HTTP " + response.code());
        }
        if (body.get("code").getAsInt() != 0) {
            throw new IOException(body.has("msg") ? body.get("msg").getAsString() : "error");
        }
        JsonElement data = body.get("data");
        return data == null || data.isJsonNull() ? null : data.getAsJsonObject();
    }
}
