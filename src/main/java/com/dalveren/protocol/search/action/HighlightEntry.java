/*
 * Immutable Wire message holding one string and a repeated list of strings, and the Builder
 * setters use the capitalised field names as they stand. Values pass from the Builder's public
 * fields through build() and the constructors, where the list is stored via immutableCopyOf.
 * equals and the cached hash compare both fields, and the list is compared element by element in
 * order.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class HighlightEntry extends Message {

	public static final String DEFAULT_FIELDNAME = "";
	public static final List<String> DEFAULT_HIGHLIGHTS = Collections.emptyList();

	public static final long serialVersionUID = 0L;
	@ProtoField(tag = 1, type = Datatype.STRING)
	public final String FieldName;
	@ProtoField(tag = 2, type = Datatype.STRING, label = Label.REPEATED)
	public final List<String> Highlights;



	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof HighlightEntry)) {
			return false;
		}
		HighlightEntry o = (HighlightEntry)obj;
		return equals(FieldName, o.FieldName)
				&& equals(Highlights, o.Highlights);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = FieldName != null ? FieldName.hashCode() : 0;
			// Example: FieldName "a" with an empty list gives 97, then 97*37+1=3590. The order of
			// the highlights changes both this hash and equals, because List hashing and equality
			// are order-sensitive.
			result = result * 37 + (Highlights != null ? Highlights.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public HighlightEntry(String FieldName, List<String> Highlights) {
		this.FieldName = FieldName;
		this.Highlights = immutableCopyOf(Highlights);
	}

	private HighlightEntry(Builder builder) {
		this(builder.FieldName, builder.Highlights);
		setBuilder(builder);
	}

	public static final class Builder extends Message.Builder<HighlightEntry> {

		public String FieldName;
		public List<String> Highlights;

		public Builder() {
		}

		public Builder(HighlightEntry message) {
			super(message);
			// A null source leaves both builder fields null.
			if (message == null) {
				return;
			}
			this.FieldName = message.FieldName;
			this.Highlights = copyOf(message.Highlights);
		}

		public Builder FieldName(String value) {
			this.FieldName = value;
			return this;
		}
		public Builder Highlights(List<String> value) {
			// checkForNulls rejects null elements before the list is kept.
			this.Highlights = checkForNulls(value);
			return this;
		}
		@Override
		public HighlightEntry build() {
			return new HighlightEntry(this);
		}
	}
}
