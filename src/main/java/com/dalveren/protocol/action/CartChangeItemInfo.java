/*
 * Wire protobuf message pairing a required int64 shopid with two optional CartItemBrief entries,
 * old_item and new_item, at tags 1 to 3. Values go into a Builder through chained setters. build()
 * first runs checkRequiredFields, so a builder without shopid fails before the private constructor
 * stores the fields and attaches builder state. Equality and hashing cover all three fields, and
 * the nested messages are hashed through their own hashCode.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class CartChangeItemInfo extends Message {

	public static final Long DEFAULT_SHOPID = 0L;

	public static final long serialVersionUID = 0L;

	/**
	 * Hide constructor
	 */
	private CartChangeItemInfo(Builder builder) {
		this(builder.shopid, builder.old_item, builder.new_item);
		setBuilder(builder);
	}

	@ProtoField(label = REQUIRED, tag = 1, type = INT64)
	public final Long shopid;

	/**
	 *  Tag  old_item = 2;
	 */
	@ProtoField(tag = 2)
	public final CartItemBrief old_item;

	/**
	 *  Tag  new_item = 3;
	 */
	@ProtoField(tag = 3)
	public final CartItemBrief new_item;

	/**
	 * Calling this constructor directly skips the required-field check that build() performs, so
	 * shopid may be null here.
	 */
	public CartChangeItemInfo(Long shopid, CartItemBrief old_item, CartItemBrief new_item) {
		this.shopid = shopid;
		this.old_item = old_item;
		this.new_item = new_item;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof CartChangeItemInfo)) return false;
		CartChangeItemInfo o = (CartChangeItemInfo) obj;
		return equals(shopid, o.shopid)
				&& equals(old_item, o.old_item)
				&& equals(new_item, o.new_item);
	}

	@Override
	public int hashCode() {
		int code = hashCode;
		// The fields combine as (shopid*37 + old_item)*37 + new_item, with nulls counting as 0.
		// For example, shopid 2 alone gives (2*37+0)*37+0 = 2738.
		return code != 0 ? code :
		(hashCode = (((shopid != null ? shopid.hashCode() : 0) * 37
				+ (old_item != null ? old_item.hashCode() : 0)) * 37
				+ (new_item != null ? new_item.hashCode() : 0)));
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<CartChangeItemInfo> {

		public Long shopid;
		public CartItemBrief old_item;
		public CartItemBrief new_item;

		public Builder() {
			super();
		}

		public Builder(CartChangeItemInfo message) {
			super(message);
			if (message == null) return;
			this.shopid = message.shopid;
			this.old_item = message.old_item;
			this.new_item = message.new_item;
		}

		public Builder shopid(Long shopid) {
			this.shopid = shopid;
			return this;
		}

		/**
		 *   old_item = 2;
		 */
		public Builder old_item(CartItemBrief old_item) {
			this.old_item = old_item;
			return this;
		}

		/**
		 *   new_item = 3;
		 */
		public Builder new_item(CartItemBrief new_item) {
			this.new_item = new_item;
			return this;
		}

		@Override
		public CartChangeItemInfo build() {
			checkRequiredFields();
			return new CartChangeItemInfo(this);
		}
	}
}
