/*
 * Pairs a 64-bit duration value with an Integer type code as an immutable Wire message, built from
 * the Builder's two public fields. Both fields are optional and stay null when unset. equals and
 * the cached hashCode use both of them.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ValidDuration extends Message {

	public static final Long DEFAULT_VALUE_IN_SECS = 0L;
	public static final Integer DEFAULT_TYPE = 0;

	public static final long serialVersionUID = 0L;

	@ProtoField(tag = 1, type = Message.Datatype.INT64)
	public final Long value_in_secs;

	/**
	 * The type is a plain Integer rather than ValidDurationType, so any number is accepted
	 * unchecked. This includes DEFAULT_TYPE 0, which matches no constant of that enum.
	 */
	@ProtoField(tag = 2, type = Message.Datatype.INT32)
	public final Integer type;

	public ValidDuration(Builder builder) {
		this(builder.value_in_secs, builder.type);
		setBuilder(builder);
	}

	public ValidDuration(Long value_in_secs, Integer type) {
		this.value_in_secs = value_in_secs;
		this.type = type;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
		}
		if (!(other instanceof ValidDuration)) {
			return false;
		}
		ValidDuration o = (ValidDuration) other;
		return equals(value_in_secs, o.value_in_secs) && equals(type, o.type);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Worked example: value_in_secs 3600 and type 1 give 3600*37+1=133201. With both
			// fields null the hash is 0, which is never cached and is recomputed on each call.
			int hash = value_in_secs != null ? value_in_secs.hashCode() : 0;
			hash = hash * 37 + (type != null ? type.hashCode() : 0);
			result = hash;
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<ValidDuration> {

		public Long value_in_secs;
		public Integer type;

		public Builder() {
			super();
		}

		public Builder(ValidDuration message) {
			super(message);
			// A null message leaves both fields null.
			if (message == null) {
				return;
			}
			this.value_in_secs = message.value_in_secs;
			this.type = message.type;
		}

		public Builder value_in_secs(Long value_in_secs) {
			this.value_in_secs = value_in_secs;
			return this;
		}

		public Builder type(Integer type) {
			this.type = type;
			return this;
		}

		@Override
		public ValidDuration build() {
			return new ValidDuration(this);
		}
	}

}
