/*
 * Models one item of an add-on deal as an immutable protobuf message: an id, a name, a repeated
 * list of image strings, price and price before discount as strings, stock, a discount, and the
 * fields field_future_int and field_future_str. The nested Builder collects the values, and
 * build() passes them to the constructor, which stores the image list through immutableCopyOf.
 * Messages of this type are the elements of ChatMsgAddOnDeal's item list, so any change to equals
 * or hashCode here also changes how whole deals compare and hash.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgAddOnDealItem extends Message {

	public static final long serialVersionUID = 0L;

	public static final Long DEFAULT_ITEM_ID = 0L;
	public static final String DEFAULT_NAME = "";
	public static final List<String> DEFAULT_IMAGE = Collections.emptyList();
	/**
	 * Both prices are strings, so equality compares their text exactly: "10.0" and "10.00" count
	 * as different.
	 */
	public static final String DEFAULT_PRICE = "";
	public static final Integer DEFAULT_STOCK = 0;
	public static final String DEFAULT_PRICE_BEFORE_DISCOUNT = "";
	public static final Long DEFAULT_FIELD_FUTURE_INT = 0L;
	public static final String DEFAULT_FIELD_FUTURE_STR = "";
	public static final Long DEFAULT_DISCOUNT = 0L;

	@ProtoField(tag = 1, type = Datatype.UINT64)
    public final Long item_id;

	@ProtoField(tag = 2, type = Datatype.STRING)
    public final String name;

	/**
	 * A repeated STRING field needs no messageType, since the Datatype already gives the element
	 * type.
	 */
	@ProtoField(tag = 3, type = Datatype.STRING, label = Label.REPEATED)
    public final List<String> image;

	@ProtoField(tag = 4, type = Datatype.STRING)
    public final String price;

	/**
	 * stock is UINT32 held in a signed Integer, so counts above 2147483647 show up negative in
	 * Java.
	 */
	@ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer stock;

	@ProtoField(tag = 6, type = Datatype.STRING)
    public final String price_before_discount;

	@ProtoField(tag = 7, type = Datatype.UINT64)
    public final Long field_future_int;

	@ProtoField(tag = 8, type = Datatype.STRING)
    public final String field_future_str;

	/**
	 * discount is a signed INT64, unlike item_id and field_future_int, which are UINT64 held in a
	 * signed Long.
	 */
	@ProtoField(tag = 9, type = Datatype.INT64)
    public final Long discount;

	public ChatMsgAddOnDealItem(Long item_id, String name, List<String> image, String price, Integer stock, String price_before_discount, Long field_future_int, String field_future_str, Long discount) {
		this.item_id = item_id;
		this.name = name;
		// The image list is stored through immutableCopyOf rather than as passed, while the other
		// fields keep the references they were given.
		this.image = immutableCopyOf(image);
		this.price = price;
		this.stock = stock;
		this.price_before_discount = price_before_discount;
		this.field_future_int = field_future_int;
		this.field_future_str = field_future_str;
		this.discount = discount;
	}

	public ChatMsgAddOnDealItem(Builder builder) {
		this(builder.item_id, builder.name, builder.image, builder.price, builder.stock, builder.price_before_discount, builder.field_future_int, builder.field_future_str, builder.discount);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ChatMsgAddOnDealItem)) return false;
		ChatMsgAddOnDealItem o = (ChatMsgAddOnDealItem)other;
		// The image lists are compared with List.equals, so the same strings in a different order
		// make two items unequal.
		return equals(item_id, o.item_id)
				&& equals(name, o.name)
				&& equals(image, o.image)
				&& equals(price, o.price)
				&& equals(stock, o.stock)
				&& equals(price_before_discount, o.price_before_discount)
				&& equals(field_future_int, o.field_future_int)
				&& equals(field_future_str, o.field_future_str)
				&& equals(discount, o.discount);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = item_id != null ? item_id.hashCode() : 0;
			result = result * 37 + (name != null ? name.hashCode() : 0);
			// A null image list adds 1, the same as an empty list's hash. With only item_id=1 set,
			// the running value goes 1, then 37, then 1370 after the image step; later
			// multiplications by 37 overflow and wrap around silently in int arithmetic.
			result = result * 37 + (image != null ? image.hashCode() : 1);
			result = result * 37 + (price != null ? price.hashCode() : 0);
			result = result * 37 + (stock != null ? stock.hashCode() : 0);
			result = result * 37 + (price_before_discount != null ? price_before_discount.hashCode() : 0);
			result = result * 37 + (field_future_int != null ? field_future_int.hashCode() : 0);
			result = result * 37 + (field_future_str != null ? field_future_str.hashCode() : 0);
			result = result * 37 + (discount != null ? discount.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatMsgAddOnDealItem> {

		public Long item_id;
		public String name;
		public List<String> image;
		public String price;
		public Integer stock;
		public String price_before_discount;
		public Long field_future_int;
		public String field_future_str;
		public Long discount;

		public Builder() {
		}

		public Builder(ChatMsgAddOnDealItem message) {
			super(message);
			if (message == null) return;
			this.item_id = message.item_id;
			this.name = message.name;
			// The image list is taken through copyOf rather than by reference, so edits on the
			// builder stay apart from the message's list.
			this.image = copyOf(message.image);
			this.price = message.price;
			this.stock = message.stock;
			this.price_before_discount = message.price_before_discount;
			this.field_future_int = message.field_future_int;
			this.field_future_str = message.field_future_str;
			this.discount = message.discount;
		}

		public Builder item_id(Long item_id) {
			this.item_id = item_id;
			return this;
		}

		public Builder name(String name) {
			this.name = name;
			return this;
		}

		public Builder image(List<String> image) {
			// checkForNulls screens the list for null elements when it is set, before build() ever
			// sees it.
			this.image = checkForNulls(image);
			return this;
		}

		public Builder price(String price) {
			this.price = price;
			return this;
		}

		public Builder stock(Integer stock) {
			this.stock = stock;
			return this;
		}

		public Builder price_before_discount(String price_before_discount) {
			this.price_before_discount = price_before_discount;
			return this;
		}

		public Builder field_future_int(Long field_future_int) {
			this.field_future_int = field_future_int;
			return this;
		}

		public Builder field_future_str(String field_future_str) {
			this.field_future_str = field_future_str;
			return this;
		}

		public Builder discount(Long discount) {
			this.discount = discount;
			return this;
		}

		@Override
		public ChatMsgAddOnDealItem build() {
			return new ChatMsgAddOnDealItem(this);
		}
	}

}
