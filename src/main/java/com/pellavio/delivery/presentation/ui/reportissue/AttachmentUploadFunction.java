package com.pellavio.delivery.presentation.ui.reportissue;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** After the report is sent: its driver log, when there is one, follows as its file of kind 1. */
public final class AttachmentUploadFunction implements Function<JsonObject, ObservableSource<JsonObject>> {

    private final ReportIssuePresenter presenter;
    private final String logPath;

    public AttachmentUploadFunction(ReportIssuePresenter presenter, String logPath) {
        this.presenter = presenter;
        this.logPath = logPath;
    }

    @Override
    public ObservableSource<JsonObject> apply(JsonObject report) throws Exception {
        if (logPath != null && !logPath.isEmpty()) {
            presenter.reportFileUseCase.upload(report.get("report_id").getAsLong(), 1, logPath);
        }
        return Observable.just(report);
    }
}
