/*
 * Immutable protobuf message, built on the Wire library, that carries four optional fields: a
 * request id, an integer code, a debugging text and a client id. Callers fill a Builder through
 * its chained setters, and build() passes that builder to the constructor. The constructor copies
 * each field and then hands the builder to the base class through setBuilder. Because the fields
 * are final, hashCode can cache its result in the inherited hashCode field.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 上报返回结果
 */
public final class ClientStatsResponse extends Message {

    /**
     * Per-field defaults in the Wire message style; nothing in this class assigns them, so a field
     * the builder never set stays null.
     */
    public static final String DEFAULT_REQUESTID = "";
    public static final Integer DEFAULT_ERRCODE = 0;
    public static final String DEFAULT_DEBUG_MSG = "";
    public static final String DEFAULT_CLIENTID = "";

    public static final long serialVersionUID = 0L;

	/** 请求 id */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String requestid;

    /** 返回码 */
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer errcode;

    /** 错误信息， 调试用 */
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String debug_msg;

    /** 客户端id */
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String clientid;

    public ClientStatsResponse(String requestid, Integer errcode, String debug_msg, String clientid) {
        this.requestid = requestid;
        this.errcode = errcode;
        this.debug_msg = debug_msg;
        this.clientid = clientid;
    }

    public ClientStatsResponse(Builder builder) {
        this(builder.requestid, builder.errcode, builder.debug_msg, builder.clientid);
        // Runs after the fields are copied so the base class can take over any state the builder
        // carries beyond these four fields.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ClientStatsResponse)) return false;
        ClientStatsResponse o = (ClientStatsResponse) other;
        return equals(requestid, o.requestid)
                && equals(errcode, o.errcode)
                && equals(debug_msg, o.debug_msg)
                && equals(clientid, o.clientid);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed: the four field hashes are folded with multiplier 37, a null
        // counting as 0, and the result is stored. For example, requestid "a" with the rest null
        // gives 97*37*37*37 = 4913341; a total of exactly 0 is simply recomputed on every call.
        int result = hashCode;
        if (result == 0) {
            result = requestid != null ? requestid.hashCode() : 0;
            result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
            result = result * 37 + (debug_msg != null ? debug_msg.hashCode() : 0);
            result = result * 37 + (clientid != null ? clientid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ClientStatsResponse> {

        public String requestid;
        public Integer errcode;
        public String debug_msg;
        public String clientid;

        public Builder() {
			super();
        }

        public Builder(ClientStatsResponse message) {
            super(message);
            // A null message leaves every field null, the same as the no-argument builder.
            if (message == null) return;
            this.requestid = message.requestid;
            this.errcode = message.errcode;
            this.debug_msg = message.debug_msg;
            this.clientid = message.clientid;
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

        public Builder clientid(String clientid) {
            this.clientid = clientid;
            return this;
        }

        @Override
        public ClientStatsResponse build() {
			// No field is checked here, so anything left unset arrives in the message as null.
			return new ClientStatsResponse(this);
        }
    }

}
