package com.pellavio.delivery.presentation.ui.home.income.daily.income;

import com.pellavio.delivery.domain.usecase.IncomeReportRequest;
import com.pellavio.delivery.model.income.report.IncomeReport;

import app.delivery.core.presentation.base.BasePresenter;
import app.delivery.core.presentation.view.HubScheduleOverviewView;
import app.delivery.core.usecase.UseCase;
import io.reactivex.Single;

/** Loads a day's income report through its request and hands it to the page. */
public class IncomeReportPresenter extends BasePresenter<HubScheduleOverviewView> implements UseCase.Call<IncomeReport> {

    public final IncomeReportRequest request = new IncomeReportRequest();

    public IncomeReportPresenter(IncomeReportView view) {
        super(view);
    }

    public void loadReport(String date) {
        if (view != null) {
            view.showLoading();
        }
        request.date = date;
        disposables.add(request.execute(this, true, true));
    }

    @Override
    public Single<IncomeReport> request() {
        return request.send();
    }

    @Override
    public void onSuccess(IncomeReport report) {
        if (view != null) {
            view.hideLoading();
            ((IncomeReportView) view).showReport(report);
        }
    }

    @Override
    public void onError(Throwable error) {
        if (view != null) {
            view.hideLoading();
            ((IncomeReportView) view).showError();
        }
    }
}
