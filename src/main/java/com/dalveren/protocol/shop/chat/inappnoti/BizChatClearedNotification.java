/*
 * Holds biz_id, conversation_id and chat_cleared_time_nano as an immutable Wire protobuf message.
 * Callers fill the nested Builder through chained setters. build() passes the builder to the
 * message constructor, which copies the three values into final fields and then registers the
 * builder with the Message base through setBuilder. Equality and hashing use only those three
 * fields, and the hash is computed once and cached.
 */
package com.dalveren.protocol.shop.chat.inappnoti;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BizChatClearedNotification extends Message {

	/**
	 * The constructors never apply these defaults, so a field the builder leaves unset stays null
	 * in the message.
	 */
	public static final Integer DEFAULT_BIZ_ID = 0;
	public static final Long DEFAULT_CONVERSATION_ID = 0L;
	public static final Long DEFAULT_CHAT_CLEARED_TIME_NANO = 0L;

	public static final long serialVersionUID = 0L;

	/**
	 * Declared UINT32 on the wire but held in a signed Integer, so values above 2147483647 come
	 * back negative.
	 */
	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer biz_id;

	@ProtoField(tag = 2, type = Datatype.UINT64)
	public final Long conversation_id;

	@ProtoField(tag = 3, type = Datatype.UINT64)
	public final Long chat_cleared_time_nano;

	public BizChatClearedNotification(Integer biz_id, Long conversation_id, Long chat_cleared_time_nano) {
		this.biz_id = biz_id;
		this.conversation_id = conversation_id;
		this.chat_cleared_time_nano = chat_cleared_time_nano;
	}

	public BizChatClearedNotification(Builder builder) {
		this(builder.biz_id, builder.conversation_id, builder.chat_cleared_time_nano);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof BizChatClearedNotification))
			return false;
		BizChatClearedNotification other = (BizChatClearedNotification) obj;
		return equals(biz_id, other.biz_id) && equals(conversation_id, other.conversation_id)
				&& equals(chat_cleared_time_nano, other.chat_cleared_time_nano);
	}

	@Override
	public int hashCode() {
		// The inherited hashCode field caches the result, with 0 meaning not yet computed; biz_id
		// 1, conversation_id 2 and clear time 3 give (1*37+2)*37+3 = 1446.
		int result = hashCode;
		if (result == 0) {
			result = biz_id != null ? biz_id.hashCode() : 0;
			result = result * 37 + (conversation_id != null ? conversation_id.hashCode() : 0);
			result = result * 37 + (chat_cleared_time_nano != null ? chat_cleared_time_nano.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<BizChatClearedNotification> {

		public Integer biz_id;

		public Long conversation_id;

		public Long chat_cleared_time_nano;

		public Builder() {
		}

		/**
		 * Starts from an existing message so one field can be changed before rebuilding; a null
		 * message leaves all three fields null.
		 */
		public Builder(BizChatClearedNotification message) {
			super(message);
			if (message == null)
				return;
			this.biz_id = message.biz_id;
			this.conversation_id = message.conversation_id;
			this.chat_cleared_time_nano = message.chat_cleared_time_nano;
		}

		public Builder biz_id(Integer biz_id) {
			this.biz_id = biz_id;
			return this;
		}

		public Builder conversation_id(Long conversation_id) {
			this.conversation_id = conversation_id;
			return this;
		}

		public Builder chat_cleared_time_nano(Long chat_cleared_time_nano) {
			this.chat_cleared_time_nano = chat_cleared_time_nano;
			return this;
		}

		@Override
		public BizChatClearedNotification build() {
			return new BizChatClearedNotification(this);
		}
	}

}
