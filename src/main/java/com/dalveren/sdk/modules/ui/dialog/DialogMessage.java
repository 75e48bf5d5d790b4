package com.dalveren.sdk.modules.ui.dialog;

/**
 * What a confirm dialog of the dialog module shows: a message and up to two buttons.
 */
public class DialogMessage {
    public final String message;
    public final String positiveText;
    public final String negativeText;
    public final boolean cancelable;

    public DialogMessage(Builder builder) {
        this.message = builder.message;
        this.positiveText = builder.positiveText;
        this.negativeText = builder.negativeText;
        this.cancelable = builder.cancelable;
    }

    public static class Builder {
        public String message;
        public String positiveText;
        public String negativeText;
        public boolean cancelable;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public DialogMessage build() {
            return new DialogMessage(this);
        }
    }
}
