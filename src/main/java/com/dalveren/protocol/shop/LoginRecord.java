/*
 * Immutable protobuf message pairing a 32-bit userid with a 32-bit timestamp, built through its
 * Builder and collected by LoginRecords in its repeated field. Both fields may be null. equals and
 * the cached hashCode cover the two fields in declaration order.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LoginRecord extends Message {

    public static final long serialVersionUID = 0L;

    public static final Integer DEFAULT_USERID = 0;
    public static final Integer DEFAULT_TIMESTAMP = 0;

    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer userid;

    /**
     * The timestamp is INT32, so it cannot exceed Integer.MAX_VALUE; this code fixes no unit for
     * it.
     */
    @ProtoField(tag = 2, type = Datatype.INT32)
    public final Integer timestamp;

    public LoginRecord(Builder builder) {
        this(builder.userid, builder.timestamp);
        setBuilder(builder);
    }

    /**
     * Called directly or through the Builder constructor, and stores the values as given.
     */
    public LoginRecord(Integer userid, Integer timestamp) {
        this.userid = userid;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof LoginRecord)) return false;
        LoginRecord o = (LoginRecord) other;
        return equals(userid, o.userid)
                && equals(timestamp, o.timestamp);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The hash is cached after the first non-zero result. Userid 7 and timestamp 100 give
        // 7*37+100=359.
        if (result == 0) {
            result = userid != null ? userid.hashCode() : 0;
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<LoginRecord> {

        public Integer userid;
        public Integer timestamp;

        public Builder() {
        }

        public Builder(LoginRecord message) {
            super(message);
            // A null source returns early, so the builder starts with both fields null.
            if (message == null) return;
            this.userid = message.userid;
            this.timestamp = message.timestamp;
        }

        public Builder userid(Integer userid) {
            this.userid = userid;
            return this;
        }

        public Builder timestamp(Integer timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public LoginRecord build() {
            return new LoginRecord(this);
        }
    }
}
