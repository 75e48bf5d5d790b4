/*
 * Carries a cart item-count request as a Wire protobuf message with two optional string fields,
 * requestid at tag 1 and token at tag 2. Callers fill a Builder through its chained setters and
 * call build, which passes the builder to the message constructor. The message's fields are final,
 * so any change goes through new Builder(message).
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CartGetCount extends Message {

    public static final String DEFAULT_REQUESTID = "";
    public static final String DEFAULT_TOKEN     = "";

    public static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String token;

    public CartGetCount(String requestid, String token) {
        super();
        this.requestid = requestid;
        this.token = token;
    }

    public CartGetCount(Builder builder) {
        this(builder.requestid, builder.token);
        // Runs after the fields are set so the Message base can take over state held by the
        // builder; the field values themselves come from the delegated constructor.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof CartGetCount)) return false;
        CartGetCount o = (CartGetCount) obj;
        return equals(requestid, o.requestid) && equals(token, o.token);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // The inherited hashCode field caches the result, with zero meaning not yet computed; when
        // both fields are null the value is 0*37+0 = 0, so that case is recomputed on every call.
        if (result == 0) {
            result = requestid != null ? requestid.hashCode() : 0;
            result = result * 37 + (token != null ? token.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<CartGetCount> {

        public String requestid;
        public String token;

        public Builder() {
            super();
        }

        public Builder(CartGetCount message) {
            super(message);
            if (message == null) return;
            this.requestid = message.requestid;
            this.token = message.token;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        @Override
        public CartGetCount build() {
            return new CartGetCount(this);
        }
    }
}
