package com.dalveren.videorecorder.report;

import android.content.Context;
import android.util.SparseArray;

import com.dalveren.sz.endpoint.endpointservice.report.SSZVideoUploadReport;
import com.dalveren.sz.endpoint.endpointservice.report.SSZVideoUploadReportMap;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.Header;
import com.dalveren.video.feedvideolibrary.report.proto.VideoUpoladrSceneID;
import com.google.gson.JsonObject;

import app.debug.AppContextHolder;
import okio.ByteString;
import sdk.report.SdkReporter;

/**
 * The report of one video processing run (decode, render, transcode): the stages write their
 * values into the shared header map of the upload report under their own keys, and the finished
 * run goes to the SDK reporter as one event whose body is those values as JSON. After onDestory
 * the next run starts from a fresh report.
 */
public class SSZVideoRecorderReport extends SSZVideoUploadReport {
    /** Event id of a processing run, after the strategy fetch's 30006; this project's own number. */
    public static final int EVENT_ID = 30007;

    private static SSZVideoRecorderReport instance;

    public static synchronized SSZVideoRecorderReport getInstance(Context context) {
        if (instance == null) {
            instance = new SSZVideoRecorderReport();
        }
        return instance;
    }

    public void reportInteractVideoRecorederEvent() {
        if (!canReport) {
            return;
        }
        SSZVideoUploadReportMap map = getReportMap();
        long now = System.currentTimeMillis();
        Header header = new Header.Builder()
                .id(EVENT_ID)
                .scene_id(VideoUpoladrSceneID.VideoUpoladScene.getValue())
                .uid(map.getLong(0))
                .device_id(map.getString(0))
                .device_model(map.getString(1))
                .os(map.getInteger(1))
                .os_version(map.getString(2))
                .client_version(map.getString(3))
                .network(map.getInteger(2))
                .country(map.getString(5))
                .sdk_version(map.getString(7))
                .biz(map.getInteger(25))
                .timestamp(now)
                .adjust_timestamp(now)
                .build();
        JsonObject body = new JsonObject();
        put(body, "s", map.stringReportMap);
        put(body, "i", map.integerReportMap);
        put(body, "f", map.floatReportMap);
        put(body, "d", map.doubleReportMap);
        try {
            SdkReporter.getInstance(AppContextHolder.getContext())
                    .report(new Event(header, ByteString.encodeUtf8(body.toString())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void put(JsonObject body, String prefix, SparseArray<?> values) {
        for (int i = 0; i < values.size(); i++) {
            Object value = values.valueAt(i);
            body.addProperty(prefix + values.keyAt(i), value == null ? null : String.valueOf(value));
        }
    }

    public void onDestory() {
        synchronized (SSZVideoRecorderReport.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
