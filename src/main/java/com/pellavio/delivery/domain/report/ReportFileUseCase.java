package com.pellavio.delivery.domain.report;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.client.delivery.presentation.ui.report.ReportSubmitTask;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Sends one file of a reported issue (kind 1 the driver log, 2 a photo) under the report's id. */
public class ReportFileUseCase {

    public static final String PATH = "api/driver/report_issue/file";

    public void upload(long reportId, int type, String path) throws IOException {
        File file = new File(path);
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("report_id", String.valueOf(reportId)));
        parts.add(MultipartBody.Part.createFormData("type", String.valueOf(type)));
        parts.add(MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse(type == 1 ? "text/plain" : "image/jpeg"), file)));
        ReportSubmitTask.send(PATH, parts);
    }
}
