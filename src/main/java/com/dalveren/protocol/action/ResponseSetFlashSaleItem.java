/*
 * An immutable Wire protobuf message with three fields: a string request id (tag 1), an int32
 * error code (tag 2) and a string error message (tag 3). It can be made with the public
 * constructor, or by setting values on the nested Builder and calling build(). build() passes the
 * builder to the private constructor, which copies the fields and calls setBuilder. Equality and
 * hashing compare the three fields.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ResponseSetFlashSaleItem extends Message {

    /**
     * These defaults are not applied by the constructor, so an unset field stays null.
     */
    public static final String DEFAULT_REQUESTID = "";
    public static final Integer DEFAULT_ERRCODE = 0;
    public static final String DEFAULT_ERR_MSG = "";
    
    public static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer errcode;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String err_msg;

    public ResponseSetFlashSaleItem(String requestid, Integer errcode, String err_msg) {
        this.requestid = requestid;
        this.errcode = errcode;
        this.err_msg = err_msg;
    }

    private ResponseSetFlashSaleItem(Builder builder) {
        this(builder.requestid, builder.errcode, builder.err_msg);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ResponseSetFlashSaleItem)) return false;
        ResponseSetFlashSaleItem o = (ResponseSetFlashSaleItem) other;
        return equals(requestid, o.requestid)
                && equals(errcode, o.errcode)
                && equals(err_msg, o.err_msg);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, with 0 meaning "not yet computed".
        // When all three fields are null the result is 0, so it is recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = requestid != null ? requestid.hashCode() : 0;
            result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
            result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponseSetFlashSaleItem> {

        public String requestid;
        public Integer errcode;
        public String err_msg;

        public Builder() {
        }

        public Builder(ResponseSetFlashSaleItem message) {
            super(message);
            // A null message leaves all three builder fields null, the same as the no-argument
            // builder.
            if (message == null) return;
            this.requestid = message.requestid;
            this.errcode = message.errcode;
            this.err_msg = message.err_msg;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        public Builder err_msg(String err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        @Override
        public ResponseSetFlashSaleItem build() {
            // Nothing is validated, so any null builder field becomes a null message field.
            return new ResponseSetFlashSaleItem(this);
        }
    }
}
