/*
 * Wire protobuf message describing one bundle entry by three optional int64 fields: itemid,
 * modelid and display_price, at tags 1 to 3. A Builder collects the values through chained
 * setters. build() passes them in that order to the public constructor, then setBuilder attaches
 * the base builder's state. Equality is checked field by field, and two nulls count as equal.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT64;

public final class CartBundleItem extends Message {

	public static final Long DEFAULT_ITEMID = 0L;
	public static final Long DEFAULT_MODELID = 0L;
	public static final Long DEFAULT_DISPLAY_PRICE = 0L;

	public static final long serialVersionUID = 0L;

	/**
	 * Hide constructor
	 */
	private CartBundleItem(Builder builder) {
		this(builder.itemid, builder.modelid, builder.display_price);
		setBuilder(builder);
	}

	/**
	 *  Tag  itemid = 1;
	 */
	@ProtoField(tag = 1, type = INT64)
	public final Long itemid;

	/**
	 *  Tag  modelid = 2;
	 */
	@ProtoField(tag = 2, type = INT64)
	public final Long modelid;

	/**
	 *  Tag  display_price = 3;
	 */
	@ProtoField(tag = 3, type = INT64)
	public final Long display_price;

	public CartBundleItem(Long itemid, Long modelid, Long display_price) {
		this.itemid = itemid;
		this.modelid = modelid;
		this.display_price = display_price;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof CartBundleItem)) return false;
		CartBundleItem o = (CartBundleItem) obj;
		return equals(itemid, o.itemid)
				&& equals(modelid, o.modelid)
				&& equals(display_price, o.display_price);
	}

	@Override
	public int hashCode() {
		// The hash combines the fields as (itemid*37 + modelid)*37 + display_price, with null
		// counted as 0, and caches the result in the inherited field. For example, 1, 2 and 3 give
		// (1*37+2)*37+3 = 1446. A result of 0 is recomputed on every call, since 0 marks an empty
		// cache.
		int code = hashCode;
		return code != 0 ? code :
		(hashCode = (((itemid != null ? itemid.hashCode() : 0) * 37
				+ (modelid != null ? modelid.hashCode() : 0)) * 37
				+ (display_price != null ? display_price.hashCode() : 0)));
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<CartBundleItem> {

		public Long itemid;
		public Long modelid;
		public Long display_price;

		public Builder() {
			super();
		}

		public Builder(CartBundleItem message) {
			super(message);
			if (message == null) return;
			this.itemid = message.itemid;
			this.modelid = message.modelid;
			this.display_price = message.display_price;
		}

		/**
		 *   itemid = 1;
		 */
		public Builder itemid(Long itemid) {
			this.itemid = itemid;
			return this;
		}

		/**
		 *   modelid = 2;
		 */
		public Builder modelid(Long modelid) {
			this.modelid = modelid;
			return this;
		}

		/**
		 *   display_price = 3;
		 */
		public Builder display_price(Long display_price) {
			this.display_price = display_price;
			return this;
		}

		@Override
		public CartBundleItem build() {
			return new CartBundleItem(this);
		}
	}
}
