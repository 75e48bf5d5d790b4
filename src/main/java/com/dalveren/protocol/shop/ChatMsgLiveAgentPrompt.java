/*
 * Immutable Wire message holding a repeated Translation list (tag 1) and a raw byte payload (tag
 * 2). The list passes through checkForNulls in the Builder and immutableCopyOf in the constructor,
 * while the bytes are stored as given. build() runs the Builder constructor, the field constructor
 * and then setBuilder; equals compares both fields, and hashCode is computed once and cached.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class ChatMsgLiveAgentPrompt extends Message {

    public static final List<Translation> DEFAULT_LIVE_AGENT_TEXT = Collections.emptyList();
    /**
     * Neither default is applied by the constructors; an unset pass_through_data stays null.
     */
    public static final ByteString DEFAULT_PASS_THROUGH_DATA = ByteString.EMPTY;

    public static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, label = com.squareup.wire.Message.Label.REPEATED, messageType = Translation.class)
    public final List<Translation> live_agent_text;

    @ProtoField(tag = 2, type = Message.Datatype.BYTES)
    public final ByteString pass_through_data;

    public ChatMsgLiveAgentPrompt(Builder builder) {
        this(builder.live_agent_text, builder.pass_through_data);
        setBuilder(builder);
    }

    public ChatMsgLiveAgentPrompt(List<Translation> live_agent_text, ByteString pass_through_data) {
        this.live_agent_text = immutableCopyOf(live_agent_text);
        this.pass_through_data = pass_through_data;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof ChatMsgLiveAgentPrompt)) return false;
        ChatMsgLiveAgentPrompt o = (ChatMsgLiveAgentPrompt) obj;
        return equals(live_agent_text, o.live_agent_text)
                && equals(pass_through_data, o.pass_through_data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // A null list starts the hash at 1, as an empty list would, and null bytes add 0. Example:
        // an empty list with null bytes gives 1*37+0 = 37.
        if (result == 0) {
            result = live_agent_text != null ? live_agent_text.hashCode() : 1;
            result = result * 37 + (pass_through_data != null ? pass_through_data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<ChatMsgLiveAgentPrompt> {
        
        public List<Translation> live_agent_text;
        public ByteString pass_through_data;

        public Builder() {
            super();
        }

        /**
         * A null message leaves the builder empty. Otherwise the list goes through copyOf and the
         * byte payload is shared by reference.
         */
        public Builder(ChatMsgLiveAgentPrompt message) {
            super(message);
            if (message == null) return;
            this.live_agent_text = copyOf(message.live_agent_text);
            this.pass_through_data = message.pass_through_data;
        }

        /**
         * The list is screened with checkForNulls, while pass_through_data is taken with no check.
         */
        public Builder live_agent_text(List<Translation> live_agent_text) {
            this.live_agent_text = checkForNulls(live_agent_text);
            return this;
        }
        
        public Builder pass_through_data(ByteString pass_through_data) {
            this.pass_through_data = pass_through_data;
            return this;
        }

        @Override
        public ChatMsgLiveAgentPrompt build() {
            return new ChatMsgLiveAgentPrompt(this);
        }
    }
}
