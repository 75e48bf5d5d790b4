/*
 * Describes an add-on deal as an immutable protobuf message: shop and deal ids, start and end
 * times, a name, a type, a user name, one nested ChatMsgAddOnDealRule, a repeated list of
 * ChatMsgAddOnDealItem and a landing page URL. Values are gathered in the nested Builder, and
 * build() hands them to the constructor, which stores the item list through immutableCopyOf. A
 * Builder made from a message takes the list back through copyOf so it can be edited apart from
 * the message. equals and hashCode reach into the nested rule and items through their own equals
 * and hashCode.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgAddOnDeal extends Message {

	public static final long serialVersionUID = 0L;

	/**
	 * None of the DEFAULT_ constants are read by the constructor or the Builder; unset scalar
	 * fields stay null in the message.
	 */
	public static final Long DEFAULT_SHOP_ID = 0L;
	public static final Long DEFAULT_ADD_ON_DEAL_ID = 0L;
	/**
	 * start_time and end_time are UINT32 on the wire but held in a signed Integer. A value above
	 * 2147483647 therefore reads back negative; for example, 3000000000 becomes -1294967296.
	 */
	public static final Integer DEFAULT_START_TIME = 0;
	public static final Integer DEFAULT_END_TIME = 0;
	public static final String DEFAULT_NAME = "";
	public static final Integer DEFAULT_TYPE = 0;
	public static final String DEFAULT_USER_NAME = "";
	public static final List<ChatMsgAddOnDealItem> DEFAULT_ADD_ON_DEAL_ITEM_LIST = Collections.emptyList();
	public static final String DEFAULT_LANDING_PAGE_URL = "";

	/**
	 * Tag numbers identify each field in the encoded bytes. Changing or reusing a tag breaks
	 * decoding of data written under the old number, while renaming the Java field does not.
	 */
	@ProtoField(tag = 1, type = Datatype.INT64)
    public final Long shop_id;

	/**
	 * This id is UINT64 held in a signed Long, so ids above Long.MAX_VALUE appear negative in
	 * Java, whereas shop_id is a signed INT64.
	 */
	@ProtoField(tag = 2, type = Datatype.UINT64)
    public final Long add_on_deal_id;

	@ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer start_time;

	@ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer end_time;

	@ProtoField(tag = 5, type = Datatype.STRING)
    public final String name;

	@ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer type;

	@ProtoField(tag = 7, type = Datatype.STRING)
    public final String user_name;

	/**
	 * No Datatype is given, so the field is encoded as a nested message of its declared type,
	 * ChatMsgAddOnDealRule.
	 */
	@ProtoField(tag = 8)
    public final ChatMsgAddOnDealRule add_on_deal_rule;

	/**
	 * The repeated field names its messageType explicitly because the element type of a List is
	 * erased at runtime.
	 */
	@ProtoField(tag = 9, messageType = ChatMsgAddOnDealItem.class, label = Label.REPEATED)
    public final List<ChatMsgAddOnDealItem> add_on_deal_item_list;

	@ProtoField(tag = 10, type = Datatype.STRING)
    public final String landing_page_url;

	public ChatMsgAddOnDeal(Long shop_id, Long add_on_deal_id, Integer start_time, Integer end_time, String name, Integer type, String user_name, ChatMsgAddOnDealRule add_on_deal_rule, List<ChatMsgAddOnDealItem> add_on_deal_item_list, String landing_page_url) {
		this.shop_id = shop_id;
		this.add_on_deal_id = add_on_deal_id;
		this.start_time = start_time;
		this.end_time = end_time;
		this.name = name;
		this.type = type;
		this.user_name = user_name;
		this.add_on_deal_rule = add_on_deal_rule;
		// The item list is stored through immutableCopyOf rather than as passed, so later changes
		// to the builder's list are not meant to reach this message.
		this.add_on_deal_item_list = immutableCopyOf(add_on_deal_item_list);
		this.landing_page_url = landing_page_url;
	}

	public ChatMsgAddOnDeal(Builder builder) {
		// Fields are set through this(...) before setBuilder runs; this is the only constructor
		// that build() calls.
		this(builder.shop_id, builder.add_on_deal_id, builder.start_time, builder.end_time, builder.name, builder.type, builder.user_name, builder.add_on_deal_rule, builder.add_on_deal_item_list, builder.landing_page_url);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof ChatMsgAddOnDeal)) return false;
		ChatMsgAddOnDeal o = (ChatMsgAddOnDeal)other;
		return equals(shop_id, o.shop_id)
				&& equals(add_on_deal_id, o.add_on_deal_id)
				&& equals(start_time, o.start_time)
				&& equals(end_time, o.end_time)
				&& equals(name, o.name)
				&& equals(type, o.type)
				&& equals(user_name, o.user_name)
				&& equals(add_on_deal_rule, o.add_on_deal_rule)
				&& equals(add_on_deal_item_list, o.add_on_deal_item_list)
				&& equals(landing_page_url, o.landing_page_url);
	}

	@Override
	public int hashCode() {
		// The cached hash is used only when it is non-zero; a computed value of 0 is recomputed on
		// every call.
		int result = hashCode;
		if (result == 0) {
			result = shop_id != null ? shop_id.hashCode() : 0;
			result = result * 37 + (add_on_deal_id != null ? add_on_deal_id.hashCode() : 0);
			result = result * 37 + (start_time != null ? start_time.hashCode() : 0);
			result = result * 37 + (end_time != null ? end_time.hashCode() : 0);
			result = result * 37 + (name != null ? name.hashCode() : 0);
			result = result * 37 + (type != null ? type.hashCode() : 0);
			result = result * 37 + (user_name != null ? user_name.hashCode() : 0);
			result = result * 37 + (add_on_deal_rule != null ? add_on_deal_rule.hashCode() : 0);
			// A null list contributes 1, which equals the List.hashCode of an empty list, so a
			// null list and an empty list hash alike.
			result = result * 37 + (add_on_deal_item_list != null ? add_on_deal_item_list.hashCode() : 1);
			result = result * 37 + (landing_page_url != null ? landing_page_url.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatMsgAddOnDeal> {

		public Long shop_id;
		public Long add_on_deal_id;
		public Integer start_time;
		public Integer end_time;
		public String name;
		public Integer type;
		public String user_name;
		public ChatMsgAddOnDealRule add_on_deal_rule;
		public List<ChatMsgAddOnDealItem> add_on_deal_item_list;
		public String landing_page_url;

		public Builder() {
		}

		public Builder(ChatMsgAddOnDeal message) {
			super(message);
			if (message == null) return;
			this.shop_id = message.shop_id;
			this.add_on_deal_id = message.add_on_deal_id;
			this.start_time = message.start_time;
			this.end_time = message.end_time;
			this.name = message.name;
			this.type = message.type;
			this.user_name = message.user_name;
			this.add_on_deal_rule = message.add_on_deal_rule;
			// The list is taken through copyOf rather than by reference, keeping builder edits
			// apart from the message's list.
			this.add_on_deal_item_list = copyOf(message.add_on_deal_item_list);
			this.landing_page_url = message.landing_page_url;
		}

		public Builder shop_id(Long shop_id) {
			this.shop_id = shop_id;
			return this;
		}

		public Builder add_on_deal_id(Long add_on_deal_id) {
			this.add_on_deal_id = add_on_deal_id;
			return this;
		}

		public Builder start_time(Integer start_time) {
			this.start_time = start_time;
			return this;
		}

		public Builder end_time(Integer end_time) {
			this.end_time = end_time;
			return this;
		}

		public Builder name(String name) {
			this.name = name;
			return this;
		}

		public Builder type(Integer type) {
			this.type = type;
			return this;
		}

		public Builder user_name(String user_name) {
			this.user_name = user_name;
			return this;
		}

		public Builder add_on_deal_rule(ChatMsgAddOnDealRule add_on_deal_rule) {
			this.add_on_deal_rule = add_on_deal_rule;
			return this;
		}

		public Builder add_on_deal_item_list(List<ChatMsgAddOnDealItem> add_on_deal_item_list) {
			// Passing the list through checkForNulls lets a null element be rejected when the list
			// is set rather than later.
			this.add_on_deal_item_list = checkForNulls(add_on_deal_item_list);
			return this;
		}

		public Builder landing_page_url(String landing_page_url) {
			this.landing_page_url = landing_page_url;
			return this;
		}

		@Override
		public ChatMsgAddOnDeal build() {
			return new ChatMsgAddOnDeal(this);
		}
	}

}
