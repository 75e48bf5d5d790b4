package com.pellavio.delivery.domain.report;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.delivery.core.data.remote.FdListLoader;
import com.pellavio.delivery.data.report.request.ReportFileParams;
import io.reactivex.Observable;

/**
 * Sends an issue the driver reports (its type, when it happened in seconds, the order code and
 * what happened, and how many files of each kind follow); the reply's report_id names it.
 */
public class ReportIssueUseCase {

    public static final String PATH = "api/driver/report_issue";

    public long typeId;
    public long reportTime;
    public Long orderId;
    public String orderCode;
    public String description;
    public List<ReportFileParams.FileCount> numberOfFiles;

    public Observable<JsonObject> buildObservable() {
        Map<String, String> fields = new HashMap<>();
        fields.put("type_id", String.valueOf(typeId));
        fields.put("report_time", String.valueOf(reportTime));
        if (orderId != null) {
            fields.put("order_id", String.valueOf(orderId));
        }
        fields.put("order_code", orderCode);
        fields.put("description", description);
        if (numberOfFiles != null) {
            fields.put("number_of_files", new Gson().toJson(numberOfFiles));
        }
        return Observable.fromCallable(() -> FdListLoader.postData(PATH, fields));
    }
}
