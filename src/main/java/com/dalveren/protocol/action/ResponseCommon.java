package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * The core server's plain answer to a request: the request's id, an {@link Errcode} value, the
 * server time, message id and error texts.
 */
public final class ResponseCommon extends Message {

	public static final String DEFAULT_REQUESTID = "";
	public static final Integer DEFAULT_ERRCODE = 0;
	public static final Integer DEFAULT_MSG_OPT = 0;
	public static final Integer DEFAULT_TIMESTAMP = 0;
	public static final Long DEFAULT_MSGID = 0L;
	public static final String DEFAULT_ERR_MESSAGE = "";
	public static final String DEFAULT_DEBUG_MSG = "";

	public static final long serialVersionUID = 0L;

	private ResponseCommon(Builder builder) {
		this(builder.requestid, builder.errcode, builder.msg_opt, builder.timestamp, builder.msgid,
				builder.err_message, builder.debug_msg);
		setBuilder(builder);
	}

	@ProtoField(tag = 1, type = STRING)
	public final String requestid;

	@ProtoField(tag = 2, type = INT32)
	public final Integer errcode;

	@ProtoField(tag = 3, type = INT32)
	public final Integer msg_opt;

	@ProtoField(tag = 4, type = INT32)
	public final Integer timestamp;

	@ProtoField(tag = 5, type = INT64)
	public final Long msgid;

	@ProtoField(tag = 6, type = STRING)
	public final String err_message;

	@ProtoField(tag = 7, type = STRING)
	public final String debug_msg;

	public ResponseCommon(String requestid, Integer errcode, Integer msg_opt) {
		this(requestid, errcode, msg_opt, null, null, null, null);
	}

	public ResponseCommon(String requestid, Integer errcode, Integer msg_opt, Integer timestamp, Long msgid,
			String err_message, String debug_msg) {
		this.requestid = requestid;
		this.errcode = errcode;
		this.msg_opt = msg_opt;
		this.timestamp = timestamp;
		this.msgid = msgid;
		this.err_message = err_message;
		this.debug_msg = debug_msg;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof ResponseCommon)) return false;
		ResponseCommon o = (ResponseCommon) obj;
		return equals(requestid, o.requestid) && equals(errcode, o.errcode) && equals(msg_opt, o.msg_opt)
				&& equals(timestamp, o.timestamp) && equals(msgid, o.msgid)
				&& equals(err_message, o.err_message) && equals(debug_msg, o.debug_msg);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = requestid != null ? requestid.hashCode() : 0;
			result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
			result = result * 37 + (msg_opt != null ? msg_opt.hashCode() : 0);
			result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
			result = result * 37 + (msgid != null ? msgid.hashCode() : 0);
			result = result * 37 + (err_message != null ? err_message.hashCode() : 0);
			result = result * 37 + (debug_msg != null ? debug_msg.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<ResponseCommon> {

		public String requestid;
		public Integer errcode;
		public Integer msg_opt;
		public Integer timestamp;
		public Long msgid;
		public String err_message;
		public String debug_msg;

		public Builder() {
			super();
		}

		public Builder(ResponseCommon message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.errcode = message.errcode;
			this.msg_opt = message.msg_opt;
			this.timestamp = message.timestamp;
			this.msgid = message.msgid;
			this.err_message = message.err_message;
			this.debug_msg = message.debug_msg;
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder errcode(Integer errcode) {
			this.errcode = errcode;
			return this;
		}

		public Builder msg_opt(Integer msg_opt) {
			this.msg_opt = msg_opt;
			return this;
		}

		public Builder timestamp(Integer timestamp) {
			this.timestamp = timestamp;
			return this;
		}

		public Builder msgid(Long msgid) {
			this.msgid = msgid;
			return this;
		}

		public Builder err_message(String err_message) {
			this.err_message = err_message;
			return this;
		}

		public Builder debug_msg(String debug_msg) {
			this.debug_msg = debug_msg;
			return this;
		}

		@Override
		public ResponseCommon build() {
			return new ResponseCommon(this);
		}
	}
}
