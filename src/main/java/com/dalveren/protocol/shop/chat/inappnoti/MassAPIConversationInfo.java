/*
 * Holds msg_id, conversation_id and user_id as an immutable Wire protobuf message. It is created
 * either directly from the three values or through the nested Builder, whose build() feeds the
 * builder's fields into the constructor and then calls setBuilder. Equality and the cached hash
 * cover the three fields and nothing else.
 */
package com.dalveren.protocol.shop.chat.inappnoti;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MassAPIConversationInfo extends Message {

	public static final Long DEFAULT_MSG_ID = 0L;
	public static final Long DEFAULT_CONVERSATION_ID = 0L;
	public static final Long DEFAULT_USER_ID = 0L;

	public static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, type = Datatype.UINT64)
	public final Long msg_id;

	@ProtoField(tag = 2, type = Datatype.UINT64)
	public final Long conversation_id;

	/**
	 * Unlike the two UINT64 fields, user_id is a signed INT64, so negative values are valid and
	 * keep their sign.
	 */
	@ProtoField(tag = 3, type = Datatype.INT64)
	public final Long user_id;

	public MassAPIConversationInfo(Long msg_id, Long conversation_id, Long user_id) {
		this.msg_id = msg_id;
		this.conversation_id = conversation_id;
		this.user_id = user_id;
	}

	public MassAPIConversationInfo(Builder builder) {
		this(builder.msg_id, builder.conversation_id, builder.user_id);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof MassAPIConversationInfo))
			return false;
		MassAPIConversationInfo other = (MassAPIConversationInfo) obj;
		return equals(msg_id, other.msg_id) && equals(conversation_id, other.conversation_id)
				&& equals(user_id, other.user_id);
	}

	@Override
	public int hashCode() {
		// The result is cached in the inherited field, with 0 as the unset marker; msg_id 1,
		// conversation_id 2 and user_id -1 give (1*37+2)*37+0 = 1443, since Long's hash of -1 is
		// 0.
		int result = hashCode;
		if (result == 0) {
			result = msg_id != null ? msg_id.hashCode() : 0;
			result = result * 37 + (conversation_id != null ? conversation_id.hashCode() : 0);
			result = result * 37 + (user_id != null ? user_id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<MassAPIConversationInfo> {

		public Long msg_id;

		public Long conversation_id;

		public Long user_id;

		public Builder() {
		}

		/**
		 * Copies all three fields from an existing message so one can be edited before rebuilding;
		 * a null message leaves them unset.
		 */
		public Builder(MassAPIConversationInfo message) {
			super(message);
			if (message == null)
				return;
			this.msg_id = message.msg_id;
			this.conversation_id = message.conversation_id;
			this.user_id = message.user_id;
		}

		public Builder msg_id(Long msg_id) {
			this.msg_id = msg_id;
			return this;
		}

		public Builder conversation_id(Long conversation_id) {
			this.conversation_id = conversation_id;
			return this;
		}

		public Builder user_id(Long user_id) {
			this.user_id = user_id;
			return this;
		}

		@Override
		public MassAPIConversationInfo build() {
			return new MassAPIConversationInfo(this);
		}
	}

}
