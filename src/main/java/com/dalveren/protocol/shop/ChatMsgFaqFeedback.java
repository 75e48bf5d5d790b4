/*
 * Holds one FAQ feedback record as a Wire protocol buffer message with eight tagged fields: a
 * message id, a helpful flag, free text, the ids of user, shop, FAQ and question, and an opaque
 * byte payload. Values are gathered in the nested Builder. Its build() passes the builder to the
 * Builder-taking constructor, which forwards every field to the all-arguments constructor. equals
 * and hashCode cover the same eight fields, and hashCode caches its result in the inherited
 * hashCode field.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class ChatMsgFaqFeedback extends Message {

	public static final long serialVersionUID = 0L;

	/**
	 * The constructors never apply these defaults, so an unset field stays null. Code that wants
	 * the default value must fall back to the matching constant itself.
	 */
	public static final Long DEFAULT_FEEDBACK_MSG_ID = 0L;
	public static final Boolean DEFAULT_HELPFUL = false;
	public static final String DEFAULT_TEXT = "";
	public static final Long DEFAULT_USERID = 0L;
	public static final Long DEFAULT_SHOPID = 0L;
	public static final Long DEFAULT_FAQ_ID = 0L;
	public static final Long DEFAULT_QUESTION_ID = 0L;
	public static final ByteString DEFAULT_PASS_THROUGH_DATA = ByteString.EMPTY;

	/**
	 * Each value is identified on the wire by its tag number, not its name, so renumbering a tag
	 * breaks compatibility with already encoded data. UINT64 values above Long.MAX_VALUE appear in
	 * Java as negative longs.
	 */
	@ProtoField(tag = 1, type = Message.Datatype.UINT64)
	public final Long feedback_msg_id;

	@ProtoField(tag = 2, type = Message.Datatype.BOOL)
	public final Boolean helpful;

	@ProtoField(tag = 3, type = Message.Datatype.STRING)
	public final String text;

	@ProtoField(tag = 4, type = Message.Datatype.UINT64)
	public final Long userid;

	@ProtoField(tag = 5, type = Message.Datatype.UINT64)
	public final Long shopid;

	@ProtoField(tag = 6, type = Message.Datatype.UINT64)
	public final Long faq_id;

	@ProtoField(tag = 7, type = Message.Datatype.UINT64)
	public final Long question_id;

	@ProtoField(tag = 8, type = Message.Datatype.BYTES)
	public final ByteString pass_through_data;

	public ChatMsgFaqFeedback(
			Long feedback_msg_id,
			Boolean helpful,
			String text,
			Long userid,
			Long shopid,
			Long faq_id,
			Long question_id,
			ByteString pass_through_data) {
		this.feedback_msg_id = feedback_msg_id;
		this.helpful = helpful;
		this.text = text;
		this.userid = userid;
		this.shopid = shopid;
		this.faq_id = faq_id;
		this.question_id = question_id;
		this.pass_through_data = pass_through_data;
	}

	public ChatMsgFaqFeedback(Builder builder) {
		this(builder.feedback_msg_id,
			 builder.helpful,
			 builder.text,
			 builder.userid,
			 builder.shopid,
			 builder.faq_id,
			 builder.question_id,
			 builder.pass_through_data);
		// Runs only after this(...) has assigned every final field, and hands the builder to the
		// Wire base class.
		setBuilder(builder);
	}

	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof ChatMsgFaqFeedback)) return false;
		ChatMsgFaqFeedback other = (ChatMsgFaqFeedback) obj;
		// Because the class is final, the instanceof check admits only ChatMsgFaqFeedback
		// instances. The fields are then compared in declaration order, stopping at the first
		// mismatch.
		return equals(feedback_msg_id, other.feedback_msg_id)
			&& equals(helpful, other.helpful)
			&& equals(text, other.text)
			&& equals(userid, other.userid)
			&& equals(shopid, other.shopid)
			&& equals(faq_id, other.faq_id)
			&& equals(question_id, other.question_id)
			&& equals(pass_through_data, other.pass_through_data);
	}

	public int hashCode() {
		// A cached 0 means not yet computed, so a message whose fields happen to hash to 0 is
		// rehashed on every call. Caching is sound because every field is final. Example:
		// feedback_msg_id 7 gives 7, then helpful true gives 7*37 + 1231 = 1490 before the
		// remaining fields. A null field contributes 0 after the multiply.
		int result = hashCode;
		if (result == 0) {
			result = feedback_msg_id != null ? feedback_msg_id.hashCode() : 0;
			result = result * 37 + (helpful != null ? helpful.hashCode() : 0);
			result = result * 37 + (text != null ? text.hashCode() : 0);
			result = result * 37 + (userid != null ? userid.hashCode() : 0);
			result = result * 37 + (shopid != null ? shopid.hashCode() : 0);
			result = result * 37 + (faq_id != null ? faq_id.hashCode() : 0);
			result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
			result = result * 37 + (pass_through_data != null ? pass_through_data.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatMsgFaqFeedback> {

		public Long feedback_msg_id;
		public Boolean helpful;
		public String text;
		public Long userid;
		public Long shopid;
		public Long faq_id;
		public Long question_id;
		public ByteString pass_through_data;

		public Builder() {
			super();
		}

		public ChatMsgFaqFeedback.Builder feedback_msg_id(Long feedback_msg_id) {
			this.feedback_msg_id = feedback_msg_id;
			return this;
		}

		public ChatMsgFaqFeedback.Builder helpful(Boolean helpful) {
			this.helpful = helpful;
			return this;
		}

		public ChatMsgFaqFeedback.Builder text(String text) {
			this.text = text;
			return this;
		}

		public ChatMsgFaqFeedback.Builder userid(Long userid) {
			this.userid = userid;
			return this;
		}

		public ChatMsgFaqFeedback.Builder shopid(Long shopid) {
			this.shopid = shopid;
			return this;
		}

		public ChatMsgFaqFeedback.Builder faq_id(Long faq_id) {
			this.faq_id = faq_id;
			return this;
		}

		public ChatMsgFaqFeedback.Builder question_id(Long question_id) {
			this.question_id = question_id;
			return this;
		}

		public ChatMsgFaqFeedback.Builder pass_through_data(ByteString pass_through_data) {
			this.pass_through_data = pass_through_data;
			return this;
		}

		/**
		 * When the message is null, every field stays null, the same state the no-argument
		 * constructor leaves.
		 */
		public Builder(ChatMsgFaqFeedback message) {
			super(message);
			if (message == null) return;
			this.feedback_msg_id = message.feedback_msg_id;
			this.helpful = message.helpful;
			this.text = message.text;
			this.userid = message.userid;
			this.shopid = message.shopid;
			this.faq_id = message.faq_id;
			this.question_id = message.question_id;
			this.pass_through_data = message.pass_through_data;
		}

		@Override
		public ChatMsgFaqFeedback build() {
			// No field is required or validated here, so anything left unset reaches the message
			// as null.
			return new ChatMsgFaqFeedback(this);
		}
	}
}
