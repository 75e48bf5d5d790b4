/*
 * Immutable Wire protobuf message that carries a request id and an int32 error code, and it is the
 * header type held by the other two response messages. A Builder gathers the fields, and build()
 * passes it to a constructor that assigns them and keeps the builder's unknown fields. equals and
 * hashCode work field by field, and the hash is cached after its first computation.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ResponseHeader extends Message {

    public static final long serialVersionUID = 0L;

    /**
     * Defaults to assume for absent fields, an empty request id and error code 0; unset fields
     * themselves stay null.
     */
    public static final String DEFAULT_REQUESTID = "";
    public static final Integer DEFAULT_ERRCODE = 0;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer errcode;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ResponseHeader)) {
            return false;
        }
        ResponseHeader other = (ResponseHeader) obj;
        return equals(requestid, other.requestid)
                && equals(errcode, other.errcode);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = requestid != null ? requestid.hashCode() : 0;
            // Example: requestid null and errcode 5 give 0 * 37 + 5 = 5, since an Integer hashes
            // to its own value.
            result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public ResponseHeader(String requestid, Integer errcode) {
        this.requestid = requestid;
        this.errcode = errcode;
    }

    public ResponseHeader(Builder builder) {
        this(builder.requestid, builder.errcode);
        // Must follow the field assignment, since this(...) has to be the constructor's first
        // statement.
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ResponseHeader> {

        public String requestid;
        public Integer errcode;

        public Builder() {
        }

        /**
         * Copies both fields from an existing message so they can be edited into a new one; a null
         * source gives an empty builder.
         */
        public Builder(ResponseHeader message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.errcode = message.errcode;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        @Override
        public ResponseHeader build() {
            return new ResponseHeader(this);
        }
    }
}
