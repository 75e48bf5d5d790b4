/*
 * Carries a picked contact or an error code, assembled through the nested Builder; build() copies
 * the builder's data and error into a new result.
 */
package com.dalveren.react.sdk.bridge.protocol;

public class ContactPickerResult {
    public ContactData data;
    public int error;

    /**
     * Private, so instances come only from Builder.build().
     */
    private ContactPickerResult(Builder builder) {
        data = builder.data;
        error = builder.error;
    }

    public static final class Builder {
        public ContactData data;
        public int error;

        public Builder() {
        }

        public Builder data(ContactData data) {
            this.data = data;
            return this;
        }

        public Builder error(int error) {
            this.error = error;
            return this;
        }

        /**
         * Fields never set on the builder carry over as null data and error 0.
         */
        public ContactPickerResult build() {
            return new ContactPickerResult(this);
        }
    }

    public static class ContactData {
        public String name;
        public String phone;

        public ContactData(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }
    }
}
