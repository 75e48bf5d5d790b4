/*
 * Holds the fields Gson reads from an app's manifest JSON, mapped by the keys given in
 * @SerializedName: a plugin id and name, an integer version and a list of page names, each with a
 * plain getter.
 */
package com.dalveren.react.sdk.packagemanager.app;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class AppManifest {

    @SerializedName("pluginId")
    public String pluginId;

    @SerializedName("pluginName")
    public String pluginName;

    @SerializedName("version")
    public int version;

    @SerializedName("pages")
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
