package app.delivery.core.data.remote;

import com.google.gson.JsonObject;

import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** A use case's call that reads the reply's data of one path of the app's API. */
public abstract class FdDataCall implements UseCase.Call<JsonObject> {

    protected abstract String path();

    @Override
    public Single<JsonObject> request() {
        String path = path();
        return Single.fromCallable(() -> FdListLoader.fetchData(path));
    }
}
