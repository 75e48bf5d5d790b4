package com.pellavio.delivery.presentation.ui.home.income.daily.dailysummary;

import com.google.gson.JsonObject;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The daily summary screen: shows a day's income, or that it could not come. */
public interface DailySummaryView extends HubScheduleOverviewView {

    void showSummary(JsonObject summary);

    void showError();
}
