/*
 * Holds an immutable Wire protobuf message with a request id string (tag 1) and an int32 error
 * code (tag 2); callers fill a Builder and call build(), which copies its fields into a new
 * message.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ResponseDelCommRule extends Message {

	public static final long serialVersionUID = 0L;

	public static final String DEFAULT_REQUESTID = "";
	/**
	 * The constructors never apply these defaults, so unset fields stay null.
	 */
	public static final Integer DEFAULT_ERRCODE = 0;

	/**
	 * requestid
	 */
	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;

	/**
	 * errcode
	 */
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer errcode;

	public ResponseDelCommRule(Builder builder) {
		this(builder.requestid, builder.errcode);
		// Runs after the fields are copied, handing the builder to the Wire base class.
		setBuilder(builder);
	}

	public ResponseDelCommRule(String requestid, Integer errcode) {
		this.requestid = requestid;
		this.errcode = errcode;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ResponseDelCommRule)) return false;
		ResponseDelCommRule o = (ResponseDelCommRule) other;
		return equals(requestid, o.requestid)
				&& equals(errcode, o.errcode);
	}

	@Override
	public int hashCode() {
		// Caches the hash in the inherited field, with 0 meaning not computed: null requestid and
		// errcode 5 give 0*37+5 = 5, stored for later calls.
		int result = hashCode;
		if (result == 0) {
			result = requestid != null ? requestid.hashCode() : 0;
			result = result * 37 + (errcode != null ? errcode.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ResponseDelCommRule> {

		public String requestid;
		public Integer errcode;

		public Builder() {
		}

		public Builder(ResponseDelCommRule message) {
			super(message);
			// A null message leaves both builder fields null.
			if (message == null) return;
			this.requestid = message.requestid;
			this.errcode = message.errcode;
		}

		/**
		 * requestid
		 */
		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		/**
		 * errcode
		 */
		public Builder errcode(Integer errcode) {
			this.errcode = errcode;
			return this;
		}

		@Override
		public ResponseDelCommRule build() {
			// Fields are not checked, so null values pass into the message.
			return new ResponseDelCommRule(this);
		}
	}

}
