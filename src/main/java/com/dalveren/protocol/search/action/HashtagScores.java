/*
 * Immutable Wire message wrapping a repeated list of HashtagScore messages. Builder.scores()
 * checks the elements for null, and build() runs the private constructor. The public constructor
 * stores the list through immutableCopyOf. equals and the cached hash depend on the list, which is
 * compared element by element in order.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class HashtagScores extends Message {

	public static final List<HashtagScore> DEFAULT_SCORES = Collections.emptyList();

	public static final long serialVersionUID = 0L;
	/**
	 * messageType tells Wire which message class to decode each repeated element into.
	 */
	@ProtoField(tag = 1, messageType = HashtagScore.class, label = Label.REPEATED)
	public final List<HashtagScore> scores;



	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof HashtagScores)) {
			return false;
		}
		HashtagScores o = (HashtagScores)obj;
		return equals(scores, o.scores);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// A null list hashes to 1, the same as an empty List. A non-empty list's hash is built
			// from each HashtagScore's hashCode in order.
			result = scores != null ? scores.hashCode() : 1;
			hashCode = result;
		}
		return result;
	}

	public HashtagScores(List<HashtagScore> scores) {
		this.scores = immutableCopyOf(scores);
	}

	private HashtagScores(Builder builder) {
		this(builder.scores);
		setBuilder(builder);
	}

	public static final class Builder extends Message.Builder<HashtagScores> {

		public List<HashtagScore> scores;

		public Builder() {
		}

		public Builder(HashtagScores message) {
			super(message);
			if (message == null) {
				return;
			}
			this.scores = copyOf(message.scores);
		}

		public Builder scores(List<HashtagScore> value) {
			// checkForNulls rejects a list containing a null HashtagScore before it is stored.
			this.scores = checkForNulls(value);
			return this;
		}
		@Override
		public HashtagScores build() {
			return new HashtagScores(this);
		}
	}
}
