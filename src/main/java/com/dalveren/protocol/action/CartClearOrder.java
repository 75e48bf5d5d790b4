/*
 * Wire protobuf message with a required int64 shopid at tag 2, plus an optional requestid at tag 1
 * and token at tag 3. A Builder collects the three values. build() calls checkRequiredFields
 * first, so a missing shopid fails there rather than producing a message. The private constructor
 * then stores the fields, and setBuilder attaches builder state. equals compares all three fields.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class CartClearOrder extends Message {

	public static final String DEFAULT_REQUESTID = "";

	public static final Long DEFAULT_SHOPID = 0L;
	public static final String DEFAULT_TOKEN = "";

	public static final long serialVersionUID = 0L;

	/**
	 * Hide constructor
	 */
	private CartClearOrder(Builder builder) {
		this(builder.requestid, builder.shopid, builder.token);
		setBuilder(builder);
	}

	/**
	 * Tag  requestid = 1;
	 */
	@ProtoField(tag = 1, type = STRING)
	public final String requestid;

	@ProtoField(label = REQUIRED, tag = 2, type = INT64)
	public final Long shopid;

	@ProtoField(tag = 3, type = STRING)
	public final String token;

	/**
	 * Calling this constructor directly bypasses the shopid check that build() performs.
	 */
	public CartClearOrder(String requestid, Long shopid, String token) {
		this.requestid = requestid;
		this.shopid = shopid;
		this.token = token;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof CartClearOrder)) return false;
		CartClearOrder o = (CartClearOrder) obj;
		return equals(requestid, o.requestid)
				&& equals(shopid, o.shopid)
				&& equals(token, o.token);
	}

	@Override
	public int hashCode() {
		int code = hashCode;
		// The fields combine as (requestid*37 + shopid)*37 + token, with nulls counting as 0, and
		// the result stays cached once a nonzero value is stored. For example, shopid 5 alone
		// gives (0*37+5)*37+0 = 185.
		return code != 0 ? code :
		(hashCode = (((requestid != null ? requestid.hashCode() : 0) * 37
				+ (shopid != null ? shopid.hashCode() : 0)) * 37
				+ (token != null ? token.hashCode() : 0)));
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<CartClearOrder> {

		public String requestid;

		public Long shopid;
		public String token;

		public Builder() {
			super();
		}

		public Builder(CartClearOrder message) {
			super(message);
			if (message == null) return;
			this.requestid = message.requestid;
			this.shopid = message.shopid;
			this.token = message.token;
		}

		/**
		 * Tag  requestid = 1;
		 */
		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder shopid(Long shopid) {
			this.shopid = shopid;
			return this;
		}

		public Builder token(String token) {
			this.token = token;
			return this;
		}

		@Override
		public CartClearOrder build() {
			checkRequiredFields();
			return new CartClearOrder(this);
		}
	}
}
