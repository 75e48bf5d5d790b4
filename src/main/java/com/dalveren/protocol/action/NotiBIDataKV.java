/*
 * Carries one string key and one string value as an immutable Wire protobuf message, made through
 * its nested Builder. Neither field is required, so build() accepts nulls. equals and hashCode
 * depend on both key and value.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class NotiBIDataKV extends Message {

    public static final String DEFAULT_KEY = "";
    public static final String DEFAULT_VALUE = "";
    public static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String key;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String value;

    public NotiBIDataKV(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public NotiBIDataKV(Builder builder) {
        this(builder.key, builder.value);
        setBuilder(builder);
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof NotiBIDataKV)) {
            return false;
        }
        NotiBIDataKV o = (NotiBIDataKV) other;
        // Both fields must match under the null-tolerant base helper, so two pairs with the same
        // key but different values are not equal.
        return equals(key, o.key)
                && equals(value, o.value);
    }

    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // For example, key "a" (hash 97) with a null value gives 97*37+0 = 3589, which is then
            // stored in the inherited cache field.
            result = key != null ? key.hashCode() : 0;
            result = result * 37 + (value != null ? value.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<NotiBIDataKV> {

        public String key;

        public String value;

        public Builder() {

        }

        /**
         * A null message leaves key and value null instead of throwing.
         */
        public Builder(NotiBIDataKV message) {
            super(message);
            if (message == null) {
                return;
            }
            key = message.key;
            value = message.value;
        }

        public Builder key(String key) {
            this.key = key;
            return this;
        }

        public Builder value(String value) {
            this.value = value;
            return this;
        }

        @Override
        public NotiBIDataKV build() {
            return new NotiBIDataKV(this);
        }
    }
}
