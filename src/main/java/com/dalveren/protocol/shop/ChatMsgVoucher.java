/*
 * Represents a shop voucher sent in chat: a shop id, a promotion id and a voucher code string. A
 * nested Builder sets the fields and build() hands itself to the message constructor, which stores
 * each value as given. equals compares all three fields and hashCode combines them once, then
 * caches the result.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatMsgVoucher extends Message {

	public static final long serialVersionUID = 0L;

	/**
	 * Declared defaults are not applied by either constructor; an unset field stays null.
	 */
	public static final Long DEFAULT_SHOP_ID = 0L;
	public static final Long DEFAULT_PROMOTION_ID = 0L;
	public static final String DEFAULT_VOUCHER_CODE = "";

	@ProtoField(tag = 1, type = Message.Datatype.INT64)
	public final Long shop_id;

	@ProtoField(tag = 2, type = Message.Datatype.INT64)
	public final Long promotion_id;

	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String voucher_code;

	public ChatMsgVoucher(Long shop_id, Long promotion_id, String voucher_code) {
		this.shop_id = shop_id;
		this.promotion_id = promotion_id;
		this.voucher_code = voucher_code;
	}

	public ChatMsgVoucher(Builder builder) {
		this(builder.shop_id, builder.promotion_id, builder.voucher_code);
		// setBuilder runs after the fields are assigned, since this(...) must come first.
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof ChatMsgVoucher)) return false;
		ChatMsgVoucher o = (ChatMsgVoucher) obj;
		return equals(shop_id, o.shop_id)
				&& equals(promotion_id, o.promotion_id)
				&& equals(voucher_code, o.voucher_code);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example: shop_id 1L with the other two fields null gives 1, then 1 * 37 + 0 = 37,
			// then 37 * 37 + 0 = 1369, which is cached.
			result = shop_id != null ? shop_id.hashCode() : 0;
			result = result * 37 + (promotion_id != null ? promotion_id.hashCode() : 0);
			result = result * 37 + (voucher_code != null ? voucher_code.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatMsgVoucher> {

		public Long shop_id;
		public Long promotion_id;
		public String voucher_code;

		public Builder() {
		}

		public Builder(ChatMsgVoucher message) {
			super(message);
			// A null source leaves all three builder fields null.
			if (message == null) return;
			this.shop_id = message.shop_id;
			this.promotion_id = message.promotion_id;
			this.voucher_code = message.voucher_code;
		}

		public Builder shop_id(Long shop_id) {
			this.shop_id = shop_id;
			return this;
		}

		public Builder promotion_id(Long promotion_id) {
			this.promotion_id = promotion_id;
			return this;
		}

		public Builder voucher_code(String voucher_code) {
			this.voucher_code = voucher_code;
			return this;
		}

		@Override
		public ChatMsgVoucher build() {
			// Each call creates a new message from the builder's current values.
			return new ChatMsgVoucher(this);
		}
	}

}
