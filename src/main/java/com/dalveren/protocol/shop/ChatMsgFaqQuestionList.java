/*
 * Holds a list of FAQ questions with display titles as a Wire protocol buffer message. It carries
 * user and shop ids encoded as INT64, an FAQ id encoded as UINT64, and two repeated fields of
 * ChatMsgFaqQuestion and Translation messages. Lists go through a different helper at each stage:
 * builder setters use checkForNulls, the copy constructor uses copyOf, and the message constructor
 * stores what immutableCopyOf returns. equals and hashCode cover all five fields.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class ChatMsgFaqQuestionList extends Message {

	public static final long serialVersionUID = 0L;

	public static final Long DEFAULT_USER_ID = 0L;
	public static final Long DEFAULT_SHOP_ID = 0L;
	public static final Long DEFAULT_FAQ_ID = 0L;
	/**
	 * Like the scalar defaults, these empty lists are not applied by the constructors.
	 */
	public static final List<ChatMsgFaqQuestion> DEFAULT_QUESTIONS = Collections.emptyList();
	public static final List<Translation> DEFAULT_FIXED_TITLE = Collections.emptyList();

	/**
	 * user_id and shop_id are INT64 while faq_id is UINT64. All three are Java Long, so the
	 * annotation alone decides how each is encoded.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.INT64)
	public final Long user_id;

	@ProtoField(tag = 2, type = Message.Datatype.INT64)
	public final Long shop_id;

	@ProtoField(tag = 3, type = Message.Datatype.UINT64)
	public final Long faq_id;

	@ProtoField(tag = 4, messageType = ChatMsgFaqQuestion.class, label = Message.Label.REPEATED)
	public final List<ChatMsgFaqQuestion> questions;

	@ProtoField(tag = 5, messageType = Translation.class, label = Message.Label.REPEATED)
	public final List<Translation> fixed_title;

	public ChatMsgFaqQuestionList(
			Long user_id,
			Long shop_id,
			Long faq_id,
			List<ChatMsgFaqQuestion> questions,
			List<Translation> fixed_title) {
		this.user_id = user_id;
		this.shop_id = shop_id;
		this.faq_id = faq_id;
		// Stores the result of immutableCopyOf, not the caller's list reference.
		this.questions = immutableCopyOf(questions);
		this.fixed_title = immutableCopyOf(fixed_title);
	}

	public ChatMsgFaqQuestionList(Builder builder) {
		this(builder.user_id,
			 builder.shop_id,
			 builder.faq_id,
			 builder.questions,
			 builder.fixed_title);
		// Called after every field is assigned, passing the builder to the Wire base class.
		setBuilder(builder);
	}

	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof ChatMsgFaqQuestionList)) return false;
		ChatMsgFaqQuestionList other = (ChatMsgFaqQuestionList) obj;
		// List fields compare by List.equals, so two messages are equal only when their questions
		// and titles match element by element in the same order.
		return equals(user_id, other.user_id)
			&& equals(shop_id, other.shop_id)
			&& equals(faq_id, other.faq_id)
			&& equals(questions, other.questions)
			&& equals(fixed_title, other.fixed_title);
	}

	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = user_id != null ? user_id.hashCode() : 0;
			result = result * 37 + (shop_id != null ? shop_id.hashCode() : 0);
			result = result * 37 + (faq_id != null ? faq_id.hashCode() : 0);
			// A null list adds 1, the same amount an empty list adds, since List.hashCode of an
			// empty list is 1. Null and empty lists therefore hash alike.
			result = result * 37 + (questions != null ? questions.hashCode() : 1);
			result = result * 37 + (fixed_title != null ? fixed_title.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatMsgFaqQuestionList> {

		public Long user_id;
		public Long shop_id;
		public Long faq_id;
		public List<ChatMsgFaqQuestion> questions;
		public List<Translation> fixed_title;

		public Builder() {
			super();
		}

		public ChatMsgFaqQuestionList.Builder user_id(Long user_id) {
			this.user_id = user_id;
			return this;
		}

		public ChatMsgFaqQuestionList.Builder shop_id(Long shop_id) {
			this.shop_id = shop_id;
			return this;
		}

		public ChatMsgFaqQuestionList.Builder faq_id(Long faq_id) {
			this.faq_id = faq_id;
			return this;
		}

		public ChatMsgFaqQuestionList.Builder questions(List<ChatMsgFaqQuestion> questions) {
			// The list kept here is whatever checkForNulls returns. build() later passes it
			// through immutableCopyOf.
			this.questions = checkForNulls(questions);
			return this;
		}

		public ChatMsgFaqQuestionList.Builder fixed_title(List<Translation> fixed_title) {
			this.fixed_title = checkForNulls(fixed_title);
			return this;
		}

		public Builder(ChatMsgFaqQuestionList message) {
			super(message);
			if (message == null) return;
			this.user_id = message.user_id;
			this.shop_id = message.shop_id;
			this.faq_id = message.faq_id;
			// Lists are taken through copyOf rather than shared directly with the source message.
			this.questions = copyOf(message.questions);
			this.fixed_title = copyOf(message.fixed_title);
		}

		@Override
		public ChatMsgFaqQuestionList build() {
			// Unset scalar fields stay null; unset lists go to the constructor as null and are
			// handed to immutableCopyOf.
			return new ChatMsgFaqQuestionList(this);
		}
	}
}
