/*
 * Immutable Wire message holding two optional strings. The Builder fills its public fields, and
 * build() passes them through the private constructor to the public one before calling setBuilder.
 * Equality and the cached hash depend on both strings, so two instances with the same pair compare
 * equal.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class CountryAttributeValue extends Message {

	/**
	 * These are the empty-string defaults for absent fields, while the constructor stores null
	 * exactly as passed.
	 */
	public static final String DEFAULT_COUNTRY = "";
	public static final String DEFAULT_VALUE = "";

	public static final long serialVersionUID = 0L;
	@ProtoField(tag = 1, type = Datatype.STRING)
	public final String country;
	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String value;



	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof CountryAttributeValue)) {
			return false;
		}
		CountryAttributeValue o = (CountryAttributeValue)obj;
		return equals(country, o.country)
				&& equals(value, o.value);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			// Example: country "a" and value "b" hash to 97*37+98=3687, because a one-character
			// String hashes to its char code.
			result = country != null ? country.hashCode() : 0;
			result = result * 37 + (value != null ? value.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public CountryAttributeValue(String country, String value) {
		this.country = country;
		this.value = value;
	}

	private CountryAttributeValue(Builder builder) {
		this(builder.country, builder.value);
		setBuilder(builder);
	}

	public static final class Builder extends Message.Builder<CountryAttributeValue> {

		public String country;
		public String value;

		public Builder() {
		}

		public Builder(CountryAttributeValue message) {
			super(message);
			// A null source returns a builder with both fields still null.
			if (message == null) {
				return;
			}
			this.country = message.country;
			this.value = message.value;
		}

		public Builder country(String value) {
			this.country = value;
			return this;
		}
		public Builder value(String value) {
			this.value = value;
			return this;
		}
		@Override
		public CountryAttributeValue build() {
			return new CountryAttributeValue(this);
		}
	}
}
