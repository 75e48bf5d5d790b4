package com.pellavio.delivery.presentation.ui.home.income.daily.dailysummary;

import com.google.gson.JsonObject;

import app.delivery.core.data.remote.FdDataCall;

/** The income of the request's day from the server (its orders and sums), for the presenter. */
public final class DailySummaryLoadCallback extends FdDataCall {

    public static final String PATH = "api/driver/income/day";

    private final DailySummaryPresenter presenter;

    public DailySummaryLoadCallback(DailySummaryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected String path() {
        return PATH + "?date=" + presenter.request.date;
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
