/*
 * Carries the reply to a token login as a Wire protocol-buffer message with seven fields at tags 1
 * to 7. They are a request id, an error code, a debug message, two token strings, an error message
 * and a nested BusinessAccount. The nested Builder gathers values through chained setters, and
 * build() hands it to the constructor, which stores each value in a final field. equals and
 * hashCode cover all seven fields, including the nested account, and the hash is cached in the
 * field inherited from Message.
 */
package com.dalveren.foody.driver.login.tob.protocol;

import com.dalveren.protocol.action.BusinessAccount;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import com.google.gson.annotations.SerializedName;

public final class ResponseTobTokenLogin extends Message {

    /**
     * These defaults are not applied by build(); a field left unset stays null, and tob_account
     * has no default at all.
     */
    public static final String DEFAULT_REQUESTID = "";
    public static final Integer DEFAULT_ERRCODE = 0;
    public static final String DEFAULT_DEBUG_MSG = "";
    public static final String DEFAULT_TOKEN = "";
    public static final long serialVersionUID = 0L;
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String requestid;
    /**
     * Gson maps this field to the JSON key errcode; unboxing it while null throws
     * NullPointerException.
     */
    @ProtoField(tag = 2, type = Datatype.INT32)
    @SerializedName("errcode")
    public final Integer errcode;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String debug_msg;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String tob_token;
    /**
     * Unlike the other fields this tag names no Datatype; its value is a nested BusinessAccount
     * message, not a scalar.
     */
    @ProtoField(tag = 5)
    public final BusinessAccount tob_account;
    @ProtoField(tag = 6, type = Datatype.STRING)
    public final String toc_token;
    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String err_message;

    public ResponseTobTokenLogin(String requestid, Integer errcode, String debug_msg,
            String tob_token, BusinessAccount tob_account, String toc_token, String err_message) {
        this.requestid = requestid;
        this.errcode = errcode;
        this.debug_msg = debug_msg;
        this.tob_token = tob_token;
        this.tob_account = tob_account;
        this.toc_token = toc_token;
        this.err_message = err_message;
    }

    /**
     * this(...) must run first in Java, so setBuilder is called only after every field is
     * assigned.
     */
    public ResponseTobTokenLogin(Builder builder) {
        this(builder.requestid, builder.errcode, builder.debug_msg, builder.tob_token,
                builder.tob_account, builder.toc_token, builder.err_message);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ResponseTobTokenLogin)) {
            return false;
        }
        ResponseTobTokenLogin other = (ResponseTobTokenLogin) obj;
        // The && chain stops at the first differing field, checking the strings and the code
        // before the nested account.
        return equals(requestid, other.requestid)
                && equals(errcode, other.errcode)
                && equals(debug_msg, other.debug_msg)
                && equals(tob_token, other.tob_token)
                && equals(tob_account, other.tob_account)
                && equals(toc_token, other.toc_token)
                && equals(err_message, other.err_message);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // Zero marks an empty cache, so a hash that is truly 0, as with every field null, is
        // recomputed on every call.
        if (result == 0) {
            result = requestid != null ? requestid.hashCode() : 0;
            // With only errcode 2 set, the value runs 0, 2, 74, 2738, 101306, 3748322, 138687914,
            // the nested account's hash entering fifth.
            result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
            result = result * 37 + (debug_msg != null ? debug_msg.hashCode() : 0);
            result = result * 37 + (tob_token != null ? tob_token.hashCode() : 0);
            result = result * 37 + (tob_account != null ? tob_account.hashCode() : 0);
            result = result * 37 + (toc_token != null ? toc_token.hashCode() : 0);
            result = result * 37 + (err_message != null ? err_message.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ResponseTobTokenLogin> {

        public String requestid;
        public Integer errcode;
        public String debug_msg;
        public String tob_token;
        public BusinessAccount tob_account;
        public String toc_token;
        public String err_message;

        public Builder() {
        }

        /**
         * A null message gives an empty builder; otherwise the fields are copied, with tob_account
         * assigned as the same BusinessAccount reference rather than a copy.
         */
        public Builder(ResponseTobTokenLogin message) {
            super(message);
            if (message == null) {
                return;
            }
            requestid = message.requestid;
            errcode = message.errcode;
            debug_msg = message.debug_msg;
            tob_token = message.tob_token;
            tob_account = message.tob_account;
            toc_token = message.toc_token;
            err_message = message.err_message;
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

        public Builder tob_token(String tob_token) {
            this.tob_token = tob_token;
            return this;
        }

        /**
         * Stores the account reference as given; null clears it.
         */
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

        @Override
        public ResponseTobTokenLogin build() {
            // Each call makes a new message from the builder's current values, so one builder can
            // yield several messages.
            return new ResponseTobTokenLogin(this);
        }
    }
}
