package com.pellavio.delivery.presentation.ui.reportissue;

import com.google.gson.JsonObject;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/** After the report and its log: each photo picked follows as a file of kind 2. */
public final class PhotoUploadFunction implements Function<JsonObject, ObservableSource<JsonObject>> {

    private final ReportIssuePresenter presenter;
    private final List<String> images;

    public PhotoUploadFunction(ReportIssuePresenter presenter, List<String> images) {
        this.presenter = presenter;
        this.images = images;
    }

    @Override
    public ObservableSource<JsonObject> apply(JsonObject report) throws Exception {
        if (images != null) {
            long reportId = report.get("report_id").getAsLong();
            for (String image : images) {
                presenter.reportFileUseCase.upload(reportId, 2, image);
            }
        }
        return Observable.just(report);
    }
}
