package com.pellavio.delivery.domain.usecase;

import com.pellavio.delivery.model.income.report.IncomeReport;

import app.delivery.core.data.remote.FdListLoader;
import app.delivery.core.usecase.UseCase;
import app.delivery.core.util.JsonParser;
import io.reactivex.Single;

/** The request for a day's income report: the day (yyyy-MM-dd) the page asks for. */
public class IncomeReportRequest extends UseCase {

    public static final String PATH = "api/driver/income/report";

    public String date;

    public Single<IncomeReport> send() {
        String path = PATH + "?date=" + date;
        return Single.fromCallable(() -> JsonParser.getInstance().fromJson(FdListLoader.fetchData(path), IncomeReport.class));
    }
}
