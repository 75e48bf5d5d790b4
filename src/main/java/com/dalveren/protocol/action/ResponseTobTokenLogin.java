/*
 * Holds an immutable Wire protobuf response for a login call that can return a token, a nested
 * BusinessAccount, a second token string, error details and a timestamp. Instances are made either
 * through the positional constructor or through the nested Builder, whose public fields are copied
 * into the final fields by build(). The class keeps no state beyond its fields and a lazily cached
 * hash code, so equal field values give equal messages.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ResponseTobTokenLogin extends Message {

    public static final long serialVersionUID = 0L;

    /**
     * None of these defaults is applied by the constructors, so a field left unset stays null
     * rather than taking these values.
     */
    public static final String DEFAULT_REQUESTID = "";
    public static final Integer DEFAULT_ERRCODE = 0;
    public static final String DEFAULT_DEBUG_MSG = "";
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_TOC_TOKEN = "";
    public static final String DEFAULT_ERR_MESSAGE = "";
    public static final Long DEFAULT_TIMESTAMP = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer errcode;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String debug_msg;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String token;

    /**
     * No datatype is given for this field, unlike its neighbours, because it holds a nested
     * BusinessAccount message rather than a scalar.
     */
    @ProtoField(tag = 5)
    public final BusinessAccount tob_account;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String toc_token;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String err_message;

    @ProtoField(tag = 8, type = Message.Datatype.INT64)
    public final Long timestamp;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ResponseTobTokenLogin)) {
            return false;
        }
        ResponseTobTokenLogin o = (ResponseTobTokenLogin) obj;
        // Fields are compared in tag order with the inherited two-argument equals helper, so two
        // messages are equal only when all eight fields match.
        return equals(requestid, o.requestid)
                && equals(errcode, o.errcode)
                && equals(debug_msg, o.debug_msg)
                && equals(token, o.token)
                && equals(tob_account, o.tob_account)
                && equals(toc_token, o.toc_token)
                && equals(err_message, o.err_message)
                && equals(timestamp, o.timestamp);
    }

    @Override
    public int hashCode() {
        // The hash is computed once and cached in the inherited hashCode field, with 0 meaning
        // "not yet computed". For example, a message with every field null hashes to 0*37+0... =
        // 0, so it is recomputed on every call.
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            hashCode = (requestid != null ? requestid.hashCode() : 0);
            hashCode = hashCode * 37 + (errcode != null ? errcode.hashCode() : 0);
            hashCode = hashCode * 37 + (debug_msg != null ? debug_msg.hashCode() : 0);
            hashCode = hashCode * 37 + (token != null ? token.hashCode() : 0);
            hashCode = hashCode * 37 + (tob_account != null ? tob_account.hashCode() : 0);
            hashCode = hashCode * 37 + (toc_token != null ? toc_token.hashCode() : 0);
            hashCode = hashCode * 37 + (err_message != null ? err_message.hashCode() : 0);
            hashCode = hashCode * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    /**
     * Arguments run in tag order, and several adjacent parameters are Strings, so swapping any of
     * them still compiles but stores values in the wrong fields.
     */
    public ResponseTobTokenLogin(String requestid, Integer errcode, String debug_msg, String token, BusinessAccount tob_account, String toc_token, String err_message, Long timestamp) {
        this.requestid = requestid;
        this.errcode = errcode;
        this.debug_msg = debug_msg;
        this.token = token;
        this.tob_account = tob_account;
        this.toc_token = toc_token;
        this.err_message = err_message;
        this.timestamp = timestamp;
    }

    public ResponseTobTokenLogin(Builder builder) {
        this(builder.requestid, builder.errcode, builder.debug_msg, builder.token, builder.tob_account, builder.toc_token, builder.err_message, builder.timestamp);
        // The builder is handed to the base class only after every field is assigned through the
        // positional constructor.
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ResponseTobTokenLogin> {

        public String requestid;

        public Integer errcode;

        public String debug_msg;

        public String token;

        public BusinessAccount tob_account;

        public String toc_token;

        public String err_message;

        public Long timestamp;

        public Builder() {
        }

        /**
         * Passing null builds an empty builder with every field null, after the base constructor
         * has still been called with it.
         */
        public Builder(ResponseTobTokenLogin message) {
            super(message);
            if (message == null) {
                return;
            }
            this.requestid = message.requestid;
            this.errcode = message.errcode;
            this.debug_msg = message.debug_msg;
            this.token = message.token;
            this.tob_account = message.tob_account;
            this.toc_token = message.toc_token;
            this.err_message = message.err_message;
            this.timestamp = message.timestamp;
        }

        /**
         * Each setter stores the value as given, null included, and returns this so calls can be
         * chained.
         */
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

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder tob_account(BusinessAccount tob_account) {
            this.tob_account = tob_account;
            return this;
        }

        public Builder toc_token(String toc_token) {
            this.toc_token = toc_token;
            return this;
        }

        public Builder err_message(String err_message) {
            this.err_message = err_message;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        @Override
        public ResponseTobTokenLogin build() {
            return new ResponseTobTokenLogin(this);
        }
    }

}
