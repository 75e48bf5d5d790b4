package com.dalveren.react.sdk.bridge.protocol;

import app.navigation2.JsonModel;

/**
 * What a popup shown for JS answers: the user's action (1 ok, 0 cancel, 2 dismissed) and the
 * value the popup gave with it.
 */
public class PopupResponse extends JsonModel {
    public final int action;
    public final String value;

    public PopupResponse(int action, String value) {
        this.action = action;
        this.value = value;
    }

    public static class Builder {
        private int action;
        private String value;

        public Builder action(int action) {
            this.action = action;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        public PopupResponse build() {
            return new PopupResponse(action, value);
        }
    }
}
