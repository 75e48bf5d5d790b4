package com.pellavio.delivery.presentation.ui.home.income.daily.dailysummary;

import com.google.gson.JsonObject;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** The income of the request's day from the server (its orders and sums), for the presenter. */
public final class DailySummaryLoadCallback implements UseCase.Call<JsonObject> {

    public static final String PATH = "api/driver/income/day";

    private final DailySummaryPresenter presenter;

    public DailySummaryLoadCallback(DailySummaryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Single<JsonObject> request() {
        String date = presenter.request.date;
        return Single.fromCallable(() -> FdListLoader.fetchData(PATH + "?date=" + date));
    }

    @Override
    public void onSuccess(JsonObject result) {
        presenter.onSummary(result);
    }

    @Override
    public void onError(Throwable error) {
        presenter.onError(error);
    }
}
