/*
 * Immutable Wire protobuf message with a single optional flag saying whether a chatbot action was
 * triggered by the server. It is built directly or through its Builder, and its equality and
 * cached hash rest on that one flag.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 聊天机器人相关的信息
 */
public final class ChatbotInfo extends Message {

    public static final long serialVersionUID = 0L;
    /**
     * Default a reader can use when the flag is null; no constructor applies it.
     */
    public static final Boolean DEFAULT_TRIGGERED_BY_SERVER = false;
    /**
     * 是否由服务器触发
     */
    @ProtoField(tag = 1, type = Message.Datatype.BOOL)
    public final Boolean triggered_by_server;

    @Override
    public boolean equals(Object obj) {
        if ((obj == this)) {
            return true;
        }
        if (!(obj instanceof ChatbotInfo)) {
            return false;
        }
        ChatbotInfo other = (ChatbotInfo) obj;
        return (equals(triggered_by_server, other.triggered_by_server));
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The hash is just the flag's own: 1231 for true, 1237 for false, or 0 when null. In
            // the null case the cache stays empty and this line runs again on every call.
            result = triggered_by_server != null ? triggered_by_server.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public ChatbotInfo(Boolean triggered_by_server) {
        this.triggered_by_server = triggered_by_server;
    }

    public ChatbotInfo(Builder builder) {
        this(builder.triggered_by_server);
        // Passes the builder to the Wire base class once the flag is set.
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatbotInfo> {

        public Boolean triggered_by_server;

        public Builder() {
        }

        public Builder(ChatbotInfo message) {
            super(message);
            // Null gives a builder with the flag unset.
            if (message == null) {
                return;
            }
            this.triggered_by_server = message.triggered_by_server;
        }

        /**
         * 是否由服务器触发
         */
        public Builder triggered_by_server(Boolean triggered_by_server) {
            this.triggered_by_server = triggered_by_server;
            return this;
        }

        @Override
        public ChatbotInfo build() {
            // The flag is not checked, so it may be null in the result.
            return new ChatbotInfo(this);
        }
    }
}
