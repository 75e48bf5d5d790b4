package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import java.util.List;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

/**
 * Asks for the content of the messages with the given ids of one business.
 */
public final class GetChatMsg extends Message {

	public static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, type = STRING)
	public final String requestid;

	@ProtoField(tag = 2, type = INT64, label = REPEATED)
	public final List<Long> msgid;

	@ProtoField(tag = 3, type = INT32)
	public final Integer biz_id;

	private GetChatMsg(Builder builder) {
		this.requestid = builder.requestid;
		this.msgid = immutableCopyOf(builder.msgid);
		this.biz_id = builder.biz_id;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof GetChatMsg)) return false;
		GetChatMsg o = (GetChatMsg) obj;
		return equals(requestid, o.requestid)
				&& equals(msgid, o.msgid)
				&& equals(biz_id, o.biz_id);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (msgid != null ? msgid.hashCode() : 1);
			result = result * 37 + (biz_id != null ? biz_id.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<GetChatMsg> {

		public String requestid;
		public List<Long> msgid;
		public Integer biz_id;

		public Builder() {
			super();
		}

		public Builder(GetChatMsg message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.msgid = copyOf(message.msgid);
			this.biz_id = message.biz_id;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder msgid(List<Long> msgid) {
			this.msgid = checkForNulls(msgid);
			return this;
		}

		public Builder biz_id(Integer biz_id) {
			this.biz_id = biz_id;
			return this;
		}

		@Override
		public GetChatMsg build() {
			return new GetChatMsg(this);
		}
	}
}
