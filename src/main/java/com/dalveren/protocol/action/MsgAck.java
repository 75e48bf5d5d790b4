package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * The message-ack command: tells the server that the app received one message of a chat.
 */
public final class MsgAck extends Message {

	public static final long serialVersionUID = 0L;

	private MsgAck(Builder builder) {
		this(builder.requestid, builder.chatid, builder.msgid);
		setBuilder(builder);
	}

	@ProtoField(tag = 1, type = STRING)
	public final String requestid;

	@ProtoField(tag = 2, type = INT64)
	public final Long chatid;

	@ProtoField(tag = 3, type = INT64)
	public final Long msgid;

	public MsgAck(String requestid, Long chatid, Long msgid) {
		this.requestid = requestid;
		this.chatid = chatid;
		this.msgid = msgid;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof MsgAck)) return false;
		MsgAck o = (MsgAck) obj;
		return equals(requestid, o.requestid) && equals(chatid, o.chatid) && equals(msgid, o.msgid);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = requestid != null ? requestid.hashCode() : 0;
			result = result * 37 + (chatid != null ? chatid.hashCode() : 0);
			result = result * 37 + (msgid != null ? msgid.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<MsgAck> {

		public String requestid;
		public Long chatid;
		public Long msgid;

		public Builder() {
			super();
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder chatid(Long chatid) {
			this.chatid = chatid;
			return this;
		}

		public Builder msgid(Long msgid) {
			this.msgid = msgid;
			return this;
		}

		@Override
		public MsgAck build() {
			return new MsgAck(this);
		}
	}
}
