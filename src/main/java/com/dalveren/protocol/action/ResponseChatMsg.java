package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

/**
 * The core server's answer to GetChatMsg: the messages asked for, by id.
 */
public final class ResponseChatMsg extends Message {

	public static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, type = STRING)
	public final String requestid;

	@ProtoField(tag = 2, type = INT32)
	public final Integer errcode;

	@ProtoField(tag = 3, label = REPEATED)
	public final List<ChatMsg> msg;

	private ResponseChatMsg(Builder builder) {
		this.requestid = builder.requestid;
		this.errcode = builder.errcode;
		this.msg = immutableCopyOf(builder.msg);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof ResponseChatMsg)) return false;
		ResponseChatMsg o = (ResponseChatMsg) obj;
		return equals(requestid, o.requestid)
				&& equals(errcode, o.errcode)
				&& equals(msg, o.msg);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
			result = result * 37 + (msg != null ? msg.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ResponseChatMsg> {

		public String requestid;
		public Integer errcode;
		public List<ChatMsg> msg;

		public Builder() {
			super();
		}

		public Builder(ResponseChatMsg message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.errcode = message.errcode;
			this.msg = copyOf(message.msg);
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder errcode(Integer errcode) {
			this.errcode = errcode;
			return this;
		}

		public Builder msg(List<ChatMsg> msg) {
			this.msg = checkForNulls(msg);
			return this;
		}

		@Override
		public ResponseChatMsg build() {
			return new ResponseChatMsg(this);
		}
	}
}
