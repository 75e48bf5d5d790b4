/*
 * Holds the reply to a WhatsApp availability check as an immutable Wire protobuf message, carrying
 * a request id, an error code, a debug message and an availability flag on tags 1 to 4. Values
 * flow from the nested Builder's public fields through build() into the final fields, or straight
 * through the four-argument constructor. equals and hashCode cover all four fields, and the hash
 * is cached after first use.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ResponseCheckWhatsAppAvailability extends Message {

    /**
     * The constructors do not substitute these defaults, so an unset field, including available,
     * stays null; null and false are therefore distinct states here.
     */
    public static final String DEFAULT_REQUESTID = "";
    public static final Integer DEFAULT_ERRCODE = 0;
    public static final String DEFAULT_DEBUG_MSG = "";
    public static final Boolean DEFAULT_AVAILABLE = false;
    public static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String requestid;

    /**
     * 请求返回的错误code
     */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer errcode;

    /**
     * 错误信息
     */
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String debug_msg;

    /**
     * The boxed Boolean lets this field hold null when no value was set.
     */
    @ProtoField(tag = 4, type = Message.Datatype.BOOL)
    public final Boolean available;

    public ResponseCheckWhatsAppAvailability(Builder builder) {
        this(builder.requestid, builder.errcode, builder.debug_msg, builder.available);
        setBuilder(builder);
    }

    public ResponseCheckWhatsAppAvailability(String requestid, Integer errcode, String debug_msg, Boolean available) {
        this.requestid = requestid;
        this.errcode = errcode;
        this.debug_msg = debug_msg;
        this.available = available;
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check returns early; after that, anything that is not an instance of this
        // class, including null, is unequal before any field is compared.
        if(obj == this) return true;
        if(!(obj instanceof ResponseCheckWhatsAppAvailability)) return false;
        ResponseCheckWhatsAppAvailability o = (ResponseCheckWhatsAppAvailability)obj;
        return equals(requestid, o.requestid)
                && equals(errcode, o.errcode)
                && equals(debug_msg, o.debug_msg)
                && equals(available, o.available);
    }

    /**
     * With available true and every other field null, the steps give 0, 0, 0 and then 0*37+1231 =
     * 1231, while false would give 1237. The value is kept in the inherited hashCode field, but a
     * result of 0 is recomputed on each call.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if(result == 0) {
            result = requestid != null ? requestid.hashCode() : 0;
            result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
            result = result * 37 + (debug_msg != null ? debug_msg.hashCode() : 0);
            result = result * 37 + (available != null ? available.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponseCheckWhatsAppAvailability> {

        public String requestid;

        public Integer errcode;

        public String debug_msg;

        public Boolean available;

        public Builder() {
        }

        /**
         * A null message leaves every field null after the base constructor runs; otherwise all
         * four values are copied for editing.
         */
        public Builder(ResponseCheckWhatsAppAvailability message) {
            super(message);
            if(message == null) return;
            this.requestid = message.requestid;
            this.errcode = message.errcode;
            this.debug_msg = message.debug_msg;
            this.available = message.available;
        }

        public Builder requestid(String requestid) {
            this.requestid = requestid;
            return this;
        }

        public Builder errcode(Integer errcode) {
            this.errcode = errcode;
            return this;
        }

        public Builder debug_msg(String debug_msg) {
            this.debug_msg = debug_msg;
            return this;
        }

        public Builder available(Boolean available) {
            this.available = available;
            return this;
        }

        /**
         * Performs no validation, so a message can be built with any subset of fields, or none,
         * set.
         */
        @Override
        public ResponseCheckWhatsAppAvailability build() {
            return new ResponseCheckWhatsAppAvailability(this);
        }
    }
}
