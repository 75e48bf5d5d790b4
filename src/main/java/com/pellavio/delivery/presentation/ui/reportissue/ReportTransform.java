package com.pellavio.delivery.presentation.ui.reportissue;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** The sent report, with all its files, as its id. */
public final class ReportTransform implements Function<JsonObject, ObservableSource<Long>> {

    public static final ReportTransform INSTANCE = new ReportTransform();

    private ReportTransform() {
    }

    @Override
    public ObservableSource<Long> apply(JsonObject report) {
        return Observable.just(report.get("report_id").getAsLong());
    }
}
