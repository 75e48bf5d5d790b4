/*
 * Keeps the list of installed app records, which is turned into JSON as a whole, and looks up or
 * updates entries by name. Only records that pass isValid are matched by name, and updateApp
 * refreshes a record's manifest through PmInstaller after setting its version.
 */
package com.dalveren.react.sdk.packagemanager.app;

import android.text.TextUtils;

import com.dalveren.react.sdk.packagemanager.update.PmInstaller;
import com.dalveren.react.sdk.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class AppRecords {
    public List<AppRecord> appVersions;

    public AppRecords() {
        appVersions = new ArrayList<AppRecord>();
    }

    /**
     * The given list is used as is rather than copied, so later changes show up in both places.
     */
    public AppRecords(List<AppRecord> list) {
        appVersions = list;
    }

    public void add(AppRecord record) {
        if (record != null && record.isValid()) {
            appVersions.add(record);
        }
    }

    public AppRecords deepCopy() {
        AppRecords copy = new AppRecords();

        for (AppRecord record : appVersions) {
            if (record != null) {
                copy.appVersions.add(record.deepCopy());
            }
        }

        return copy;
    }

    /**
     * Returns 0 when no valid record has this name, and no valid record can hold 0 as its version.
     */
    public int getAppVersion(String name) {
        for (AppRecord record : appVersions) {
            if (record != null && record.isValid() && record.getName().equals(name)) {
                return record.getVersion();
            }
        }
        return 0;
    }

    public List<AppRecord> getAppVersions() {
        return appVersions;
    }

    public void setAppVersions(List<AppRecord> appVersions) {
        this.appVersions = appVersions;
    }

    public String toJson() {
        try {
            return GsonUtil.GSON.toJson(this);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return null;
    }

    /**
     * Example: updateApp("a", 3) with a valid record "a" at version 2 sets it to 3, and with no
     * match a new record is appended. An empty name or a version below 1 returns false and changes
     * nothing.
     */
    public boolean updateApp(String name, int version) {
        if (TextUtils.isEmpty(name) || version <= 0) {
            return false;
        }
        for (AppRecord record : appVersions) {
            if (record != null && record.isValid() && record.getName().equals(name)) {
                record.setVersion(version);
                PmInstaller.get().readAppManifest(record, true);
                return true;
            }
        }

        AppRecord record = AppRecord.build().setName(name).setVersion(version);
        PmInstaller.get().readAppManifest(record, true);
        appVersions.add(record);

        return true;
    }

}
