package app.client.delivery.presentation.ui.report;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.net.URLEncoder;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The restaurant search of the presenter's keyword (api/driver/restaurants), for the presenter. */
public final class SearchResultListener implements UseCase.Call<JsonArray> {

    public static final String PATH = "api/driver/restaurants";

    private final RestaurantPickerPresenter presenter;

    public SearchResultListener(RestaurantPickerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<JsonArray> request() {
        final String path = PATH + "?keyword=" + URLEncoder.encode(presenter.keyword);
        return Single.fromCallable(() -> {
            JsonElement list = FdListLoader.fetchData(path).get("restaurants");
            return list == null || list.isJsonNull() ? new JsonArray() : list.getAsJsonArray();
        });
    }

    @Override
    public void onSuccess(JsonArray restaurants) {
        if (presenter.view != null) {
            presenter.onRestaurants(restaurants);
        }
    }

    @Override
    public void onError(Throwable error) {
        if (presenter.view != null) {
            presenter.onError(error);
        }
    }
}
