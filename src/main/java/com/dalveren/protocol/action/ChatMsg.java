package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;
import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * One chat message of a conversation as the core server sends and stores it: ids, sender and
 * receiver, type and Wire-encoded content, time, status and option bits, and the business it
 * belongs to. content is null when only the id arrived and the body must be fetched.
 */
public final class ChatMsg extends Message {

	public static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, type = STRING)
	public final String requestid;

	@ProtoField(tag = 2, type = INT64)
	public final Long msgid;

	@ProtoField(tag = 3, type = INT64)
	public final Long from_userid;

	@ProtoField(tag = 4, type = INT64)
	public final Long to_userid;

	@ProtoField(tag = 5, type = INT32)
	public final Integer type;

	@ProtoField(tag = 6, type = BYTES)
	public final ByteString content;

	@ProtoField(tag = 7, type = INT32)
	public final Integer timestamp;

	@ProtoField(tag = 8, type = INT32)
	public final Integer status;

	@ProtoField(tag = 9, type = INT32)
	public final Integer opt;

	@ProtoField(tag = 10, type = BYTES)
	public final ByteString chat_send_option;

	@ProtoField(tag = 11, type = BYTES)
	public final ByteString unsupported_info;

	@ProtoField(tag = 12, type = INT64)
	public final Long conversation_id;

	@ProtoField(tag = 13, type = INT32)
	public final Integer biz_id;

	@ProtoField(tag = 14, type = STRING)
	public final String signature;

	private ChatMsg(Builder builder) {
		this.requestid = builder.requestid;
		this.msgid = builder.msgid;
		this.from_userid = builder.from_userid;
		this.to_userid = builder.to_userid;
		this.type = builder.type;
		this.content = builder.content;
		this.timestamp = builder.timestamp;
		this.status = builder.status;
		this.opt = builder.opt;
		this.chat_send_option = builder.chat_send_option;
		this.unsupported_info = builder.unsupported_info;
		this.conversation_id = builder.conversation_id;
		this.biz_id = builder.biz_id;
		this.signature = builder.signature;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof ChatMsg)) return false;
		ChatMsg o = (ChatMsg) obj;
		return equals(requestid, o.requestid)
				&& equals(msgid, o.msgid)
				&& equals(from_userid, o.from_userid)
				&& equals(to_userid, o.to_userid)
				&& equals(type, o.type)
				&& equals(content, o.content)
				&& equals(timestamp, o.timestamp)
				&& equals(status, o.status)
				&& equals(opt, o.opt)
				&& equals(chat_send_option, o.chat_send_option)
				&& equals(unsupported_info, o.unsupported_info)
				&& equals(conversation_id, o.conversation_id)
				&& equals(biz_id, o.biz_id)
				&& equals(signature, o.signature);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = (requestid != null ? requestid.hashCode() : 0);
			result = result * 37 + (msgid != null ? msgid.hashCode() : 0);
			result = result * 37 + (from_userid != null ? from_userid.hashCode() : 0);
			result = result * 37 + (to_userid != null ? to_userid.hashCode() : 0);
			result = result * 37 + (type != null ? type.hashCode() : 0);
			result = result * 37 + (content != null ? content.hashCode() : 0);
			result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
			result = result * 37 + (status != null ? status.hashCode() : 0);
			result = result * 37 + (opt != null ? opt.hashCode() : 0);
			result = result * 37 + (chat_send_option != null ? chat_send_option.hashCode() : 0);
			result = result * 37 + (unsupported_info != null ? unsupported_info.hashCode() : 0);
			result = result * 37 + (conversation_id != null ? conversation_id.hashCode() : 0);
			result = result * 37 + (biz_id != null ? biz_id.hashCode() : 0);
			result = result * 37 + (signature != null ? signature.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatMsg> {

		public String requestid;
		public Long msgid;
		public Long from_userid;
		public Long to_userid;
		public Integer type;
		public ByteString content;
		public Integer timestamp;
		public Integer status;
		public Integer opt;
		public ByteString chat_send_option;
		public ByteString unsupported_info;
		public Long conversation_id;
		public Integer biz_id;
		public String signature;

		public Builder() {
			super();
		}

		public Builder(ChatMsg message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.msgid = message.msgid;
			this.from_userid = message.from_userid;
			this.to_userid = message.to_userid;
			this.type = message.type;
			this.content = message.content;
			this.timestamp = message.timestamp;
			this.status = message.status;
			this.opt = message.opt;
			this.chat_send_option = message.chat_send_option;
			this.unsupported_info = message.unsupported_info;
			this.conversation_id = message.conversation_id;
			this.biz_id = message.biz_id;
			this.signature = message.signature;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder msgid(Long msgid) {
			this.msgid = msgid;
			return this;
		}

		public Builder from_userid(Long from_userid) {
			this.from_userid = from_userid;
			return this;
		}

		public Builder to_userid(Long to_userid) {
			this.to_userid = to_userid;
			return this;
		}

		public Builder type(Integer type) {
			this.type = type;
			return this;
		}

		public Builder content(ByteString content) {
			this.content = content;
			return this;
		}

		public Builder timestamp(Integer timestamp) {
			this.timestamp = timestamp;
			return this;
		}

		public Builder status(Integer status) {
			this.status = status;
			return this;
		}

		public Builder opt(Integer opt) {
			this.opt = opt;
			return this;
		}

		public Builder chat_send_option(ByteString chat_send_option) {
			this.chat_send_option = chat_send_option;
			return this;
		}

		public Builder unsupported_info(ByteString unsupported_info) {
			this.unsupported_info = unsupported_info;
			return this;
		}

		public Builder conversation_id(Long conversation_id) {
			this.conversation_id = conversation_id;
			return this;
		}

		public Builder biz_id(Integer biz_id) {
			this.biz_id = biz_id;
			return this;
		}

		public Builder signature(String signature) {
			this.signature = signature;
			return this;
		}

		@Override
		public ChatMsg build() {
			return new ChatMsg(this);
		}
	}
}
