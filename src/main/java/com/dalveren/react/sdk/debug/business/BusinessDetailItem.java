/*
 * Holds four string values read by Gson from the bundle_zip, bundle_zip_2x, bundle_zip_3x and
 * bundle_zip_all JSON keys. It is the detail object nested inside each business list item, with
 * plain getters and setters around public fields.
 */
package com.dalveren.react.sdk.debug.business;

import com.google.gson.annotations.SerializedName;

public class BusinessDetailItem {

    /**
     * Gson fills these fields through reflection using the SerializedName keys, so renaming a key
     * changes which JSON property lands here, while renaming the field alone does not.
     */
    @SerializedName("bundle_zip")
    public String bundleZip;
    @SerializedName("bundle_zip_2x")
    public String bundleZip2x;
    @SerializedName("bundle_zip_3x")
    public String bundleZip3x;
    @SerializedName("bundle_zip_all")
    public String bundleZipAll;

    public String getBundleZip() {
        return bundleZip;
    }

    public String getBundleZip2x() {
        return bundleZip2x;
    }

    public String getBundleZip3x() {
        return bundleZip3x;
    }

    public String getBundleZipAll() {
        return bundleZipAll;
    }

    public void setBundleZip(String bundleZip) {
        this.bundleZip = bundleZip;
    }

    public void setBundleZip2x(String bundleZip2x) {
        this.bundleZip2x = bundleZip2x;
    }

    public void setBundleZip3x(String bundleZip3x) {
        this.bundleZip3x = bundleZip3x;
    }

    public void setBundleZipAll(String bundleZipAll) {
        this.bundleZipAll = bundleZipAll;
    }
}
