package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.STRING;

/**
 * The content of a text message.
 */
public final class ChatTextInfo extends Message {

	public static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, type = STRING)
	public final String text;

	private ChatTextInfo(Builder builder) {
		this.text = builder.text;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof ChatTextInfo)) return false;
		ChatTextInfo o = (ChatTextInfo) obj;
		return equals(text, o.text);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = (text != null ? text.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatTextInfo> {

		public String text;

		public Builder() {
			super();
		}

		public Builder(ChatTextInfo message) {
			super(message);
			if (message == null) return;
			this.text = message.text;
		}

		public Builder text(String text) {
			this.text = text;
			return this;
		}

		@Override
		public ChatTextInfo build() {
			return new ChatTextInfo(this);
		}
	}
}
