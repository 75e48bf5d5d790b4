/*
 * Holds a repeated list of unsigned 64-bit conversation ids as an immutable Wire protobuf message.
 * The Builder's setter passes the list through checkForNulls, and the message constructor stores
 * it through immutableCopyOf. Equality and the cached hash rest on that one list.
 */
package com.dalveren.protocol.shop.chat.inappnoti;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class MultiPinNotification extends Message {

	/**
	 * The constructor does not substitute this empty list for a missing one.
	 */
	public static final List<Long> DEFAULT_CONVERSATION_IDS = Collections.emptyList();

	public static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, type = Datatype.UINT64, label = Label.REPEATED)
	public final List<Long> conversation_ids;

	public MultiPinNotification(List<Long> conversation_ids) {
		this.conversation_ids = immutableCopyOf(conversation_ids);
	}

	public MultiPinNotification(Builder builder) {
		this(builder.conversation_ids);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this)
			return true;
		if (!(obj instanceof MultiPinNotification))
			return false;
		MultiPinNotification other = (MultiPinNotification) obj;
		return equals(conversation_ids, other.conversation_ids);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Caches the list's hash, using 1 for a null list; by the List contract, [5] hashes to
		// 31*1+5 = 36.
		return result == 0 ? (hashCode = conversation_ids != null ? conversation_ids.hashCode() : 1) : result;
	}

	public static final class Builder extends Message.Builder<MultiPinNotification> {

		public List<Long> conversation_ids;

		public Builder() {
		}

		public Builder(MultiPinNotification message) {
			super(message);
			if (message == null)
				return;
			// A null message leaves conversation_ids null in the builder.
			this.conversation_ids = copyOf(message.conversation_ids);
		}

		public Builder conversation_ids(List<Long> conversation_ids) {
			this.conversation_ids = checkForNulls(conversation_ids);
			return this;
		}

		@Override
		public MultiPinNotification build() {
			return new MultiPinNotification(this);
		}
	}

}
