/*
 * Wire protobuf message holding a repeated list of CartBundleItem entries under tag 1. Callers
 * fill a Builder, whose bundle_items setter passes the list through checkForNulls. build() hands
 * the builder to the private constructor, which stores the list through immutableCopyOf and then
 * attaches the builder's base-class state via setBuilder. equals and hashCode look only at that
 * list, and the hash is cached in the inherited hashCode field.
 */
package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import static com.squareup.wire.Message.Label.REPEATED;

public final class CartBundle extends Message {

	public static final List<CartBundleItem> DEFAULT_BUNDLE_ITEMS = Collections.emptyList();

	public static final long serialVersionUID = 0L;

	/**
	 * Hide constructor
	 */
	private CartBundle(Builder builder) {
		this(builder.bundle_items);
		setBuilder(builder);
	}

	@ProtoField(label = REPEATED, messageType = CartBundleItem.class, tag = 1)
	public final List<CartBundleItem> bundle_items;

	//Tag  bundle_items = 1;
	public CartBundle(List<CartBundleItem> bundle_items) {
		this.bundle_items = immutableCopyOf(bundle_items);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof CartBundle)) return false;
		CartBundle o = (CartBundle) obj;
		return equals(bundle_items, o.bundle_items);
	}

	@Override
	public int hashCode() {
		// A cached value of 0 means the hash has not been computed yet. A null list hashes to 1;
		// otherwise the List's own hash is used.
		int code = hashCode;
		return code != 0 ? code :
		(hashCode = bundle_items != null ? bundle_items.hashCode() : 1);
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<CartBundle> {

		public List<CartBundleItem> bundle_items;

		public Builder() {
			super();
		}

		public Builder(CartBundle message) {
			super(message);
			if (message == null) return;
			this.bundle_items = copyOf(message.bundle_items);
		}

		/**
		 *   bundle_items = 1;
		 */
		public Builder bundle_items(List<CartBundleItem> bundle_items) {
			this.bundle_items = checkForNulls(bundle_items);
			return this;
		}

		@Override
		public CartBundle build() {
			return new CartBundle(this);
		}
	}
}
