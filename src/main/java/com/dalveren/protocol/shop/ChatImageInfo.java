package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import static com.squareup.wire.Message.Datatype.INT32;
import static com.squareup.wire.Message.Datatype.STRING;

/**
 * The content of an image message: the image and its thumbnail, and the thumbnail's size.
 */
public final class ChatImageInfo extends Message {

	public static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, type = STRING)
	public final String imageUrl;

	@ProtoField(tag = 2, type = STRING)
	public final String thumbUrl;

	@ProtoField(tag = 3, type = INT32)
	public final Integer thumbWidth;

	@ProtoField(tag = 4, type = INT32)
	public final Integer thumbHeight;

	private ChatImageInfo(Builder builder) {
		this.imageUrl = builder.imageUrl;
		this.thumbUrl = builder.thumbUrl;
		this.thumbWidth = builder.thumbWidth;
		this.thumbHeight = builder.thumbHeight;
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) return true;
		if (!(obj instanceof ChatImageInfo)) return false;
		ChatImageInfo o = (ChatImageInfo) obj;
		return equals(imageUrl, o.imageUrl)
				&& equals(thumbUrl, o.thumbUrl)
				&& equals(thumbWidth, o.thumbWidth)
				&& equals(thumbHeight, o.thumbHeight);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = (imageUrl != null ? imageUrl.hashCode() : 0);
			result = result * 37 + (thumbUrl != null ? thumbUrl.hashCode() : 0);
			result = result * 37 + (thumbWidth != null ? thumbWidth.hashCode() : 0);
			result = result * 37 + (thumbHeight != null ? thumbHeight.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatImageInfo> {

		public String imageUrl;
		public String thumbUrl;
		public Integer thumbWidth;
		public Integer thumbHeight;

		public Builder() {
			super();
		}

		public Builder(ChatImageInfo message) {
			super(message);
			if (message == null) return;
			this.imageUrl = message.imageUrl;
			this.thumbUrl = message.thumbUrl;
			this.thumbWidth = message.thumbWidth;
			this.thumbHeight = message.thumbHeight;
		}

		public Builder imageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
			return this;
		}

		public Builder thumbUrl(String thumbUrl) {
			this.thumbUrl = thumbUrl;
			return this;
		}

		public Builder thumbWidth(Integer thumbWidth) {
			this.thumbWidth = thumbWidth;
			return this;
		}

		public Builder thumbHeight(Integer thumbHeight) {
			this.thumbHeight = thumbHeight;
			return this;
		}

		@Override
		public ChatImageInfo build() {
			return new ChatImageInfo(this);
		}
	}
}
