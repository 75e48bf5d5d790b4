/*
 * Holds one FAQ category, a title plus a UINT64 category id, with a nested Builder whose build()
 * passes itself to the message constructor. equals compares both fields and hashCode combines
 * them.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatMsgNewFaqCategory extends Message {

	public static final long serialVersionUID = 0L;

	public static final String DEFAULT_TITLE = "";
	public static final Long DEFAULT_CATEGORY_ID = 0L;

	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String title;

	/**
	 * The UINT64 id sits in a signed Long, so ids above Long.MAX_VALUE appear negative.
	 */
	@ProtoField(tag = 2, type = Message.Datatype.UINT64)
	public final Long category_id;

	public ChatMsgNewFaqCategory(String title, Long category_id) {
		this.title = title;
		this.category_id = category_id;
	}

	public ChatMsgNewFaqCategory(Builder builder) {
		this(builder.title, builder.category_id);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof ChatMsgNewFaqCategory)) return false;
		ChatMsgNewFaqCategory o = (ChatMsgNewFaqCategory) obj;
		return equals(title, o.title)
				&& equals(category_id, o.category_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example: title null and category_id 5L give 0 * 37 + 5 = 5, which is then cached; a
			// result of 0 is recomputed on each call.
			result = title != null ? title.hashCode() : 0;
			result = result * 37 + (category_id != null ? category_id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatMsgNewFaqCategory> {

		public String title;
		public Long category_id;

		public Builder() {
		}

		public Builder(ChatMsgNewFaqCategory message) {
			super(message);
			// A null source leaves both builder fields null.
			if (message == null) return;
			this.title = message.title;
			this.category_id = message.category_id;
		}

		public Builder title(String title) {
			this.title = title;
			return this;
		}

		public Builder category_id(Long category_id) {
			this.category_id = category_id;
			return this;
		}

		@Override
		public ChatMsgNewFaqCategory build() {
			return new ChatMsgNewFaqCategory(this);
		}
	}

}
