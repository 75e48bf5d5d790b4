/*
 * Immutable Wire protobuf message holding two optional flags that steer how a chat message is sent
 * with respect to a cancel-order warning. A Builder collects the flags, and build() passes it to
 * the Builder constructor, which copies both values unchanged, null included. Equality compares
 * both flags, and the hash over them is cached after the first computation.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 消息发送时的选项。
 */
public final class ChatSendOption extends Message {

    public static final long serialVersionUID = 0L;
    public static final Boolean DEFAULT_FORCE_SEND_CANCELORDER_WARNING = false;
    /**
     * Both defaults are the same boxed false. No constructor applies them, so readers must
     * substitute them for null themselves.
     */
    public static final Boolean DEFAULT_COMPLY_CANCELORDER_WARNING = DEFAULT_FORCE_SEND_CANCELORDER_WARNING;
    /**
     * 强制发送取消订单告警
     */
    @ProtoField(tag = 1, type = Message.Datatype.BOOL)
    public final Boolean force_send_cancelorder_warning;
    /**
     * 遵守取消订单告警
     */
    @ProtoField(tag = 2, type = Message.Datatype.BOOL)
    public final Boolean comply_cancelorder_warning;

    @Override
    public boolean equals(Object obj) {
        if ((obj == this)) {
            return true;
        }
        if (!(obj instanceof ChatSendOption)) {
            return false;
        }
        ChatSendOption other = (ChatSendOption) obj;
        // Flags are compared as stored, without substituting the defaults, and both must match.
        return (equals(force_send_cancelorder_warning, other.force_send_cancelorder_warning)) && (equals(comply_cancelorder_warning, other.comply_cancelorder_warning));
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Boolean hashes are 1231 for true and 1237 for false. With force true and comply
            // false the result is 1231*37+1237 = 46784. With both null it is 0, which is never
            // cached.
            result = force_send_cancelorder_warning != null ? force_send_cancelorder_warning.hashCode() : 0;
            result = result * 37 + (comply_cancelorder_warning != null ? comply_cancelorder_warning.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public ChatSendOption(Boolean force_send_cancelorder_warning, Boolean comply_cancelorder_warning) {
        this.force_send_cancelorder_warning = force_send_cancelorder_warning;
        this.comply_cancelorder_warning = comply_cancelorder_warning;
    }

    public ChatSendOption(Builder builder) {
        this(builder.force_send_cancelorder_warning, builder.comply_cancelorder_warning);
        // Called after both flags are assigned, so the base class receives the builder of a fully
        // set message.
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatSendOption> {

        public Boolean force_send_cancelorder_warning;
        public Boolean comply_cancelorder_warning;

        public Builder() {
        }

        public Builder(ChatSendOption message) {
            super(message);
            // Null yields an empty builder with both flags null.
            if (message == null) {
                return;
            }
            this.force_send_cancelorder_warning = message.force_send_cancelorder_warning;
            this.comply_cancelorder_warning = message.comply_cancelorder_warning;
        }

        public Builder force_send_cancelorder_warning(Boolean force_send_cancelorder_warning) {
            this.force_send_cancelorder_warning = force_send_cancelorder_warning;
            return this;
        }

        /**
         * Setters return the builder so calls can be chained before build().
         */
        public Builder comply_cancelorder_warning(Boolean comply_cancelorder_warning) {
            this.comply_cancelorder_warning = comply_cancelorder_warning;
            return this;
        }

        @Override
        public ChatSendOption build() {
            return new ChatSendOption(this);
        }
    }
}
