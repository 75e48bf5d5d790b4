package com.dalveren.shopeetracker.model;

import com.google.gson.annotations.SerializedName;

/** The "info" object of a v3 event, under the keys V3Formatter reads. */
public class InfoV3 {
    @SerializedName("operation")
    public String operation;
    @SerializedName("page_type")
    public String pageType;
    @SerializedName("page_section")
    public String pageSection;
    @SerializedName("target_type")
    public String targetType;
    @SerializedName("usage_id")
    public int usageId;
    @SerializedName("data")
    public Object data;

    public InfoV3(String operation, String pageType, String pageSection, String targetType, int usageId, Object data) {
        this.operation = operation;
        this.pageType = pageType;
        this.pageSection = pageSection;
        this.targetType = targetType;
        this.usageId = usageId;
        this.data = data;
    }

    public static class InfoBuilder {
        private String operation;
        private String pageType;
        private String pageSection;
        private String targetType;
        private Object data;

        /** A new builder on each call. */
        public static InfoBuilder getInstance() {
            return new InfoBuilder();
        }

        public InfoBuilder withOperation(String operation) {
            this.operation = operation;
            return this;
        }

        public InfoBuilder withPageType(String pageType) {
            this.pageType = pageType;
            return this;
        }

        public InfoBuilder withPageSection(String pageSection) {
            this.pageSection = pageSection;
            return this;
        }

        public InfoBuilder withTargetType(String targetType) {
            this.targetType = targetType;
            return this;
        }

        public InfoBuilder withData(Object data) {
            this.data = data;
            return this;
        }

        public InfoV3 build() {
            return new InfoV3(operation, pageType, pageSection, targetType, 0, data);
        }
    }
}
