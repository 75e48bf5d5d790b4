package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.INT64;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

/**
 * The chat-ready command: the newest message the app holds and which kinds of backlog it wants.
 */
public final class ChatReady extends Message {

	public static final long serialVersionUID = 0L;

	private ChatReady(Builder builder) {
		this(builder.requestid, builder.inapp_timestamp, builder.last_msgid, builder.no_need_chat,
				builder.no_need_noti, builder.biz_ids);
		setBuilder(builder);
	}

	@ProtoField(tag = 1, type = STRING)
	public final String requestid;

	@ProtoField(tag = 2, type = INT32)
	public final Integer inapp_timestamp;

	@ProtoField(tag = 3, type = INT64)
	public final Long last_msgid;

	@ProtoField(tag = 4, type = BOOL)
	public final Boolean no_need_chat;

	@ProtoField(tag = 5, type = BOOL)
	public final Boolean no_need_noti;

	@ProtoField(tag = 6, type = INT32, label = REPEATED)
	public final List<Integer> biz_ids;

	public ChatReady(String requestid, Integer inapp_timestamp, Long last_msgid, Boolean no_need_chat,
			Boolean no_need_noti, List<Integer> biz_ids) {
		this.requestid = requestid;
		this.inapp_timestamp = inapp_timestamp;
		this.last_msgid = last_msgid;
		this.no_need_chat = no_need_chat;
		this.no_need_noti = no_need_noti;
		this.biz_ids = immutableCopyOf(biz_ids);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof ChatReady)) return false;
		ChatReady o = (ChatReady) obj;
		return equals(requestid, o.requestid) && equals(inapp_timestamp, o.inapp_timestamp)
				&& equals(last_msgid, o.last_msgid) && equals(no_need_chat, o.no_need_chat)
				&& equals(no_need_noti, o.no_need_noti) && equals(biz_ids, o.biz_ids);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = requestid != null ? requestid.hashCode() : 0;
			result = result * 37 + (inapp_timestamp != null ? inapp_timestamp.hashCode() : 0);
			result = result * 37 + (last_msgid != null ? last_msgid.hashCode() : 0);
			result = result * 37 + (no_need_chat != null ? no_need_chat.hashCode() : 0);
			result = result * 37 + (no_need_noti != null ? no_need_noti.hashCode() : 0);
			result = result * 37 + (biz_ids != null ? biz_ids.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<ChatReady> {

		public String requestid;
		public Integer inapp_timestamp;
		public Long last_msgid;
		public Boolean no_need_chat;
		public Boolean no_need_noti;
		public List<Integer> biz_ids;

		public Builder() {
			super();
		}

		public Builder requestid(String requestid) {
			this.requestid = requestid;
			return this;
		}

		public Builder inapp_timestamp(Integer inapp_timestamp) {
			this.inapp_timestamp = inapp_timestamp;
			return this;
		}

		public Builder last_msgid(Long last_msgid) {
			this.last_msgid = last_msgid;
			return this;
		}

		public Builder no_need_chat(Boolean no_need_chat) {
			this.no_need_chat = no_need_chat;
			return this;
		}

		public Builder no_need_noti(Boolean no_need_noti) {
			this.no_need_noti = no_need_noti;
			return this;
		}

		public Builder biz_ids(List<Integer> biz_ids) {
			this.biz_ids = checkForNulls(biz_ids);
			return this;
		}

		@Override
		public ChatReady build() {
			return new ChatReady(this);
		}
	}
}
