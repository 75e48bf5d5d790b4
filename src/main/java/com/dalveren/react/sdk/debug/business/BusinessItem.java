/*
 * Gson-mapped entry of the business list: name, version, a nested detail object and an id read
 * from the biz_id key.
 */
package com.dalveren.react.sdk.debug.business;

import com.google.gson.annotations.SerializedName;

public class BusinessItem {

    public String name;
    public String version;
    public BusinessDetailItem detail;

    /**
     * Only the id needs an explicit key. Items built from local records never set it, and a null
     * id makes the bundle-list button show a toast instead of opening.
     */
    @SerializedName("biz_id")
    public String bizId;

    public String getBizId() {
        return bizId;
    }

    public BusinessDetailItem getDetail() {
        return detail;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public void setDetail(BusinessDetailItem detail) {
        this.detail = detail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
