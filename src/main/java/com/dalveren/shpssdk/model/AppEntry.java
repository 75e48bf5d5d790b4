package com.dalveren.shpssdk.model;

import android.content.pm.ResolveInfo;
import android.text.TextUtils;

/**
 * One accessibility service: its package and class, and the ResolveInfo when the system gave one.
 * Two entries are equal when package and class match.
 */
public class AppEntry {
    public final String packageName;
    public final String className;
    public ResolveInfo resolveInfo;
    public boolean suspicious;

    public AppEntry(String packageName, String className) {
        this.packageName = packageName;
        this.className = className;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppKey() {
        return className;
    }

    public boolean isComplete() {
        return !TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className);
    }

    public void setResolveInfo(ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }

    /**
     * A service that names no packages receives the events of every app.
     */
    public void flagSuspicious(String[] packageNames) {
        suspicious = packageNames == null || packageNames.length == 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AppEntry)) return false;
        AppEntry other = (AppEntry) o;
        return TextUtils.equals(packageName, other.packageName) && TextUtils.equals(className, other.className);
    }

    @Override
    public int hashCode() {
        return (packageName == null ? 0 : packageName.hashCode()) * 31 + (className == null ? 0 : className.hashCode());
    }

    @Override
    public String toString() {
        return packageName + "/" + className;
    }
}
