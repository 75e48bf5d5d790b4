package com.dalveren.react.sdk.packagemanager;

import com.dalveren.react.sdk.packagemanager.app.AppRecord;

import java.util.List;

/**
 * The installed bundles, as the process that keeps them answers other processes.
 */
public interface IRemotePackageService {
    AppRecord getApp(String appName);

    List<AppRecord> getAppRecords();
}
