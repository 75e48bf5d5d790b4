/*
 * Immutable Wire protobuf message holding one string field, requestid, at tag 1. The nested
 * Builder collects the value and its build method passes the builder to the private constructor.
 * equals and the cached hashCode depend only on requestid.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetCheckoutId extends Message {

    public static final String DEFAULT_REQUESTID = "";
    public static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String requestid;

    /**
     * Delegates to the public constructor so the field is assigned in one place, then hands the
     * builder to the Wire base class through setBuilder.
     */
    private GetCheckoutId(Builder builder) {
        this(builder.requestid);
        setBuilder(builder);
    }

    public GetCheckoutId(String requestid) {
        this.requestid = requestid;
    }

    public boolean equals(Object obj) {
        if(obj == this) {
            return true;
        }
        if(!(obj instanceof GetCheckoutId)) {
            return false;
        } else {
            // Uses the base class's two-argument equals helper, so two messages whose requestid is
            // null on both sides compare equal.
            return equals(requestid, ((GetCheckoutId)obj).requestid);
        }
    }

    public int hashCode() {
        // hashCode is a cache field on the base class where 0 means not yet computed, so a message
        // whose requestid is null (hash 0) recomputes on every call, cheaply.
        int i = hashCode;
        if(i == 0) {
            String s = requestid;
            int j;
            if(s != null) {
                j = s.hashCode();
            } else {
                j = 0;
            }
            hashCode = j;
            i = j;
        }
        return i;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<GetCheckoutId> {

        public String requestid;

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public GetCheckoutId build() {
            return new GetCheckoutId(this);
        }

        public Builder() {
        }

        /**
         * A null message leaves requestid null, the same state as the no-argument constructor.
         */
        public Builder(GetCheckoutId message) {
            super(message);
            if(message == null) {
                return;
            } else {
                requestid = message.requestid;
                return;
            }
        }
    }


}
