/*
 * Represents a prompt asking for FAQ feedback as a Wire protocol buffer message. It carries a
 * feedback_sent flag, the ids of user, shop, FAQ and question, and an opaque byte payload.
 * Instances come from the nested Builder: build() passes the builder to a constructor that
 * forwards the six fields to the all-arguments constructor. equals and hashCode walk the same six
 * fields in tag order.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ChatMsgFaqFeedbackPrompt extends Message {

	public static final long serialVersionUID = 0L;

	/**
	 * The constructors never substitute these defaults, so an unset field reads as null rather
	 * than false or 0.
	 */
	public static final Boolean DEFAULT_FEEDBACK_SENT = false;
	public static final Long DEFAULT_USERID = 0L;
	public static final Long DEFAULT_SHOPID = 0L;
	public static final Long DEFAULT_FAQ_ID = 0L;
	public static final Long DEFAULT_QUESTION_ID = 0L;
	public static final ByteString DEFAULT_PASS_THROUGH_DATA = ByteString.EMPTY;

	/**
	 * feedback_sent is tag 1 here, and each id sits one tag lower than in ChatMsgFaqFeedback. The
	 * two messages therefore cannot be decoded as each other.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.BOOL)
	public final Boolean feedback_sent;

	@ProtoField(tag = 2, type = Message.Datatype.UINT64)
	public final Long userid;

	@ProtoField(tag = 3, type = Message.Datatype.UINT64)
	public final Long shopid;

	@ProtoField(tag = 4, type = Message.Datatype.UINT64)
	public final Long faq_id;

	@ProtoField(tag = 5, type = Message.Datatype.UINT64)
	public final Long question_id;

	@ProtoField(tag = 6, type = Message.Datatype.BYTES)
	public final ByteString pass_through_data;

	public ChatMsgFaqFeedbackPrompt(
			Boolean feedback_sent,
			Long userid,
			Long shopid,
			Long faq_id,
			Long question_id,
			ByteString pass_through_data) {
		this.feedback_sent = feedback_sent;
		this.userid = userid;
		this.shopid = shopid;
		this.faq_id = faq_id;
		this.question_id = question_id;
		this.pass_through_data = pass_through_data;
	}

	public ChatMsgFaqFeedbackPrompt(Builder builder) {
		this(builder.feedback_sent,
			 builder.userid,
			 builder.shopid,
			 builder.faq_id,
			 builder.question_id,
			 builder.pass_through_data);
		// Must come after this(...), which Java requires first, and passes the builder to the Wire
		// base class.
		setBuilder(builder);
	}

	public boolean equals(Object obj) {
		if (obj == this) return true;
		// The class is final, so instanceof accepts only this exact type.
		if (!(obj instanceof ChatMsgFaqFeedbackPrompt)) return false;
		ChatMsgFaqFeedbackPrompt other = (ChatMsgFaqFeedbackPrompt) obj;
		return equals(feedback_sent, other.feedback_sent)
			&& equals(userid, other.userid)
			&& equals(shopid, other.shopid)
			&& equals(faq_id, other.faq_id)
			&& equals(question_id, other.question_id)
			&& equals(pass_through_data, other.pass_through_data);
	}

	public int hashCode() {
		// Zero marks the cache as empty, so a result that hashes to 0 is recomputed on each call.
		// Example: feedback_sent false contributes Boolean.FALSE.hashCode() = 1237, and userid 5
		// then gives 1237*37 + 5 = 45774. Null fields add 0 after the multiply.
		int result = hashCode;
		if (result == 0) {
			result = feedback_sent != null ? feedback_sent.hashCode() : 0;
			result = result * 37 + (userid != null ? userid.hashCode() : 0);
			result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
			result = result * 37 + (faq_id != null ? faq_id.hashCode() : 0);
			result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
			result = result * 37 + (pass_through_data != null ? pass_through_data.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatMsgFaqFeedbackPrompt> {

		public Boolean feedback_sent;
		public Long userid;
		public Long shopid;
		public Long faq_id;
		public Long question_id;
		public ByteString pass_through_data;

		public Builder() {
			super();
		}

		public ChatMsgFaqFeedbackPrompt.Builder feedback_sent(Boolean feedback_sent) {
			this.feedback_sent = feedback_sent;
			return this;
		}

		public ChatMsgFaqFeedbackPrompt.Builder userid(Long userid) {
			this.userid = userid;
			return this;
		}

		public ChatMsgFaqFeedbackPrompt.Builder shopid(Long shopid) {
			this.shopid = shopid;
			return this;
		}

		public ChatMsgFaqFeedbackPrompt.Builder faq_id(Long faq_id) {
			this.faq_id = faq_id;
			return this;
		}

		public ChatMsgFaqFeedbackPrompt.Builder question_id(Long question_id) {
			this.question_id = question_id;
			return this;
		}

		public ChatMsgFaqFeedbackPrompt.Builder pass_through_data(ByteString pass_through_data) {
			this.pass_through_data = pass_through_data;
			return this;
		}

		public Builder(ChatMsgFaqFeedbackPrompt message) {
			super(message);
			// A null source leaves the builder empty, just like new Builder().
			if (message == null) return;
			this.feedback_sent = message.feedback_sent;
			this.userid = message.userid;
			this.shopid = message.shopid;
			this.faq_id = message.faq_id;
			this.question_id = message.question_id;
			this.pass_through_data = message.pass_through_data;
		}

		@Override
		public ChatMsgFaqFeedbackPrompt build() {
			// Unset fields pass through as null; nothing here enforces required values.
			return new ChatMsgFaqFeedbackPrompt(this);
		}
	}
}
