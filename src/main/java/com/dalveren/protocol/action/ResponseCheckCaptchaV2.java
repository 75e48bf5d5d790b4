/*
 * Holds the reply to a captcha check as an immutable protobuf message for the Wire runtime,
 * carrying a request id, an error code, a debug message and a captcha token on tags 1 to 4. Values
 * reach the final fields either from the nested Builder's public fields through build() or
 * directly through the four-argument constructor. equals and hashCode both cover all four fields,
 * and the hash is cached after it is first computed.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ResponseCheckCaptchaV2 extends Message {

    /**
     * Neither constructor applies these defaults, so any field left unset stays null rather than
     * taking its default value.
     */
    public static final String DEFAULT_REQUESTID = "";
    public static final Integer DEFAULT_ERRCODE = 0;
    public static final String DEFAULT_DEBUG_MSG = "";
    public static final String DEFAULT_CAPTCHA_TOKEN = "";
    public static final long serialVersionUID = 0L;

    /**
     * Each tag number identifies its field in the encoded bytes, so renumbering one breaks
     * decoding of data written with the old numbers.
     */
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

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String captcha_token;

    /**
     * Takes the builder's current field values, then hands the builder itself to the base class
     * through setBuilder.
     */
    public ResponseCheckCaptchaV2(Builder builder) {
        this(builder.requestid, builder.errcode, builder.debug_msg, builder.captcha_token);
        setBuilder(builder);
    }

    public ResponseCheckCaptchaV2(String requestid, Integer errcode, String debug_msg, String captcha_token) {
        this.requestid = requestid;
        this.errcode = errcode;
        this.debug_msg = debug_msg;
        this.captcha_token = captcha_token;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == this) return true;
        if(!(obj instanceof ResponseCheckCaptchaV2)) return false;
        ResponseCheckCaptchaV2 o = (ResponseCheckCaptchaV2)obj;
        return equals(requestid, o.requestid)
                && equals(errcode, o.errcode)
                && equals(debug_msg, o.debug_msg)
                && equals(captcha_token, o.captcha_token);
    }

    /**
     * Combines the four field hashes with multiplier 37, counting null as 0, and stores the result
     * in the inherited hashCode field; for example errcode 5 with the rest null gives 5, then 185,
     * then 6845. A hash that works out to 0 is never cached, so it is recomputed on every call.
     */
    @Override
    public int hashCode() {
        int result = hashCode;
        if(result == 0) {
            result = requestid != null ? requestid.hashCode() : 0;
            result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
            result = result * 37 + (debug_msg != null ? debug_msg.hashCode() : 0);
            result = result * 37 + (captcha_token != null ? captcha_token.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponseCheckCaptchaV2> {

        public String requestid;

        public Integer errcode;

        public String debug_msg;

        public String captcha_token;

        public Builder() {
        }

        /**
         * Copies every field from an existing message so that one value can be changed and
         * rebuilt; a null message leaves all four fields null.
         */
        public Builder(ResponseCheckCaptchaV2 message) {
            super(message);
            if(message == null) return;
            this.requestid = message.requestid;
            this.errcode = message.errcode;
            this.debug_msg = message.debug_msg;
            this.captcha_token = message.captcha_token;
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

        public Builder captcha_token(String captcha_token) {
            this.captcha_token = captcha_token;
            return this;
        }

        /**
         * No field is checked for presence, so building an untouched Builder yields a message
         * whose four fields are all null.
         */
        @Override
        public ResponseCheckCaptchaV2 build() {
            return new ResponseCheckCaptchaV2(this);
        }
    }
}
