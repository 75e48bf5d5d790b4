/*
 * Wire message with no fields: every instance equals every other instance of this class and hashes
 * to 0, so any instance can stand in for another, and the Builder carries no data.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;

public final class ChatMsgFaqUnsupportedInput extends Message {

    public static final long serialVersionUID = 0L;

    /**
     * Unlike the Builder-based constructor, this one does not call setBuilder.
     */
    public ChatMsgFaqUnsupportedInput() {
    }

    public ChatMsgFaqUnsupportedInput(Builder builder) {
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ChatMsgFaqUnsupportedInput)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ChatMsgFaqUnsupportedInput> {
        
        public Builder() {
            super();
        }

        public Builder(ChatMsgFaqUnsupportedInput message) {
            super(message);
        }

        @Override
        public ChatMsgFaqUnsupportedInput build() {
            return new ChatMsgFaqUnsupportedInput(this);
        }
    }
}
