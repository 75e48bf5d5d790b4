/*
 * Holds an immutable protobuf message with a text, an image URL, a thumbnail URL and the
 * thumbnail's width and height. It is built either through the five-argument constructor or
 * through the nested Builder, whose public fields collect values until build() passes them to the
 * Builder-taking constructor. Equality and the cached hash cover all five fields, so two messages
 * with the same values compare equal however they were built.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatImageWithTextInfo extends Message {

	public static final long serialVersionUID = 0L;

	public static final String DEFAULT_TEXT = "";
	public static final String DEFAULT_IMAGE_URL = "";
	public static final String DEFAULT_THUMB_URL = "";
	/**
	 * The constructor never reads these DEFAULT_ constants; a field that was not set stays null in
	 * the message.
	 */
	public static final Integer DEFAULT_THUMB_WIDTH = 0;
	public static final Integer DEFAULT_THUMB_HEIGHT = 0;

	@ProtoField(tag = 1, type = Datatype.STRING)
    public final String text;

	@ProtoField(tag = 2, type = Datatype.STRING)
    public final String image_url;

	@ProtoField(tag = 3, type = Datatype.STRING)
    public final String thumb_url;

	@ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer thumb_width;

	@ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer thumb_height;

	public ChatImageWithTextInfo(String text, String image_url, String thumb_url, Integer thumb_width, Integer thumb_height) {
		this.text = text;
		this.image_url = image_url;
		this.thumb_url = thumb_url;
		this.thumb_width = thumb_width;
		this.thumb_height = thumb_height;
	}

	/**
	 * Fields are assigned through this(...) first, then the builder is handed to the Message base;
	 * build() creates messages only through this path.
	 */
	public ChatImageWithTextInfo(Builder builder) {
		this(builder.text, builder.image_url, builder.thumb_url, builder.thumb_width, builder.thumb_height);
		setBuilder(builder);
	}

	@Override
	public boolean equals(Object other) {
		// Each field goes through Message's two-argument equals helper, which lets null match
		// null; the fields are checked in declaration order and the check stops at the first
		// difference.
		if (other == this) return true;
		if (!(other instanceof ChatImageWithTextInfo)) return false;
		ChatImageWithTextInfo o = (ChatImageWithTextInfo)other;
		return equals(text, o.text)
				&& equals(image_url, o.image_url)
				&& equals(thumb_url, o.thumb_url)
				&& equals(thumb_width, o.thumb_width)
				&& equals(thumb_height, o.thumb_height);
	}

	@Override
	public int hashCode() {
		// hashCode is the cache inherited from Message, and 0 means "not computed yet", so a
		// message whose fields really hash to 0 is recomputed on every call. Each field is folded
		// in as result*37 + fieldHash, with null counting 0; with only thumb_width=5 and
		// thumb_height=7 set, the result is 5*37+7 = 192.
		int result = hashCode;
		if (result == 0) {
			result = text != null ? text.hashCode() : 0;
			result = result * 37 + (image_url != null ? image_url.hashCode() : 0);
			result = result * 37 + (thumb_url != null ? thumb_url.hashCode() : 0);
			result = result * 37 + (thumb_width != null ? thumb_width.hashCode() : 0);
			result = result * 37 + (thumb_height != null ? thumb_height.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ChatImageWithTextInfo> {

		public String text;
		public String image_url;
		public String thumb_url;
		public Integer thumb_width;
		public Integer thumb_height;

		public Builder() {
		}

		/**
		 * Seeds a builder from an existing message so a copy can be changed field by field and
		 * rebuilt; super(message) runs first, and a null message leaves every field null.
		 */
		public Builder(ChatImageWithTextInfo message) {
			super(message);
			if (message == null) return;
			this.text = message.text;
			this.image_url = message.image_url;
			this.thumb_url = message.thumb_url;
			this.thumb_width = message.thumb_width;
			this.thumb_height = message.thumb_height;
		}

		public Builder text(String text) {
			this.text = text;
			return this;
		}

		public Builder image_url(String image_url) {
			this.image_url = image_url;
			return this;
		}

		public Builder thumb_url(String thumb_url) {
			this.thumb_url = thumb_url;
			return this;
		}

		public Builder thumb_width(Integer thumb_width) {
			this.thumb_width = thumb_width;
			return this;
		}

		public Builder thumb_height(Integer thumb_height) {
			this.thumb_height = thumb_height;
			return this;
		}

		@Override
		public ChatImageWithTextInfo build() {
			return new ChatImageWithTextInfo(this);
		}
	}

}
