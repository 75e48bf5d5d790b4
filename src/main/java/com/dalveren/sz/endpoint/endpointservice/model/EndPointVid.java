/*
 * Models a JSON response for Gson: a status code and message, then a list of dispatcher entries.
 * Each entry holds video metadata, the formats it can be played in and one default format. Each
 * @SerializedName fixes the JSON key, so renaming a Java field does not change the mapping. The
 * nested classes are inner, not static, so each instance carries a reference to an enclosing
 * EndPointVid.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

@Keep
public class EndPointVid implements Serializable {
        @SerializedName("code")
        public int code;

        @SerializedName("msg")
        public String msg;

        /**
         * No initializer is given, so the list stays null when the JSON has no data key.
         */
        @SerializedName("data")
        public List<DispatcherInfo> data;

    @NotNull
    @Override
    public String toString() {
        return "EndPointVid{"+
                "code=" + code +
                ", msg=" + msg +
                ", data=" + data +
                '}';
    }

    /**
     * This is a sub bean for formats in the bean of DispatcherInfo
     */
    @Keep
    public class VideoFormat implements Serializable {
        @SerializedName("format")
        public int format;

        @SerializedName("defn")
        public String defn;

        @SerializedName("profile")
        public String profile;

        @SerializedName("path")
        public String path;

        @SerializedName("url")
        public String url;

        /**
         * Width and height default to 0 when the JSON leaves them out.
         */
        @SerializedName("width")
        public int width;

        @SerializedName("height")
        public int height;

        @NotNull
        @Override
        public String toString() {
            return "VideoFormat{" +
                    "format=" + format +
                    ", defn=" + defn +
                    ", profile=" + profile +
                    ", path=" + path +
                    ", url=" + url +
                    ", width=" + width +
                    ", height=" + height +
                    '}';
        }
    }

    /**
     * Each entry pairs a vid with its duration, creation time and service id, plus its format list
     * and a default format.
     */
    @Keep
    public class DispatcherInfo implements Serializable {
        @SerializedName("vid")
        public String vid;

        @SerializedName("duration")
        public int duration;

        /**
         * The field is an int, so a JSON number beyond the int range fails to parse.
         */
        @SerializedName("create_time")
        public int create_time;

        @SerializedName("serviceID")
        public int serviceID;

        @SerializedName("formats")
        public List<VideoFormat> formats;

        @SerializedName("default_format")
        public VideoFormat default_format;

        @NotNull
        @Override
        public String toString() {
            // The label serviceId differs from the JSON key serviceID, so log output does not
            // match the key on the wire.
            return "DispatcherInfo{" +
                    "vid=" + vid +
                    ", duration=" + duration +
                    ", create_time=" + create_time +
                    ", serviceId=" + serviceID +
                    ", formats=" + formats +
                    ", default_format=" + default_format +
                    '}';
        }
    }

}
