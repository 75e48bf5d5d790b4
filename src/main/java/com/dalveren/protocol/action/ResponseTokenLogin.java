/*
 * Holds an immutable Wire protobuf response for a plain token login, carrying a request id, error
 * code and messages, the issued token and a user id. Values flow from the Builder's public fields,
 * or from the positional constructor, into final fields; equality and the cached hash code cover
 * all six fields.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ResponseTokenLogin extends Message {

    public static final long serialVersionUID = 0L;

    /**
     * The constructors never substitute these defaults, so unset fields remain null.
     */
    public static final String DEFAULT_REQUESTID = "";
    public static final Integer DEFAULT_ERRCODE = 0;
    public static final String DEFAULT_DEBUG_MSG = "";
    public static final String DEFAULT_ERR_MESSAGE = "";
    public static final String DEFAULT_TOKEN = "";
    public static final Long DEFAULT_USERID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String requestid;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer errcode;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String debug_msg;

    /**
     * Here err_message is tag 4 and token is tag 5, the reverse of the neighbouring login
     * response, so values cannot be copied across by position.
     */
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String err_message;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String token;

    @ProtoField(tag = 6, type = Message.Datatype.INT64)
    public final Long userid;

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ResponseTokenLogin)) {
            return false;
        }
        ResponseTokenLogin o = (ResponseTokenLogin) obj;
        // Every field is compared in tag order, so two responses differing only in userid are not
        // equal.
        return equals(requestid, o.requestid)
                && equals(errcode, o.errcode)
                && equals(debug_msg, o.debug_msg)
                && equals(err_message, o.err_message)
                && equals(token, o.token)
                && equals(userid, o.userid);
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 37 and adds the next field's hash. For example, with only
        // errcode = 1 set, the result is 1 after errcode and then 37^4 = 1874161 after the four
        // remaining null fields. A result of 0 is indistinguishable from "not cached" and is
        // recomputed each time.
        int hashCode = this.hashCode;
        if (hashCode == 0) {
            hashCode = (requestid != null ? requestid.hashCode() : 0);
            hashCode = hashCode * 37 + (errcode != null ? errcode.hashCode() : 0);
            hashCode = hashCode * 37 + (debug_msg != null ? debug_msg.hashCode() : 0);
            hashCode = hashCode * 37 + (err_message != null ? err_message.hashCode() : 0);
            hashCode = hashCode * 37 + (token != null ? token.hashCode() : 0);
            hashCode = hashCode * 37 + (userid != null ? userid.hashCode() : 0);
            this.hashCode = hashCode;
        }
        return hashCode;
    }

    /**
     * The parameters follow tag order, with err_message before token; both are Strings, so a
     * swapped call compiles silently.
     */
    public ResponseTokenLogin(String requestid, Integer errcode, String debug_msg, String err_message, String token, Long userid) {
        this.requestid = requestid;
        this.errcode = errcode;
        this.debug_msg = debug_msg;
        this.err_message = err_message;
        this.token = token;
        this.userid = userid;
    }

    public ResponseTokenLogin(Builder builder) {
        this(builder.requestid, builder.errcode, builder.debug_msg, builder.err_message, builder.token, builder.userid);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ResponseTokenLogin> {

        public String requestid;

        public Integer errcode;

        public String debug_msg;

        public String err_message;

        public String token;

        public Long userid;

        public Builder() {
        }

        /**
         * A null message leaves all builder fields null, so build() would return an all-null
         * response.
         */
        public Builder(ResponseTokenLogin message) {
            super(message);
            if (message == null) {
                return;
            }
            this.requestid = message.requestid;
            this.errcode = message.errcode;
            this.debug_msg = message.debug_msg;
            this.err_message = message.err_message;
            this.token = message.token;
            this.userid = message.userid;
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

        public Builder err_message(String err_message) {
            this.err_message = err_message;
            return this;
        }

        public Builder token(String token) {
            this.token = token;
            return this;
        }

        public Builder userid(Long userid) {
            this.userid = userid;
            return this;
        }

        @Override
        public ResponseTokenLogin build() {
            return new ResponseTokenLogin(this);
        }
    }

}
