/*
 * Holds display options for the alert: whether the copy and see actions are shown, which trace
 * entries to ignore, and a tag. Values are collected on a Builder, whose constructor sets the
 * defaults, and build() copies them field by field into a new AlertConfig.
 */
package app.alert;

import java.util.ArrayList;
import java.util.List;

/**
 * 提示框的配置
 */
public class AlertConfig {

    public boolean showCopy;
    public boolean showSee;
    public List<String> ignoredTraces;
    public String tag;

    public boolean isShowCopy() {
        return showCopy;
    }

    public boolean isShowSee() {
        return showSee;
    }

    public List<String> getIgnoredTraces() {
        return ignoredTraces;
    }

    public String getTag() {
        return tag;
    }

    public AlertConfig(Builder builder) {
        this.showCopy = builder.showCopy;
        this.showSee = builder.showSee;
        // The list reference is shared with the builder, not copied, so later changes to the
        // builder's list show through in the built config.
        this.ignoredTraces = builder.ignoredTraces;
        this.tag = builder.tag;
    }

    public static final class Builder {

        public boolean showCopy;
        public boolean showSee;
        public List<String> ignoredTraces;
        public String tag;

        public Builder() {
            // By default both actions are shown, no traces are ignored, and the tag is a fixed
            // string.
            this.showCopy = true;
            this.showSee = true;
            this.ignoredTraces = new ArrayList<>();
            this.tag = "com_ixtefen_dev_alert_lib";
        }

        public AlertConfig build() {
            return new AlertConfig(this);
        }
    }
}
