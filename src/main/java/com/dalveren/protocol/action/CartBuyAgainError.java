/*
 * Wire protobuf message carrying a single optional int32 errcode at tag 1. A Builder sets the
 * code, and build() routes through the private constructor, which stores the code and attaches
 * builder state with setBuilder. equals compares only errcode.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;

public final class CartBuyAgainError extends Message {

	public static final Integer DEFAULT_ERRCODE = 0;

	public static final long serialVersionUID = 0L;

	/**
	 * Hide constructor
	 */
	private CartBuyAgainError(Builder builder) {
		this(builder.errcode);
		setBuilder(builder);
	}

	/**
	 *  Tag  errcode = 1;
	 */
	@ProtoField(tag = 1, type = INT32)
	public final Integer errcode;

	public CartBuyAgainError(Integer errcode) {
		this.errcode = errcode;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof CartBuyAgainError)) return false;
		CartBuyAgainError o = (CartBuyAgainError) obj;
		return equals(errcode, o.errcode);
	}

	@Override
	public int hashCode() {
		// An Integer hashes to its own value, so errcode 7 caches 7. An errcode of 0 or null
		// yields 0, which is also the unset marker, so those cases are recomputed on every call.
		int code = hashCode;
		return code != 0 ? code :
		(hashCode = errcode != null ? errcode.hashCode() : 0);
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<CartBuyAgainError> {

		public Integer errcode;

		public Builder() {
			super();
		}

		public Builder(CartBuyAgainError message) {
			super(message);
			if (message == null) return;
			this.errcode = message.errcode;
		}

		/**
		 *   errcode = 1;
		 */
		public Builder errcode(Integer errcode) {
			this.errcode = errcode;
			return this;
		}

		@Override
		public CartBuyAgainError build() {
			return new CartBuyAgainError(this);
		}
	}
}
