/*
 * Immutable Wire message holding a string (tag 1) and a raw byte payload (tag 2), neither copied
 * nor validated on the way in. equals compares both fields by content, since String and okio
 * ByteString both define content equality. hashCode is computed once and cached, as in the sibling
 * messages.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ChatMsgLiveAgent extends Message {

    public static final String DEFAULT_TEXT = "";
    /**
     * No constructor applies either default; fields left unset stay null.
     */
    public static final ByteString DEFAULT_PASS_THROUGH_DATA = ByteString.EMPTY;

    public static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String text;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString pass_through_data;

    public ChatMsgLiveAgent(Builder builder) {
        this(builder.text, builder.pass_through_data);
        setBuilder(builder);
    }

    public ChatMsgLiveAgent(String text, ByteString pass_through_data) {
        this.text = text;
        this.pass_through_data = pass_through_data;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ChatMsgLiveAgent)) return false;
        ChatMsgLiveAgent o = (ChatMsgLiveAgent) obj;
        return equals(text, o.text)
                && equals(pass_through_data, o.pass_through_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // String and ByteString hashes depend only on content, so equal messages hash alike. A
            // null field adds 0, and a total of 0 is recomputed on each call.
            result = text != null ? text.hashCode() : 0;
            result = result * 37 + (pass_through_data != null ? pass_through_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ChatMsgLiveAgent> {
        
        public String text;
        public ByteString pass_through_data;

        public Builder() {
            super();
        }

        /**
         * The copy constructor shares the same String and ByteString references; both types are
         * immutable, so sharing them is sound.
         */
        public Builder(ChatMsgLiveAgent message) {
            super(message);
            if (message == null) return;
            this.text = message.text;
            this.pass_through_data = message.pass_through_data;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }
        
        /**
         * The value is stored as given, with no null check.
         */
        public Builder pass_through_data(ByteString pass_through_data) {
            this.pass_through_data = pass_through_data;
            return this;
        }

        @Override
        public ChatMsgLiveAgent build() {
            return new ChatMsgLiveAgent(this);
        }
    }
}
