/*
 * Immutable Wire message with one DisclaimerType enum field, one Boolean flag and a repeated int32
 * list. Values flow from the Builder's public fields through build(), the private constructor and
 * the public constructor. The public constructor stores the list via immutableCopyOf before
 * setBuilder runs. equals compares all three fields, and hashCode caches a 37-based combination of
 * them.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class DisclaimerInfo extends Message {

	/**
	 * These are the defaults for absent fields: the DisclaimerType constant named here, false, and
	 * an empty list. The constructor itself keeps whatever it is given.
	 */
	public static final DisclaimerType DEFAULT_DISCLAIMER_TYPES = DisclaimerType.VN_ADVERTISE;
	public static final Boolean DEFAULT_TRIGGERED_BY_KEYWORD = false;
	public static final List<Integer> DEFAULT_TRIGGERED_CATIDS = Collections.emptyList();

	public static final long serialVersionUID = 0L;
	/**
	 * Datatype.ENUM marks this field for enum encoding, with its values taken from DisclaimerType.
	 */
	@ProtoField(tag = 1, type = Datatype.ENUM)
	public final DisclaimerType disclaimer_types;
	@ProtoField(tag = 2, type = Datatype.BOOL)
	public final Boolean triggered_by_keyword;
	@ProtoField(tag = 3, type = Datatype.INT32, label = Label.REPEATED)
	public final List<Integer> triggered_catids;



	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof DisclaimerInfo)) {
			return false;
		}
		DisclaimerInfo o = (DisclaimerInfo)obj;
		return equals(disclaimer_types, o.disclaimer_types)
				&& equals(triggered_by_keyword, o.triggered_by_keyword)
				&& equals(triggered_catids, o.triggered_catids);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example: a null enum, a flag of true and an empty list give 0, then 0*37+1231=1231,
			// since Boolean.TRUE hashes to 1231, then 1231*37+1=45548.
			result = disclaimer_types != null ? disclaimer_types.hashCode() : 0;
			result = result * 37 + (triggered_by_keyword != null ? triggered_by_keyword.hashCode() : 0);
			// A null list contributes 1 here, which is the same value an empty list hashes to.
			result = result * 37 + (triggered_catids != null ? triggered_catids.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public DisclaimerInfo(DisclaimerType disclaimer_types, Boolean triggered_by_keyword, List<Integer> triggered_catids) {
		this.disclaimer_types = disclaimer_types;
		this.triggered_by_keyword = triggered_by_keyword;
		this.triggered_catids = immutableCopyOf(triggered_catids);

	}

	private DisclaimerInfo(Builder builder) {
		this(builder.disclaimer_types, builder.triggered_by_keyword, builder.triggered_catids);
		setBuilder(builder);
	}

	public static final class Builder extends Message.Builder<DisclaimerInfo> {

		public DisclaimerType disclaimer_types;
		public Boolean triggered_by_keyword;
		public List<Integer> triggered_catids;

		public Builder() {
		}

		public Builder(DisclaimerInfo message) {
			super(message);
			// Copying from a null message leaves the builder with all three fields null.
			if (message == null) {
				return;
			}
			this.disclaimer_types = message.disclaimer_types;
			this.triggered_by_keyword = message.triggered_by_keyword;
			this.triggered_catids = copyOf(message.triggered_catids);
		}

		public Builder disclaimer_types(DisclaimerType value) {
			this.disclaimer_types = value;
			return this;
		}
		public Builder triggered_by_keyword(Boolean value) {
			this.triggered_by_keyword = value;
			return this;
		}
		public Builder triggered_catids(List<Integer> value) {
			// The elements are checked for null before the list is kept, so a list holding null
			// fails here rather than at build time.
			this.triggered_catids = checkForNulls(value);
			return this;
		}
		@Override
		public DisclaimerInfo build() {
			return new DisclaimerInfo(this);
		}
	}
}
