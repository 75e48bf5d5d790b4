/*
 * A Wire protobuf message holding a request id, a token and a BackendParam. It is built through
 * the nested Builder or the three-argument constructor; equality compares all three fields, and
 * the hash is computed once and then cached.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class GetShopBoost extends Message {

	public static final String DEFAULT_REQUESTID = "";
	public static final String DEFAULT_TOKEN = "";
	
	public static final long serialVersionUID = 0L;

	/**
	 * Tags, not declaration order, identify fields on the wire, so bparam encodes as field 3
	 * although it is declared first.
	 */
	@ProtoField(tag = 3)
	public final com.dalveren.protocol.action.BackendParam bparam;

	@ProtoField(tag = 1, type = Message.Datatype.STRING)
	public final String requestid;

	@ProtoField(tag = 2, type = Message.Datatype.STRING)
	public final String token;

	public static final class Builder extends Message.Builder<GetShopBoost> {
		public com.dalveren.protocol.action.BackendParam bparam;
		public String requestid;
		public String token;

		public Builder() {
		}

		/**
		 * Copies every field from an existing message; a null message leaves an empty builder.
		 */
		public Builder(GetShopBoost getShopBoost) {
			super(getShopBoost);

			if (getShopBoost == null) {
				return;
			}

			this.requestid = getShopBoost.requestid;
			this.token = getShopBoost.token;
			this.bparam = getShopBoost.bparam;
		}

		public Builder bparam(com.dalveren.protocol.action.BackendParam backendParam) {
			this.bparam = backendParam;
			return this;
		}

		@Override
		public GetShopBoost build() {
			return new GetShopBoost(this);
		}

		public Builder requestid(String requestId) {
			this.requestid = requestId;
			return this;
		}

		public Builder token(String token) {
			this.token = token;
			return this;
		}

	}

	public GetShopBoost(Builder builder) {
		this(builder.requestid, builder.token, builder.bparam);
		setBuilder(builder);
	}

	public GetShopBoost(String requestId, String token, com.dalveren.protocol.action.BackendParam backendParam) {

		this.requestid = requestId;
		this.token = token;
		this.bparam = backendParam;
	}

	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof GetShopBoost)) {
			return false;
		}
		GetShopBoost getShopBoost = (GetShopBoost) obj;
		// Uses the null-safe equals helper from Wire's Message, so two null fields count as equal.
		return equals(this.requestid, getShopBoost.requestid) && equals(this.token, getShopBoost.token)
				&& equals(this.bparam, getShopBoost.bparam);
	}

	public int hashCode() {
		int i = this.hashCode;
		// Zero means not yet computed; with all fields null the result is (0*37 + 0)*37 + 0 = 0,
		// so such a message recomputes on every call.
		if (i == 0) {
			String requestId = this.requestid;
			int bparamHash = 0;
			int hashCode = (requestId != null ? requestId.hashCode() : 0) * 37;
			String tokenValue = this.token;
			int hashCode2 = (hashCode + (tokenValue != null ? tokenValue.hashCode() : 0)) * 37;
			com.dalveren.protocol.action.BackendParam backendParam = this.bparam;
			if (backendParam != null) {
				bparamHash = backendParam.hashCode();
			}
			// Combines the fields as (requestid*37 + token)*37 + bparam, with null fields counted
			// as 0.
			i = hashCode2 + bparamHash;
			this.hashCode = i;
		}
		return i;
	}
}
