package app.delivery.core.presentation.ui.home.income.daily.pointhistory;

import com.google.gson.JsonObject;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The driver's bonus points and their history from the server (the reply's data), for the presenter. */
public final class BonusPointHistorySubscriber implements UseCase.Call<JsonObject> {

    public static final String PATH = "api/driver/income/point_history";

    private final BonusPointHistoryPresenter presenter;

    public BonusPointHistorySubscriber(BonusPointHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<JsonObject> request() {
        return Single.fromCallable(() -> FdListLoader.fetchData(PATH));
    }

    @Override
    public void onSuccess(JsonObject result) {
        presenter.onHistory(result);
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
