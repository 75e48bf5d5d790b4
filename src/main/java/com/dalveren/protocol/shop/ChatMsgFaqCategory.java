/*
 * Immutable protobuf message for a FAQ category: a title and a repeated list of ChatMsgFaqEntry
 * questions. The Builder fills its public fields, and build() passes the builder to the private
 * constructor. That constructor delegates to the public one and then calls setBuilder, so the Wire
 * base class picks up state held on the base Builder. equals and hashCode cover both fields, and
 * the hash is cached in the inherited hashCode field.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgFaqCategory extends Message {

    public static final String DEFAULT_TITLE = "";
    /**
     * The constructors never apply these defaults, so a field left unset stays null.
     */
    public static final List<ChatMsgFaqEntry> DEFAULT_QUESTIONS = Collections.emptyList();
    public static final long serialVersionUID = 0;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String title;

    /**
     * Tag numbers identify fields in encoded data, so changing one breaks reading of messages
     * written with the old tag.
     */
    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = ChatMsgFaqEntry.class)
    public final List<ChatMsgFaqEntry> questions;

    private ChatMsgFaqCategory(Builder builder) {
        this(builder.title, builder.questions);
        setBuilder(builder);
    }

    /**
     * 构造函数
     */
    public ChatMsgFaqCategory(String title, List<ChatMsgFaqEntry> questions) {
        this.title = title;
        this.questions = immutableCopyOf(questions);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatMsgFaqCategory)) return false;
        ChatMsgFaqCategory o = (ChatMsgFaqCategory) other;
        return equals(title, o.title) && equals(questions, o.questions);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (title != null ? title.hashCode() : 0);
            // A null list adds 1 where a null title adds 0. A computed hash of 0 is treated as not
            // cached and is recomputed on every call.
            result = result * 37 + (questions != null ? questions.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ChatMsgFaqCategory> {

        public String title;
        public List<ChatMsgFaqEntry> questions;

        public Builder() {
            super();
        }

        public Builder(ChatMsgFaqCategory message) {
            super(message);
            if (message == null) return;
            this.title = message.title;
            this.questions = copyOf(message.questions);
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder questions(List<ChatMsgFaqEntry> questions) {
            this.questions = checkForNulls(questions);
            return this;
        }

        @Override
        public ChatMsgFaqCategory build() {
            return new ChatMsgFaqCategory(this);
        }
    }
}
