/*
 * Implements IRemotePackageService by passing each lookup, by name or for the whole list, to the
 * shared PackageManagerService singleton, so both return exactly what it reports.
 */
package com.dalveren.react.sdk.packagemanager;

import com.dalveren.react.sdk.packagemanager.app.AppRecord;

import androidx.annotation.Nullable;

import java.util.List;

public class RemotePackageServiceImpl implements IRemotePackageService {
    @Nullable
    @Override
    public AppRecord getApp(String appName) {
        return PackageManagerService.getInstance().getApp(appName);
    }

    @Nullable
    @Override
    public List<AppRecord> getAppRecords() {
        return PackageManagerService.getInstance().getAppRecords();
    }
}
