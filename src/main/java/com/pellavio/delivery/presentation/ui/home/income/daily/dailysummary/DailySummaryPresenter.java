package com.pellavio.delivery.presentation.ui.home.income.daily.dailysummary;

import com.google.gson.JsonObject;
import com.pellavio.delivery.domain.usecase.DailySummaryRequest;

import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** Loads a day's income summary and hands it to the screen. */
public class DailySummaryPresenter extends BasePresenter<HubScheduleOverviewView> {

    public final DailySummaryRequest request = new DailySummaryRequest();

    public DailySummaryPresenter(DailySummaryView view) {
        super(view);
    }

    public void onSummary(JsonObject summary) {
        if (view != null) {
            view.hideLoading();
            ((DailySummaryView) view).showSummary(summary);
        }
    }

    public void onError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            ((DailySummaryView) view).showError();
        }
    }
}
