/*
 * Holds a shop FAQ chat message: user, shop and FAQ ids, an opening text, and three repeated lists
 * of categories, translation types and chatbot intents. Callers fill a nested Builder field by
 * field and call build(), which passes the builder to the message constructor. That constructor
 * stores the scalars as given and passes each list through immutableCopyOf. Instances are
 * final-field value objects: equals compares all seven fields in order, and hashCode folds the
 * same fields into a cached int.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

public final class ChatMsgNewFaq extends Message {

	public static final long serialVersionUID = 0L;

	/**
	 * Default values for each field; neither constructor applies them, so a field the builder
	 * never set stays null on the message.
	 */
	public static final Long DEFAULT_USER_ID = 0L;
	public static final Long DEFAULT_SHOP_ID = 0L;
	public static final Long DEFAULT_FAQ_ID = 0L;
	public static final String DEFAULT_OPENING = "";
	public static final List<ChatMsgNewFaqCategory> DEFAULT_CATEGORIES = java.util.Collections.emptyList();
	public static final List<ChatMsgFaqTranslationType> DEFAULT_OTHER_FAQ_TYPES = java.util.Collections.emptyList();
	public static final List<ChatMsgFaqChatbotIntent> DEFAULT_INTENT = java.util.Collections.emptyList();

	@ProtoField(tag = 1, type = Message.Datatype.INT64)
	public final Long user_id;

	@ProtoField(tag = 2, type = Message.Datatype.INT64)
	public final Long shop_id;

	/**
	 * Unlike the two INT64 ids, faq_id is UINT64 held in a signed Long, so a value above
	 * Long.MAX_VALUE reads back as negative in Java.
	 */
	@ProtoField(tag = 3, type = Message.Datatype.UINT64)
	public final Long faq_id;

	@ProtoField(tag = 4, type = Message.Datatype.STRING)
	public final String opening;

	/**
	 * The three repeated fields keep their element order from the builder's lists.
	 */
	@ProtoField(tag = 5, messageType = ChatMsgNewFaqCategory.class, label = Message.Label.REPEATED)
	public final List<ChatMsgNewFaqCategory> categories;

	@ProtoField(tag = 6, messageType = ChatMsgFaqTranslationType.class, label = Message.Label.REPEATED)
	public final List<ChatMsgFaqTranslationType> other_faq_types;

	@ProtoField(tag = 7, messageType = ChatMsgFaqChatbotIntent.class, label = Message.Label.REPEATED)
	public final List<ChatMsgFaqChatbotIntent> intent;

	/**
	 * Scalars are stored as passed, including null; only the three lists go through
	 * immutableCopyOf.
	 */
	public ChatMsgNewFaq(Long user_id, Long shop_id, Long faq_id, String opening, List<ChatMsgNewFaqCategory> categories, List<ChatMsgFaqTranslationType> other_faq_types, List<ChatMsgFaqChatbotIntent> intent) {
		this.user_id = user_id;
		this.shop_id = shop_id;
		this.faq_id = faq_id;
		this.opening = opening;
		this.categories = immutableCopyOf(categories);
		this.other_faq_types = immutableCopyOf(other_faq_types);
		this.intent = immutableCopyOf(intent);
	}

	public ChatMsgNewFaq(Builder builder) {
		// Java requires the this(...) delegation first, so setBuilder runs only after every field
		// is assigned.
		this(builder.user_id, builder.shop_id, builder.faq_id, builder.opening, builder.categories, builder.other_faq_types, builder.intent);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		// The instanceof test rejects null and any other message type before the cast.
		if (!(obj instanceof ChatMsgNewFaq)) return false;
		ChatMsgNewFaq o = (ChatMsgNewFaq) obj;
		return equals(user_id, o.user_id)
				&& equals(shop_id, o.shop_id)
				&& equals(faq_id, o.faq_id)
				&& equals(opening, o.opening)
				&& equals(categories, o.categories)
				&& equals(other_faq_types, o.other_faq_types)
				&& equals(intent, o.intent);
	}

	@Override
	public int hashCode() {
		// The base-class hashCode field caches the result; 0 means not yet computed, so a hash
		// that really is 0 is recomputed on every call.
		int result = hashCode;
		if (result == 0) {
			result = user_id != null ? user_id.hashCode() : 0;
			result = result * 37 + (shop_id != null ? shop_id.hashCode() : 0);
			result = result * 37 + (faq_id != null ? faq_id.hashCode() : 0);
			result = result * 37 + (opening != null ? opening.hashCode() : 0);
			// A null list contributes 1 and a null scalar contributes 0, so null in different
			// positions shifts the result differently.
			result = result * 37 + (categories != null ? categories.hashCode() : 1);
			result = result * 37 + (other_faq_types != null ? other_faq_types.hashCode() : 1);
			result = result * 37 + (intent != null ? intent.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatMsgNewFaq> {

		public Long user_id;
		public Long shop_id;
		public Long faq_id;
		public String opening;
		public List<ChatMsgNewFaqCategory> categories;
		public List<ChatMsgFaqTranslationType> other_faq_types;
		public List<ChatMsgFaqChatbotIntent> intent;

		public Builder() {
		}

		public Builder(ChatMsgNewFaq message) {
			super(message);
			// A null source leaves every builder field null, the same as the no-argument
			// constructor.
			if (message == null) return;
			this.user_id = message.user_id;
			this.shop_id = message.shop_id;
			this.faq_id = message.faq_id;
			this.opening = message.opening;
			// Lists go through copyOf while scalar fields are assigned directly.
			this.categories = copyOf(message.categories);
			this.other_faq_types = copyOf(message.other_faq_types);
			this.intent = copyOf(message.intent);
		}

		public Builder user_id(Long user_id) {
			this.user_id = user_id;
			return this;
		}

		public Builder shop_id(Long shop_id) {
			this.shop_id = shop_id;
			return this;
		}

		public Builder faq_id(Long faq_id) {
			this.faq_id = faq_id;
			return this;
		}

		public Builder opening(String opening) {
			this.opening = opening;
			return this;
		}

		public Builder categories(List<ChatMsgNewFaqCategory> categories) {
			// Each list setter passes its argument through checkForNulls before storing it, which
			// the scalar setters do not do.
			this.categories = checkForNulls(categories);
			return this;
		}

		public Builder other_faq_types(List<ChatMsgFaqTranslationType> other_faq_types) {
			this.other_faq_types = checkForNulls(other_faq_types);
			return this;
		}

		public Builder intent(List<ChatMsgFaqChatbotIntent> intent) {
			this.intent = checkForNulls(intent);
			return this;
		}

		@Override
		public ChatMsgNewFaq build() {
			// Each call builds a new message from the builder's current fields, so one builder can
			// produce several messages.
			return new ChatMsgNewFaq(this);
		}
	}

}
