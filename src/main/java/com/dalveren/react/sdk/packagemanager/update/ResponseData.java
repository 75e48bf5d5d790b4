/*
 * Update manifest as returned by the server. It holds an optional common bundle, a list of default
 * businesses and a list of modules that group businesses. hasUpdate decides whether the installer
 * does any download work at all.
 */
package com.dalveren.react.sdk.packagemanager.update;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class ResponseData {

    public Business common;
    /**
     * JSON key "default" is a Java reserved word, so it maps to a renamed field.
     */
    @SerializedName("default")
    public List<Business> defaultX;
    public List<ModulesBean> modules;

    public Business getCommon() {
        return common;
    }

    public List<Business> getDefaultX() {
        return defaultX;
    }

    public List<ModulesBean> getModules() {
        return modules;
    }

    /**
     * True when any one part is present. For example, a null common, an empty default list and one
     * module still return true.
     */
    public boolean hasUpdate() {
        if (common != null) {
            return true;
        }
        if (defaultX != null && defaultX.size() > 0) {
            return true;
        }
        return (modules != null && modules.size() > 0);
    }

    public void setCommon(Business common) {
        this.common = common;
    }

    public void setDefaultX(List<Business> defaultX) {
        this.defaultX = defaultX;
    }

    public void setModules(List<ModulesBean> modules) {
        this.modules = modules;
    }

    /**
     * Fields without annotations map to JSON keys that match the field names exactly, such as
     * bundle_zip and is_diff. Renaming a field changes the key it reads.
     */
    public static class Business {

        public String name;
        public int version;
        /**
         * Several archive descriptors are kept per business, one plain and three with suffixes;
         * any of them may be null if the key is missing.
         */
        public BundleZip bundle_zip;
        public BundleZip bundle_zip_1_5x;
        public BundleZip bundle_zip_2x;
        public BundleZip bundle_zip_3x;
        public boolean is_diff;

        public BundleZip getBundle_zip() {
            return bundle_zip;
        }

        public BundleZip getBundle_zip_1_5x() {
            return bundle_zip_1_5x;
        }

        public BundleZip getBundle_zip_2x() {
            return bundle_zip_2x;
        }

        public BundleZip getBundle_zip_3x() {
            return bundle_zip_3x;
        }

        public String getName() {
            return name;
        }

        public int getVersion() {
            return version;
        }

        public boolean isIs_diff() {
            return is_diff;
        }

        public void setIs_diff(boolean is_diff) {
            this.is_diff = is_diff;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVersion(int version) {
            this.version = version;
        }
    }

    /**
     * Describes one downloadable archive by its URL together with md5 and etag values returned by
     * the server.
     */
    public static class BundleZip {

        public String etag;
        public String url;
        public String md5;

        public String getEtag() {
            return etag;
        }

        public String getMd5() {
            return md5;
        }

        public String getUrl() {
            return url;
        }

        public void setEtag(String etag) {
            this.etag = etag;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * A named, numbered set of businesses in the manifest; it counts toward hasUpdate whenever the
     * modules list is not empty.
     */
    public static class ModulesBean {

        public int id;
        public String name;
        public List<Business> business;

        public List<Business> getBusiness() {
            return business;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setBusiness(List<Business> business) {
            this.business = business;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
