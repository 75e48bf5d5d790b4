/*
 * Plain data holder for image compression, upload and endpoint settings, keyed by integer id in
 * configs, along with a version number and an API timeout. Field names match the JSON keys
 * directly, using snake_case, except domainRules, which Gson's @SerializedName maps from
 * "domain_rules".
 */
package com.dalveren.sz.livelogreport.config.model;

import java.io.Serializable;
import java.util.HashMap;

import com.google.gson.annotations.SerializedName;

public class MMSImageConfigData {

    public int ver;         //当前的配置版本号
    public int apiTimeout;
    /**
     * Each Integer key maps to one Config, which groups a Compress, an Upload and an Endpoint.
     */
    public HashMap<Integer, Config> configs;

    /**
     * Serializable like the other nested classes, while the outer class is not; all of them are
     * non-static inner classes, so each instance belongs to an enclosing MMSImageConfigData.
     */
    public class Config implements Serializable {
        public Compress compress;
        public Upload upload;
        public Endpoint endpoint;

        /**
         * A null compress or upload is printed as "null". Only endpoint is
         * null-checked.
         */
        @Override
        public String toString() {
            return "Config{" +
                    "compress=" + compress +
                    ", upload=" + upload +
                    ", endpoint=" + (endpoint != null? endpoint.toString():"null") +
                    '}';
        }
    }
    public class Compress implements Serializable {
        public int type;
        public int quality;
        public float scale;

        @Override
        public String toString() {
            return "Compress{" +
                    "type=" + type +
                    ", quality=" + quality +
                    ", scale=" + scale +
                    '}';
        }
    }

    public class Upload implements Serializable {
        public int slice;
        public int retry_count;  //单次上传重传次数
        public int concurrency;  //单次上传切片并发数
        public int backoff_time;   //单次上传失败时每次重试的延时
        public int default_img_count;

        @Override
        public String toString() {
            return "Upload{" +
                    "slice=" + slice +
                    ", retry_count=" + retry_count +
                    ", concurrency=" + concurrency +
                    ", backoff_time=" + backoff_time +
                    ", default_img_count=" + default_img_count +
                    '}';
        }
    }

    /**
     * Has no toString of its own, so Config.toString prints it in Object's default
     * class-name-and-hash form.
     */
    public class Endpoint implements Serializable {
        public String default_suffix;
        @SerializedName("domain_rules")
        public DomainRules domainRules;
        public String extend_suffix;
    }

    public class DomainRules implements Serializable {
        /**
         * Two separate arrays; this class does not check that their lengths match.
         */
        public String []origin_domain;
        public String[]dest_domain;
    }
}
