package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

/**
 * The core server's answer to GetChatMsgid: one page of message ids of a conversation.
 */
public final class ResponseChatMsgid extends Message {

	public static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, type = STRING)
	public final String requestid;

	@ProtoField(tag = 2, type = INT32)
	public final Integer errcode;

	@ProtoField(tag = 3, type = INT64, label = REPEATED)
	public final List<Long> msgid;

	private ResponseChatMsgid(Builder builder) {
		this.requestid = builder.requestid;
		this.errcode = builder.errcode;
		this.msgid = immutableCopyOf(builder.msgid);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof ResponseChatMsgid)) return false;
		ResponseChatMsgid o = (ResponseChatMsgid) obj;
		return equals(requestid, o.requestid)
				&& equals(errcode, o.errcode)
				&& equals(msgid, o.msgid);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
			result = result * 37 + (msgid != null ? msgid.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ResponseChatMsgid> {

		public String requestid;
		public Integer errcode;
		public List<Long> msgid;

		public Builder() {
			super();
		}

		public Builder(ResponseChatMsgid message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.errcode = message.errcode;
			this.msgid = copyOf(message.msgid);
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder errcode(Integer errcode) {
			this.errcode = errcode;
			return this;
		}

		public Builder msgid(List<Long> msgid) {
			this.msgid = checkForNulls(msgid);
			return this;
		}

		@Override
		public ResponseChatMsgid build() {
			return new ResponseChatMsgid(this);
		}
	}
}
