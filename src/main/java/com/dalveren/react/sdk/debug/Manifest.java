/*
 * Holds the manifest lookup reply, which Gson fills by reflection from JSON keys that match the
 * field names exactly, underscores included. The bundle list screen reads only getData() and hands
 * that DataBean to UpdateUtil to choose a download URL from its zip entries. The other top-level
 * fields and the bundles list are parsed but not read by the shown code. Every field is public and
 * also has a plain getter and setter, so both routes read the same value.
 */
package com.dalveren.react.sdk.debug;

import java.util.List;

public class Manifest {
    /**
     * Each BundlesBean maps one element of the JSON bundles array. Gson leaves this null when the
     * key is missing, so check it before iterating.
     */
    public List<BundlesBean> bundles;
    /**
     * The only part parseManifest reads. A null here, as when the reply has no data key, makes
     * that method skip the download without a toast.
     */
    public DataBean data;
    public String msg;
    /**
     * Primitive, so a missing ret key leaves it at 0 rather than null. Nothing in the shown code
     * compares it to a success value.
     */
    public int ret;
    public String updated_at;
    /**
     * Declared int, so Gson needs a whole number that fits in 32 bits. A fractional or larger
     * value makes fromJson throw, which parseManifest catches and reports in a toast.
     */
    public int updated_ts;
    public String version;

