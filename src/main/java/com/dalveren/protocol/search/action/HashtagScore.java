/*
 * Immutable Wire message pairing an int64 key with an int32 score, and it is the element type of
 * the repeated list in HashtagScores. Builder fields flow through build() into the private
 * constructor and then the public one. equals and the cached hash cover both fields.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class HashtagScore extends Message {

	public static final Long DEFAULT_HASHTAG = 0L;
	public static final Integer DEFAULT_VALUE = 0;

	public static final long serialVersionUID = 0L;
	@ProtoField(tag = 1, type = Datatype.INT64)
	public final Long hashtag;
	@ProtoField(tag = 2, type = Datatype.INT32)
	public final Integer value;

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof HashtagScore)) {
			return false;
		}
		HashtagScore o = (HashtagScore)obj;
		return equals(hashtag, o.hashtag)
				&& equals(value, o.value);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example: hashtag 2 and value 3 give 2*37+3=77. A result of 0, as when both fields
			// are null, is never cached and is recomputed on each call.
			result = hashtag != null ? hashtag.hashCode() : 0;
			result = result * 37 + (value != null ? value.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public HashtagScore(Long hashtag, Integer value) {
		this.hashtag = hashtag;
		this.value = value;
	}

	private HashtagScore(Builder builder) {
		this(builder.hashtag, builder.value);
		setBuilder(builder);
	}

	public static final class Builder extends Message.Builder<HashtagScore> {

		public Long hashtag;
		public Integer value;

		public Builder() {
		}

		public Builder(HashtagScore message) {
			super(message);
			// Copying from a null message returns a builder with both fields null.
			if (message == null) {
				return;
			}
			this.hashtag = message.hashtag;
			this.value = message.value;
		}

		public Builder hashtag(Long value) {
			this.hashtag = value;
			return this;
		}
		public Builder value(Integer value) {
			this.value = value;
			return this;
		}
		@Override
		public HashtagScore build() {
			return new HashtagScore(this);
		}
	}
}
