/*
 * Holds a biz_id and a conversation_id as an immutable Wire protobuf message, filled in through
 * the nested Builder. build() hands the builder to the message constructor, which copies both
 * values into final fields and then registers the builder with setBuilder. Equality and the cached
 * hash use only the two fields.
 */
package com.dalveren.protocol.shop.chat.inappnoti;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BizChatMsgNotification extends Message {

	/**
	 * The constructors do not apply these, so an unset field stays null.
	 */
	public static final Integer DEFAULT_BIZ_ID = 0;
	public static final Long DEFAULT_CONVERSATION_ID = 0L;

	public static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer biz_id;

	@ProtoField(tag = 2, type = Datatype.UINT64)
	public final Long conversation_id;

	public BizChatMsgNotification(Integer biz_id, Long conversation_id) {
		this.biz_id = biz_id;
		this.conversation_id = conversation_id;
	}

	public BizChatMsgNotification(Builder builder) {
		this(builder.biz_id, builder.conversation_id);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof BizChatMsgNotification))
			return false;
		BizChatMsgNotification other = (BizChatMsgNotification) obj;
		return equals(biz_id, other.biz_id) && equals(conversation_id, other.conversation_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Zero marks the cached hash as not yet computed, and a null field counts as 0; biz_id 1
		// and conversation_id 2 give 1*37+2 = 39.
		if (result == 0) {
			result = biz_id != null ? biz_id.hashCode() : 0;
			result = result * 37 + (conversation_id != null ? conversation_id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<BizChatMsgNotification> {

		public Integer biz_id;

		public Long conversation_id;

		public Builder() {
		}

		/**
		 * A null message gives an empty builder, with both fields left null.
		 */
		public Builder(BizChatMsgNotification message) {
			super(message);
			if (message == null)
				return;
			this.biz_id = message.biz_id;
			this.conversation_id = message.conversation_id;
		}

		public Builder biz_id(Integer biz_id) {
			this.biz_id = biz_id;
			return this;
		}

		public Builder conversation_id(Long conversation_id) {
			this.conversation_id = conversation_id;
			return this;
		}

		@Override
		public BizChatMsgNotification build() {
			return new BizChatMsgNotification(this);
		}
	}

}
