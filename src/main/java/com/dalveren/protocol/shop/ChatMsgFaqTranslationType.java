/*
 * Immutable Wire protobuf message holding a repeated Translation list (tag 1) and an int32
 * identifier (tag 2). Callers fill a Builder, and build() runs the Builder constructor, which
 * delegates to the field constructor and then passes the builder to the base class through
 * setBuilder. equals compares both fields, and hashCode computes its value once and caches it in
 * the inherited hashCode field.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgFaqTranslationType extends Message {

    public static final List<Translation> DEFAULT_TYPE_TRANSLATION = Collections.emptyList();
    /**
     * No constructor applies this default, so a Builder whose type_id was never set yields a
     * message with a null type_id.
     */
    public static final Integer DEFAULT_TYPE_ID = 0;

    public static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, label = com.squareup.wire.Message.Label.REPEATED, messageType = Translation.class)
    public final List<Translation> type_translation;

    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer type_id;

    public ChatMsgFaqTranslationType(Builder builder) {
        this(builder.type_translation, builder.type_id);
        setBuilder(builder);
    }

    public ChatMsgFaqTranslationType(List<Translation> type_translation, Integer type_id) {
        this.type_translation = immutableCopyOf(type_translation);
        this.type_id = type_id;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ChatMsgFaqTranslationType)) return false;
        ChatMsgFaqTranslationType o = (ChatMsgFaqTranslationType) obj;
        return equals(type_translation, o.type_translation)
                && equals(type_id, o.type_id);
    }

    @Override
    public int hashCode() {
        // The cache treats 0 as "not yet computed", so a message whose hash works out to 0
        // recomputes it on every call. Example: an empty list hashes to 1 under the List contract,
        // and type_id 5 then gives 1*37+5 = 42.
        int result = hashCode;
        if (result == 0) {
            result = type_translation != null ? type_translation.hashCode() : 1;
            result = result * 37 + (type_id != null ? type_id.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ChatMsgFaqTranslationType> {
        
        public List<Translation> type_translation;
        public Integer type_id;

        public Builder() {
            super();
        }

        public Builder(ChatMsgFaqTranslationType message) {
            super(message);
            if (message == null) return;
            this.type_translation = copyOf(message.type_translation);
            this.type_id = message.type_id;
        }

        public Builder type_translation(List<Translation> type_translation) {
            // The list setter screens its input with checkForNulls, while the type_id setter
            // accepts any value, null included.
            this.type_translation = checkForNulls(type_translation);
            return this;
        }
        
        public Builder type_id(Integer type_id) {
            this.type_id = type_id;
            return this;
        }

        @Override
        public ChatMsgFaqTranslationType build() {
            return new ChatMsgFaqTranslationType(this);
        }
    }
}
