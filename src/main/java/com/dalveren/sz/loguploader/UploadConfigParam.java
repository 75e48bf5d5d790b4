package com.dalveren.sz.loguploader;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The log collector's reply to the upload-config request: which user's logs to upload, for
 * which time range (seconds) and at which log level.
 */
public class UploadConfigParam {
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("configs")
        private List<Configs> configs = new ArrayList<>();

        public List<Configs> getConfigs() {
            return configs;
        }

        public static class Configs {
            @SerializedName("config_id")
            private String configId = "";
            @SerializedName("user_id")
            private String userId = "";
            @SerializedName("phone")
            private String phone = "";
            @SerializedName("log_level")
            private String logLevel = "";
            @SerializedName("start_time")
            private long startTime;
            @SerializedName("end_time")
            private long endTime;

            public String getConfigId() {
                return configId;
            }

            public String getUserId() {
                return userId;
            }

            public String getPhone() {
                return phone;
            }

            public String getLogLevel() {
                return logLevel;
            }

            public long getStartTime() {
                return startTime;
            }

            public long getEndTime() {
                return endTime;
            }
        }
    }
}
