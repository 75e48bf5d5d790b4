/*
 * Immutable Wire protobuf message holding a string request id (tag 1) and an int32 error code (tag
 * 2). Its nested Builder gathers the field values through chained setters, and build hands the
 * builder to the builder constructor, which copies them into the final fields.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ResponseSetSellerPenaltyPoint extends Message {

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
		if (!(obj instanceof ResponseSetSellerPenaltyPoint)) {
			return false;
		}
		ResponseSetSellerPenaltyPoint other = (ResponseSetSellerPenaltyPoint) obj;
		// Both fields must match through the inherited null-tolerant equals helper, and any
		// non-instance, including null, is unequal.
		return equals(requestid, other.requestid) && equals(errcode, other.errcode);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Hashes requestid times 37 plus errcode, treating null as 0, and stores the result in
			// the inherited cache. For example, null requestid with errcode 5 gives 0*37+5 = 5,
			// which is cached so later calls skip this step.
			result = (requestid != null ? requestid.hashCode() : 0) * 37 + (errcode != null ? errcode.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public ResponseSetSellerPenaltyPoint(String requestid, Integer errcode) {
		this.requestid = requestid;
		this.errcode = errcode;
	}

	public ResponseSetSellerPenaltyPoint(Builder builder) {
		this(builder.requestid, builder.errcode);
		// The field values are copied first; setBuilder then passes the same builder to the
		// Message base.
		setBuilder(builder);
	}

	public static final class Builder extends Message.Builder<ResponseSetSellerPenaltyPoint> {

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

		public Builder(ResponseSetSellerPenaltyPoint message) {
			super(message);
			// With no message to copy, the fields keep their null starting values rather than the
			// DEFAULT constants.
			if (message == null) {
				return;
			}
			this.requestid = message.requestid;
			this.errcode = message.errcode;
		}

		@Override
		public ResponseSetSellerPenaltyPoint build() {
			return new ResponseSetSellerPenaltyPoint(this);
		}
	}
}
