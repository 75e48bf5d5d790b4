package com.pellavio.delivery.presentation.ui.home.income.daily.income;

import com.pellavio.delivery.model.income.report.IncomeReport;

import app.delivery.core.presentation.view.HubScheduleOverviewView;

/** The income report page: shows a day's report, or that it could not come. */
public interface IncomeReportView extends HubScheduleOverviewView {

    void showReport(IncomeReport report);

    void showError();
}
