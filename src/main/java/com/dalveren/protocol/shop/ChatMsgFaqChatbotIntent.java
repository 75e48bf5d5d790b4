/*
 * Immutable protobuf message for a chatbot intent: an unsigned 64-bit intent id, a text string and
 * an opaque byte payload held as an okio ByteString. Builder setters store each field as given.
 * build() passes the builder to the private constructor, which delegates to the public one and
 * then calls setBuilder. equals and hashCode cover all three fields, and the hash is cached in the
 * inherited field.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ChatMsgFaqChatbotIntent extends Message {

    public static final Long DEFAULT_INTENT_ID = 0L;
    public static final String DEFAULT_TEXT = "";
    /**
     * ByteString.EMPTY is a zero-length value, but the constructors never substitute it, so an
     * unset payload stays null rather than empty.
     */
    public static final ByteString DEFAULT_PASS_THROUGH_DATA = ByteString.EMPTY;
    public static final long serialVersionUID = 0;

    /**
     * UINT64 is stored in a signed Long, so large ids read back as negative numbers.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long intent_id;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String text;

    /**
     * 透传数据
     */
    @ProtoField(tag = 3, type = Message.Datatype.BYTES)
    public final ByteString pass_through_data;

    private ChatMsgFaqChatbotIntent(Builder builder) {
        this(builder.intent_id, builder.text, builder.pass_through_data);
        setBuilder(builder);
    }

    /**
     * 构造函数
     */
    public ChatMsgFaqChatbotIntent(Long intent_id, String text, ByteString pass_through_data) {
        this.intent_id = intent_id;
        this.text = text;
        this.pass_through_data = pass_through_data;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgFaqChatbotIntent)) return false;
        ChatMsgFaqChatbotIntent o = (ChatMsgFaqChatbotIntent) other;
        // ByteString equality compares contents, so two messages holding equal bytes in separate
        // instances are equal.
        return equals(intent_id, o.intent_id)
                && equals(text, o.text)
                && equals(pass_through_data, o.pass_through_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (intent_id != null ? intent_id.hashCode() : 0);
            result = result * 37 + (text != null ? text.hashCode() : 0);
            // Example with intent_id 3, text null and payload null: 3, then 3*37+0 = 111, then
            // 111*37+0 = 4107.
            result = result * 37 + (pass_through_data != null ? pass_through_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ChatMsgFaqChatbotIntent> {

        public Long intent_id;
        public String text;
        public ByteString pass_through_data;

        public Builder() {
            super();
        }

        /**
         * A null message returns early with all three fields null.
         */
        public Builder(ChatMsgFaqChatbotIntent message) {
            super(message);
            if (message == null) return;
            this.intent_id = message.intent_id;
            this.text = message.text;
            this.pass_through_data = message.pass_through_data;
        }

        public Builder intent_id(Long intent_id) {
            this.intent_id = intent_id;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder pass_through_data(ByteString pass_through_data) {
            this.pass_through_data = pass_through_data;
            return this;
        }

        @Override
        public ChatMsgFaqChatbotIntent build() {
            return new ChatMsgFaqChatbotIntent(this);
        }
    }
}
