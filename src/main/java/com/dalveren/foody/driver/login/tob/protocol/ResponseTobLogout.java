/*
 * Carries the reply to a logout request as a Wire protocol-buffer message: the request id, an
 * error code and a debug message at tags 1 to 3. It is built through the nested Builder, and it is
 * compared and hashed over all three fields, with the hash cached in the field inherited from
 * Message. The errcode field also carries a Gson annotation that maps it to the JSON key errcode.
 */
package com.dalveren.foody.driver.login.tob.protocol;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import com.google.gson.annotations.SerializedName;

public final class ResponseTobLogout extends Message {

    public static final String DEFAULT_REQUESTID = "";
    /**
     * build() does not fall back to these values; an errcode left unset on the builder stays null,
     * and unboxing it would throw NullPointerException.
     */
    public static final Integer DEFAULT_ERRCODE = 0;
    public static final String DEFAULT_DEBUG_MSG = "";
    public static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;
    @ProtoField(tag = 2, type = Datatype.INT32)
    @SerializedName("errcode")
    public final Integer errcode;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String debug_msg;

    public ResponseTobLogout(String requestid, Integer errcode, String debug_msg) {
        this.requestid = requestid;
        this.errcode = errcode;
        this.debug_msg = debug_msg;
    }

    public ResponseTobLogout(Builder builder) {
        this(builder.requestid, builder.errcode, builder.debug_msg);
        // Runs after this(...), which Java requires first, so the fields are already set.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ResponseTobLogout)) {
            return false;
        }
        ResponseTobLogout other = (ResponseTobLogout) obj;
        return equals(requestid, other.requestid)
                && equals(errcode, other.errcode)
                && equals(debug_msg, other.debug_msg);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero means not computed; with errcode 1 and both strings null, the hash goes 0, then
        // 0*37+1 = 1, then 37.
        if (result == 0) {
            result = requestid != null ? requestid.hashCode() : 0;
            result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
            result = result * 37 + (debug_msg != null ? debug_msg.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponseTobLogout> {

        public String requestid;
        public Integer errcode;
        public String debug_msg;

        public Builder() {
        }

        public Builder(ResponseTobLogout message) {
            super(message);
            // A null message leaves the builder empty.
            if (message == null) {
                return;
            }
            requestid = message.requestid;
            errcode = message.errcode;
            debug_msg = message.debug_msg;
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

        @Override
        public ResponseTobLogout build() {
            return new ResponseTobLogout(this);
        }

    }
}
