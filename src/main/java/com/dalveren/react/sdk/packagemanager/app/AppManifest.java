package com.dalveren.react.sdk.packagemanager.app;

import java.util.List;

import o9.c;

/**
 * version is a primitive int, so it reads 0 unless something sets it.
 */
public class AppManifest {

    @c("pluginId")
    public String pluginId;

    @c("pluginName")
    public String pluginName;

    @c("version")
    public int version;

    @c("pages")
    public List<String> pages;

    public List<String> getPages() {
        return pages;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getPluginName() {
        return pluginName;
    }

    public int getVersion() {
        return version;
    }

}
