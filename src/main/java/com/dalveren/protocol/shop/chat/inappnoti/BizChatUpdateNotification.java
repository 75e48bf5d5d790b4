/*
 * Holds biz_id, conversation_id and msg_id as an immutable Wire protobuf message. The nested
 * Builder gathers the values through chained setters, and build() passes it to the constructor
 * that copies them into final fields and registers the builder via setBuilder. Equality compares
 * the three fields in order, and the hash over them is cached after its first computation.
 */
package com.dalveren.protocol.shop.chat.inappnoti;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class BizChatUpdateNotification extends Message {

	public static final Integer DEFAULT_BIZ_ID = 0;
	public static final Long DEFAULT_CONVERSATION_ID = 0L;
	public static final Long DEFAULT_MSG_ID = 0L;

	public static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, type = Datatype.UINT32)
	public final Integer biz_id;

	@ProtoField(tag = 2, type = Datatype.UINT64)
	public final Long conversation_id;

	/**
	 * UINT64 is held in a signed Long, so ids at or above 2^63 read back as negative.
	 */
	@ProtoField(tag = 3, type = Datatype.UINT64)
	public final Long msg_id;

	public BizChatUpdateNotification(Integer biz_id, Long conversation_id, Long msg_id) {
		this.biz_id = biz_id;
		this.conversation_id = conversation_id;
		this.msg_id = msg_id;
	}

	public BizChatUpdateNotification(Builder builder) {
		this(builder.biz_id, builder.conversation_id, builder.msg_id);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof BizChatUpdateNotification))
			return false;
		BizChatUpdateNotification other = (BizChatUpdateNotification) obj;
		return equals(biz_id, other.biz_id) && equals(conversation_id, other.conversation_id)
				&& equals(msg_id, other.msg_id);
	}

	@Override
	public int hashCode() {
		// Zero in the cached field means not yet computed; msg_id 3 with the other two fields null
		// gives (0*37+0)*37+3 = 3.
		int result = hashCode;
		if (result == 0) {
			result = biz_id != null ? biz_id.hashCode() : 0;
			result = result * 37 + (conversation_id != null ? conversation_id.hashCode() : 0);
			result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<BizChatUpdateNotification> {

		public Integer biz_id;

		public Long conversation_id;

		public Long msg_id;

		public Builder() {
		}

		/**
		 * Copies every field of an existing message, or nothing when it is null, so an edited copy
		 * can be built.
		 */
		public Builder(BizChatUpdateNotification message) {
			super(message);
			if (message == null)
				return;
			this.biz_id = message.biz_id;
			this.conversation_id = message.conversation_id;
			this.msg_id = message.msg_id;
		}

		public Builder biz_id(Integer biz_id) {
			this.biz_id = biz_id;
			return this;
		}

		public Builder conversation_id(Long conversation_id) {
			this.conversation_id = conversation_id;
			return this;
		}

		public Builder msg_id(Long msg_id) {
			this.msg_id = msg_id;
			return this;
		}

		@Override
		public BizChatUpdateNotification build() {
			return new BizChatUpdateNotification(this);
		}
	}

}
