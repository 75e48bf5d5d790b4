package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * The core server's plain answer to a request: the request's id and an {@link Errcode} value.
 */
public final class ResponseCommon extends Message {

	public static final String DEFAULT_REQUESTID = "";
	public static final Integer DEFAULT_ERRCODE = 0;
	public static final Integer DEFAULT_MSG_OPT = 0;

	public static final long serialVersionUID = 0L;

	private ResponseCommon(Builder builder) {
		this(builder.requestid, builder.errcode, builder.msg_opt);
		setBuilder(builder);
	}

	@ProtoField(tag = 1, type = STRING)
	public final String requestid;

	@ProtoField(tag = 2, type = INT32)
	public final Integer errcode;

	@ProtoField(tag = 3, type = INT32)
	public final Integer msg_opt;

	public ResponseCommon(String requestid, Integer errcode, Integer msg_opt) {
		this.requestid = requestid;
		this.errcode = errcode;
		this.msg_opt = msg_opt;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof ResponseCommon)) return false;
		ResponseCommon o = (ResponseCommon) obj;
		return equals(requestid, o.requestid) && equals(errcode, o.errcode) && equals(msg_opt, o.msg_opt);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = requestid != null ? requestid.hashCode() : 0;
			result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
			result = result * 37 + (msg_opt != null ? msg_opt.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<ResponseCommon> {

		public String requestid;
		public Integer errcode;
		public Integer msg_opt;

		public Builder() {
			super();
		}

		public Builder(ResponseCommon message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.errcode = message.errcode;
			this.msg_opt = message.msg_opt;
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

		@Override
		public ResponseCommon build() {
			return new ResponseCommon(this);
		}
	}
}