    public List<BundlesBean> getBundles() {
        return bundles;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getRet() {
        return ret;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getUpdated_ts() {
        return updated_ts;
    }

    public String getVersion() {
        return version;
    }

    public void setBundles(List<BundlesBean> bundles) {
        this.bundles = bundles;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public void setUpdated_ts(int updated_ts) {
        this.updated_ts = updated_ts;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Groups the zip variants of one package version. bundle_zip and bundle_zip_1_5x share
     * BundleZipBean, while the 2x and 3x keys use their own classes of the same shape, so every
     * key parses into a url, etag and md5 triple.
     */
    public static class DataBean {
        public BundleZipBean bundle_zip;
        public BundleZipBean bundle_zip_1_5x;

        public BundleZip2xBean bundle_zip_2x;
        public BundleZip3xBean bundle_zip_3x;
        /**
         * Typed as Object, so Gson builds whatever the JSON holds: a map for an object, a list for
         * an array, a Double for a number or a String. Readers must check the runtime type before
         * casting.
         */
        public Object bundle_zip_all;
        /**
         * Defaults to 0, and diff_patch to false, when the keys are absent, since both are
         * primitives.
         */
        public int version;
        public boolean diff_patch;

        public BundleZipBean getBundle_zip() {
            return bundle_zip;
        }

        public BundleZipBean getBundle_zip_1_5x() {
            return bundle_zip_1_5x;
        }

        public BundleZip2xBean getBundle_zip_2x() {
            return bundle_zip_2x;
        }

        public BundleZip3xBean getBundle_zip_3x() {
            return bundle_zip_3x;
        }

        public Object getBundle_zip_all() {
            return bundle_zip_all;
        }

        public int getVersion() {
            return version;
        }

        public boolean isDiff_patch() {
            return diff_patch;
        }

        public void setBundle_zip(BundleZipBean bundle_zip) {
            this.bundle_zip = bundle_zip;
        }

        public void setBundle_zip_1_5x(BundleZipBean bundle_zip_1_5x) {
            this.bundle_zip_1_5x = bundle_zip_1_5x;
        }

        public void setBundle_zip_2x(BundleZip2xBean bundle_zip_2x) {
            this.bundle_zip_2x = bundle_zip_2x;
        }

        public void setBundle_zip_3x(BundleZip3xBean bundle_zip_3x) {
            this.bundle_zip_3x = bundle_zip_3x;
        }

        public void setBundle_zip_all(Object bundle_zip_all) {
            this.bundle_zip_all = bundle_zip_all;
        }

        public void setDiff_patch(boolean diff_patch) {
            this.diff_patch = diff_patch;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        /**
         * Has the same three fields as BundleZipBean. Gson matches keys to field names, so the
         * same JSON parses identically into either class.
         */
        public static class BundleZip3xBean {
            /**
             * Each of url, etag and md5 stays null when its key is missing. The activity treats a
             * null or empty chosen URL as nothing to download.
             */
            public String url;
            public String etag;
            public String md5;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getEtag() {
                return etag;
            }

            public void setEtag(String etag) {
                this.etag = etag;
            }

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }
        }

        /**
         * Same url, etag and md5 layout as the other zip holders, bound to the bundle_zip_2x key.
         */
        public static class BundleZip2xBean {
            public String url;
            public String etag;
            public String md5;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getEtag() {
                return etag;
            }

            public void setEtag(String etag) {
                this.etag = etag;
            }

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }
        }

        /**
         * Used for both bundle_zip and bundle_zip_1_5x, so changing its fields changes how both
         * keys are parsed.
         */
        public static class BundleZipBean {
            public String url;
            public String etag;
            public String md5;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getEtag() {
                return etag;
            }

            public void setEtag(String etag) {
                this.etag = etag;
            }

            public String getMd5() {
                return md5;
            }

            public void setMd5(String md5) {
                this.md5 = md5;
            }
        }
    }

    /**
     * Maps one entry of the top-level bundles array. Field names, including the imagre_ ones, must
     * match the JSON keys letter for letter, or Gson leaves the field null.
     */
    public static class BundlesBean {
        public String name;
        public String url;
        public String md5;
        public String assets_base_url;
        public String imagre_zip_url_mdpi;
        public String imagre_zip_url_xhdpi;
        public String imagre_zip_url_xxhdpi;
        public String zip_md5;
        public String zip_url;
        public String zip_url_mdpi;
        public String zip_url_xhdpi;
        public String zip_url_xxhdpi;
        /**
         * Declared with a wildcard, so Gson fills these lists with untyped elements such as maps
         * and strings. Callers must cast each element.
         */
        public List<?> assets;
        public List<?> strings;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public String getMd5() {
            return md5;
        }

        public String getAssets_base_url() {
            return assets_base_url;
        }

        public String getImagre_zip_url_mdpi() {
            return imagre_zip_url_mdpi;
        }

        public String getImagre_zip_url_xhdpi() {
            return imagre_zip_url_xhdpi;
        }

        public String getImagre_zip_url_xxhdpi() {
            return imagre_zip_url_xxhdpi;
        }

        public String getZip_md5() {
            return zip_md5;
        }

        public String getZip_url() {
            return zip_url;
        }

        public String getZip_url_mdpi() {
            return zip_url_mdpi;
        }

        public String getZip_url_xhdpi() {
            return zip_url_xhdpi;
        }

        public String getZip_url_xxhdpi() {
            return zip_url_xxhdpi;
        }

        public List<?> getAssets() {
            return assets;
        }

        public List<?> getStrings() {
            return strings;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public void setAssets_base_url(String assets_base_url) {
            this.assets_base_url = assets_base_url;
        }

        public void setImagre_zip_url_mdpi(String imagre_zip_url_mdpi) {
            this.imagre_zip_url_mdpi = imagre_zip_url_mdpi;
        }

        public void setImagre_zip_url_xhdpi(String imagre_zip_url_xhdpi) {
            this.imagre_zip_url_xhdpi = imagre_zip_url_xhdpi;
        }

        public void setImagre_zip_url_xxhdpi(String imagre_zip_url_xxhdpi) {
            this.imagre_zip_url_xxhdpi = imagre_zip_url_xxhdpi;
        }

        public void setZip_md5(String zip_md5) {
            this.zip_md5 = zip_md5;
        }

        public void setZip_url(String zip_url) {
            this.zip_url = zip_url;
        }

        public void setZip_url_mdpi(String zip_url_mdpi) {
            this.zip_url_mdpi = zip_url_mdpi;
        }

        public void setZip_url_xhdpi(String zip_url_xhdpi) {
            this.zip_url_xhdpi = zip_url_xhdpi;
        }

        public void setZip_url_xxhdpi(String zip_url_xxhdpi) {
            this.zip_url_xxhdpi = zip_url_xxhdpi;
        }

        public void setAssets(List<?> assets) {
            this.assets = assets;
        }

        public void setStrings(List<?> strings) {
            this.strings = strings;
        }
    }
}
