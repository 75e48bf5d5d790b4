package app.delivery.core.presentation.ui.home.income.daily.pointhistory;

import com.google.gson.JsonObject;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The bonus point history screen: shows the points and their history, or that they could not come. */
public interface BonusPointHistoryView extends HubScheduleOverviewView {

    void showHistory(JsonObject history);

    void showError();
}
