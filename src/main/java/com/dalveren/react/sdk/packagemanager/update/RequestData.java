/*
 * Request body for the update manifest and single-business lookups. It is built through chained
 * setters and serialized with the snake_case keys set by the annotations.
 */
package com.dalveren.react.sdk.packagemanager.update;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class RequestData {

    /**
     * Filled from the host app's version name, so the server can choose bundles compatible with
     * this APK.
     */
    @SerializedName("app_ver")
    public String appVer;
    @SerializedName("platform")
    public String platform;
    @SerializedName("region")
    public String region;
    @SerializedName("project_name")
    public String projectName;
    /**
     * Each entry reports one installed business. In checkUpdate it lists all valid records; in
     * getSpecifiedBusiness it holds just the one requested.
     */
    @SerializedName("business_list")
    public List<BusinessData> businessList;
    @SerializedName("uid")
    public String uid;
    @SerializedName("device_id")
    public String deviceId;

    /**
     * Returns a new empty instance each time; every field stays null until it is set.
     */
    public static RequestData build() {
        return new RequestData();
    }

    public String getAppVer() {
        return appVer;
    }

    public List<BusinessData> getBusinessList() {
        return businessList;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getRegion() {
        return region;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Every setter returns this, so a request can be built in one chained expression.
     */
    public RequestData setAppVer(String appVer) {
        this.appVer = appVer;
        return this;
    }

    public RequestData setBusinessList(List<BusinessData> businessList) {
        this.businessList = businessList;
        return this;
    }

    public RequestData setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public RequestData setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public RequestData setProjectName(String projectName) {
        this.projectName = projectName;
        return this;
    }

    public RequestData setRegion(String region) {
        this.region = region;
        return this;
    }

    public RequestData setUid(String uid) {
        this.uid = uid;
        return this;
    }

    /**
     * One business name with its version carried as a string under the JSON key bundle_ver.
     */
    public static class BusinessData {
        @SerializedName("name")
        public String name;
        @SerializedName("bundle_ver")
        public String bundleVer;

        public BusinessData(String name, String bundleVer) {
            this.name = name;
            this.bundleVer = bundleVer;
        }

        @Override
        public String toString() {
            return "BusinessData{" +
                    "name='" + name + '\'' +
                    ", bundleVer='" + bundleVer + '\'' +
                    '}';
        }
    }
}
