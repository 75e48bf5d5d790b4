/*
 * Gson-mapped detection job: delay, loop, enable, timegap and taskid, plus a list of dial tasks
 * that each name a domain, url, oper and mtr_count. Int fields start at -1 and references at null.
 * Both classes are Serializable and marked @Keep.
 */
package com.dalveren.sz.endpoint.teldavel.model;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

@Keep
public class MMCEndpointDetect implements Serializable {
    @SerializedName("delay")
    public int delay = -1;

    @SerializedName("loop")
    public int loop = -1;

    @SerializedName("enable")
    public int enable = -1;

    /**
     * The JSON key is timegap, but the Java field is gap.
     */
    @SerializedName("timegap")
    public int gap = -1;

    @SerializedName("taskid")
    public String taskId = null;

    @SerializedName("tasks")
    public List<MMCDialTaskModel> tasks = null;

    @NonNull
    @NotNull
    @Override
    public String toString() {
        return "MMCEndpointDetect {"
                + "delay = " + delay
                + ",loop = " + loop
                + ",gap= " + gap
                + ", enable= " + enable
                + ",taskId = " + taskId
                + ",tasks = " + (tasks == null ? "null" : tasks.toString() + "}");
    }

    @Keep
    public class MMCDialTaskModel implements Serializable {

        @SerializedName("domain")
        public String domain = null;

        @SerializedName("url")
        public String url = null;

        @SerializedName("oper")
        public String operation = null;

        @SerializedName("mtr_count")
        public int mtrCount = -1;

        @NonNull
        @NotNull
        @Override
        public String toString() {
            // Prints the url value under the label src.
            return "MMCDialTaskModel {"
                    + "domain = " + domain
                    + ", src = " + url
                    + ", operation = " + operation
                    + ", mtrCount = " + mtrCount
                    + "}";
        }
    }
}
