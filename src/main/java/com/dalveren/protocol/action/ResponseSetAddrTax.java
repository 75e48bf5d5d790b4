/*
 * Defines an immutable Wire protocol-buffer message holding a string request id (tag 1) and an
 * int32 error code (tag 2). Its mutable Builder collects both values, and build() passes the
 * builder to the message constructor, which copies the fields and hands the builder to setBuilder.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ResponseSetAddrTax extends Message {

    /**
     * The constructors here never substitute these defaults, so a field left unset stays null.
     */
    public static final String DEFAULT_REQUESTID = "";
    public static final Integer DEFAULT_ERRCODE = 0;

    public static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer errcode;

    public ResponseSetAddrTax(String requestid, Integer errcode) {
        this.requestid = requestid;
        this.errcode = errcode;
    }

    public ResponseSetAddrTax(Builder builder) {
        this(builder.requestid, builder.errcode);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResponseSetAddrTax)) return false;
        ResponseSetAddrTax o = (ResponseSetAddrTax) other;
        // Only the two tagged fields are compared, using the base class helper.
        return equals(requestid, o.requestid)
                && equals(errcode, o.errcode);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited field, with 0 meaning not yet computed. A null
        // requestid with errcode 0 gives 0*37+0 = 0, so that hash is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = requestid != null ? requestid.hashCode() : 0;
            result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponseSetAddrTax> {

        public String requestid;
        public Integer errcode;

        public Builder() {
        }

        public Builder(ResponseSetAddrTax message) {
            super(message);
            // A null message leaves an empty builder whose fields are both null.
            if (message == null) return;
            this.requestid = message.requestid;
            this.errcode = message.errcode;
        }

        /**
         * Setters return this so calls can be chained.
         */
        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        @Override
        public ResponseSetAddrTax build() {
            // No field is checked, so any value never set reaches the message as null.
            return new ResponseSetAddrTax(this);
        }
    }
}
