/*
 * Immutable protobuf message for one FAQ question, holding an unsigned 64-bit question id and its
 * text; it is the element type of ChatMsgFaqCategory's questions list. The Builder sets the
 * fields, and build() passes the builder to the private constructor, which delegates to the public
 * one and then calls setBuilder. equals and hashCode cover both fields.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatMsgFaqEntry extends Message {

    public static final Long DEFAULT_QUESTION_ID = 0L;
    public static final String DEFAULT_TEXT = "";
    public static final long serialVersionUID = 0;

    /**
     * question_id is stored in a signed Long, so ids past Long.MAX_VALUE appear negative.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long question_id;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String text;

    private ChatMsgFaqEntry(Builder builder) {
        this(builder.question_id, builder.text);
        setBuilder(builder);
    }

    /**
     * 构造函数
     */
    public ChatMsgFaqEntry(Long question_id, String text) {
        this.question_id = question_id;
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgFaqEntry)) return false;
        ChatMsgFaqEntry o = (ChatMsgFaqEntry) other;
        return equals(question_id, o.question_id)
                && equals(text, o.text);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // With question_id 5 and text null, the hash is 5*37+0 = 185. Once the hash is nonzero
            // it is kept in the inherited field and reused on later calls.
            result = (question_id != null ? question_id.hashCode() : 0);
            result = result * 37 + (text != null ? text.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ChatMsgFaqEntry> {

        public Long question_id;
        public String text;

        public Builder() {
            super();
        }

        /**
         * A null message returns early, leaving both fields null.
         */
        public Builder(ChatMsgFaqEntry message) {
            super(message);
            if (message == null) return;
            this.question_id = message.question_id;
            this.text = message.text;
        }

        public Builder question_id(Long question_id) {
            this.question_id = question_id;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        @Override
        public ChatMsgFaqEntry build() {
            return new ChatMsgFaqEntry(this);
        }
    }
}
