/*
 * Describes a shop category shown in chat: the shop and category ids, a title, an image URL and a
 * repeated list of product info entries. A nested Builder collects the values and build() hands
 * the builder to the message constructor, which stores the scalars as given and passes the list
 * through immutableCopyOf. equals and hashCode both cover the same five fields in declaration
 * order, and the hash is cached in the base-class hashCode field.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

public final class ChatMsgShopCategory extends Message {

	public static final long serialVersionUID = 0L;

	/**
	 * Default values per field; the constructors never apply them, so unset fields remain null.
	 */
	public static final Long DEFAULT_SHOP_ID = 0L;
	public static final Long DEFAULT_CATEGORY_ID = 0L;
	public static final String DEFAULT_CATEGORY_TITLE = "";
	public static final String DEFAULT_CATEGORY_IMAGE_URL = "";
	public static final List<ChatProductInfo> DEFAULT_CHAT_PRODUCT_INFOS = java.util.Collections.emptyList();

	@ProtoField(tag = 1, type = Message.Datatype.INT64)
	public final Long shop_id;

	@ProtoField(tag = 2, type = Message.Datatype.INT64)
	public final Long category_id;

	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String category_title;

	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String category_image_url;

	/**
	 * Tags jump from 4 to 6; tag numbers identify fields on the wire, so they must not be
	 * renumbered.
	 */
	@ProtoField(tag = 6, messageType = ChatProductInfo.class, label = Message.Label.REPEATED)
	public final List<ChatProductInfo> chat_product_infos;

	/**
	 * Only chat_product_infos goes through immutableCopyOf; the four scalars are kept as passed,
	 * null included.
	 */
	public ChatMsgShopCategory(Long shop_id, Long category_id, String category_title, String category_image_url, List<ChatProductInfo> chat_product_infos) {
		this.shop_id = shop_id;
		this.category_id = category_id;
		this.category_title = category_title;
		this.category_image_url = category_image_url;
		this.chat_product_infos = immutableCopyOf(chat_product_infos);
	}

	public ChatMsgShopCategory(Builder builder) {
		// setBuilder follows the delegated constructor because Java requires this(...) to be the
		// first statement.
		this(builder.shop_id, builder.category_id, builder.category_title, builder.category_image_url, builder.chat_product_infos);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		// Any object that is not a ChatMsgShopCategory, null included, compares unequal.
		if (!(obj instanceof ChatMsgShopCategory)) return false;
		ChatMsgShopCategory o = (ChatMsgShopCategory) obj;
		return equals(shop_id, o.shop_id)
				&& equals(category_id, o.category_id)
				&& equals(category_title, o.category_title)
				&& equals(category_image_url, o.category_image_url)
				&& equals(chat_product_infos, o.chat_product_infos);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Each field is folded in as result * 37 + fieldHash, starting from shop_id, so
			// changing field order changes the hash.
			result = shop_id != null ? shop_id.hashCode() : 0;
			result = result * 37 + (category_id != null ? category_id.hashCode() : 0);
			result = result * 37 + (category_title != null ? category_title.hashCode() : 0);
			result = result * 37 + (category_image_url != null ? category_image_url.hashCode() : 0);
			// A null list adds 1 rather than 0, unlike the scalar fields.
			result = result * 37 + (chat_product_infos != null ? chat_product_infos.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatMsgShopCategory> {

		public Long shop_id;
		public Long category_id;
		public String category_title;
		public String category_image_url;
		public List<ChatProductInfo> chat_product_infos;

		public Builder() {
		}

		public Builder(ChatMsgShopCategory message) {
			super(message);
			// With a null source every builder field stays null.
			if (message == null) return;
			this.shop_id = message.shop_id;
			this.category_id = message.category_id;
			this.category_title = message.category_title;
			this.category_image_url = message.category_image_url;
			// The list goes through copyOf; the scalars are assigned directly.
			this.chat_product_infos = copyOf(message.chat_product_infos);
		}

		public Builder shop_id(Long shop_id) {
			this.shop_id = shop_id;
			return this;
		}

		public Builder category_id(Long category_id) {
			this.category_id = category_id;
			return this;
		}

		public Builder category_title(String category_title) {
			this.category_title = category_title;
			return this;
		}

		public Builder category_image_url(String category_image_url) {
			this.category_image_url = category_image_url;
			return this;
		}

		public Builder chat_product_infos(List<ChatProductInfo> chat_product_infos) {
			// The list setter runs checkForNulls on its argument; the scalar setters store what
			// they receive unchanged.
			this.chat_product_infos = checkForNulls(chat_product_infos);
			return this;
		}

		@Override
		public ChatMsgShopCategory build() {
			// A fresh message is created on each call from the builder's current state.
			return new ChatMsgShopCategory(this);
		}
	}

}
