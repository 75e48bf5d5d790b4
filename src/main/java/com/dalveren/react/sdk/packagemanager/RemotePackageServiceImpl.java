package com.dalveren.react.sdk.packagemanager;

import com.dalveren.react.sdk.packagemanager.app.AppRecord;

import annotation.UsageTracker;

import java.util.List;

/**
 * Both lookups go through the PackageManagerService singleton, so the first call here creates it.
 */
public class RemotePackageServiceImpl implements IRemotePackageService {
    @UsageTracker
    @Override
    public AppRecord getApp(String appName) {
        return PackageManagerService.getInstance().getApp(appName);
    }

    @UsageTracker
    @Override
    public List<AppRecord> getAppRecords() {
        return PackageManagerService.getInstance().getAppRecords();
    }
}
