/*
 * Immutable Wire protobuf message with a string request id (tag 1) and an int32 error code (tag
 * 2). Callers either construct it directly or fill the nested Builder and call build, which passes
 * the builder to the builder constructor.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ResponseSetReferralRule extends Message {

	public static final String DEFAULT_REQUESTID = "";
	public static final Integer DEFAULT_ERRCODE = 0;
	public static final long serialVersionUID = 0L;
	@ProtoField(tag = 1, type = Datatype.STRING)
	public final String requestid;
	@ProtoField(tag = 2, type = Datatype.INT32)
	public final Integer errcode;

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof ResponseSetReferralRule)) {
			return false;
		}
		ResponseSetReferralRule other = (ResponseSetReferralRule) obj;
		// The inherited two-argument equals helper compares field by field, so two messages whose
		// fields are both null count as equal.
		return equals(requestid, other.requestid) && equals(errcode, other.errcode);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// The inherited hashCode field doubles as the cache, and 0 means not yet computed. A real
		// result of 0 is recomputed on every call, e.g. null requestid and errcode 0 give 0*37+0 =
		// 0.
		if (result == 0) {
			result = (requestid != null ? requestid.hashCode() : 0) * 37 + (errcode != null ? errcode.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public ResponseSetReferralRule(String requestid, Integer errcode) {
		this.requestid = requestid;
		this.errcode = errcode;
	}

	public ResponseSetReferralRule(Builder builder) {
		this(builder.requestid, builder.errcode);
		// Runs only after both fields are assigned, handing the builder on to the Message base
		// class.
		setBuilder(builder);
	}

	public static final class Builder extends Message.Builder<ResponseSetReferralRule> {

		public String requestid;
		public Integer errcode;

		public Builder() {
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder errcode(Integer errcode) {
			this.errcode = errcode;
			return this;
		}

		public Builder(ResponseSetReferralRule message) {
			super(message);
			// A null source leaves both builder fields null, as with the no-argument constructor.
			if (message == null) {
				return;
			}
			this.requestid = message.requestid;
			this.errcode = message.errcode;
		}

		@Override
		public ResponseSetReferralRule build() {
			return new ResponseSetReferralRule(this);
		}
	}
}
