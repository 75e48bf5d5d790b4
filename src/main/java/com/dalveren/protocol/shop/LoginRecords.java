/*
 * Immutable protobuf message holding a repeated list of LoginRecord entries under tag 1. The
 * Builder's records setter passes the list through checkForNulls, and the message constructor
 * stores it through immutableCopyOf. Equality compares the whole lists.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class LoginRecords extends Message {

    public static final long serialVersionUID = 0L;

    public static final List<LoginRecord> DEFAULT_RECORDS = Collections.emptyList();

    @ProtoField(tag = 1, label = Label.REPEATED, messageType = LoginRecord.class)
    public final List<LoginRecord> records;

    public LoginRecords(Builder builder) {
        this(builder.records);
        setBuilder(builder);
    }

    public LoginRecords(List<LoginRecord> records) {
        this.records = immutableCopyOf(records);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LoginRecords)) return false;
        return equals(records, ((LoginRecords) other).records);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // A null list hashes to 1 here, not 0, and the value is cached in the inherited field.
            result = records != null ? records.hashCode() : 1;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<LoginRecords> {

        public List<LoginRecord> records;

        public Builder() {
        }

        public Builder(LoginRecords message) {
            super(message);
            if (message == null) return;
            // A null source returns early and leaves records null.
            this.records = copyOf(message.records);
        }

        public Builder records(List<LoginRecord> records) {
            // Only this setter applies checkForNulls; assigning the public field directly skips
            // that check.
            this.records = checkForNulls(records);
            return this;
        }

        @Override
        public LoginRecords build() {
            return new LoginRecords(this);
        }
    }
}
