/*
 * Immutable Wire protocol-buffer message carrying three optional int32 filter values and a
 * repeated int32 list. Values are gathered in the public fields of the nested Builder. build()
 * passes them through the private constructor into the public one, which stores the list via
 * immutableCopyOf, and then setBuilder runs. equals and hashCode cover all four fields, and the
 * hash is cached in the inherited hashCode field after its first computation.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class Condition extends Message {

	/**
	 * These defaults describe an absent field, but the constructor stores null as given, so unset
	 * fields stay null rather than taking these values.
	 */
	public static final Integer DEFAULT_STOCKOUT_FILTER = 0;
	public static final Integer DEFAULT_VISIBLE_FILTER = 0;
	public static final Integer DEFAULT_DISCOUNT_FILTER = 0;
	public static final List<Integer> DEFAULT_CATEGORY_FILTER = Collections.emptyList();

	public static final long serialVersionUID = 0L;
	/**
	 * The tag numbers are each field's identity on the wire, so changing one makes previously
	 * encoded data decode into the wrong field.
	 */
	@ProtoField(tag = 1, type = Datatype.INT32)
	public final Integer stockout_filter;
	@ProtoField(tag = 2, type = Datatype.INT32)
	public final Integer visible_filter;
	@ProtoField(tag = 3, type = Datatype.INT32)
	public final Integer discount_filter;
	@ProtoField(tag = 4, type = Datatype.INT32, label = Label.REPEATED)
	public final List<Integer> category_filter;



	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof Condition)) {
			return false;
		}
		Condition o = (Condition)obj;
		return equals(stockout_filter, o.stockout_filter)
				&& equals(visible_filter, o.visible_filter)
				&& equals(discount_filter, o.discount_filter)
				&& equals(category_filter, o.category_filter);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Zero means the hash has not been computed yet, so a hash that really comes out as 0 is
		// recomputed on every call. Example with filters 1, 2 and 3 and an empty list: 1, then
		// 1*37+2=39, then 39*37+3=1446, then 1446*37+1=53503, since an empty List hashes to 1.
		if (result == 0) {
			result = stockout_filter != null ? stockout_filter.hashCode() : 0;
			result = result * 37 + (visible_filter != null ? visible_filter.hashCode() : 0);
			result = result * 37 + (discount_filter != null ? discount_filter.hashCode() : 0);
			// A null list adds 1 rather than the 0 used for null scalar fields.
			result = result * 37 + (category_filter != null ? category_filter.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public Condition(Integer stockout_filter, Integer visible_filter, Integer discount_filter, List<Integer> category_filter) {
		this.stockout_filter = stockout_filter;
		this.visible_filter = visible_filter;
		this.discount_filter = discount_filter;
		this.category_filter = immutableCopyOf(category_filter);

	}

	private Condition(Builder builder) {
		this(builder.stockout_filter, builder.visible_filter, builder.discount_filter, builder.category_filter);
		// setBuilder runs only after every field has been assigned by the delegated constructor.
		setBuilder(builder);
	}

	public static final class Builder extends Message.Builder<Condition> {

		public Integer stockout_filter;
		public Integer visible_filter;
		public Integer discount_filter;
		public List<Integer> category_filter;

		public Builder() {
		}

		public Builder(Condition message) {
			super(message);
			// A null source message leaves every builder field null.
			if (message == null) {
				return;
			}
			this.stockout_filter = message.stockout_filter;
			this.visible_filter = message.visible_filter;
			this.discount_filter = message.discount_filter;
			this.category_filter = copyOf(message.category_filter);
		}

		public Builder stockout_filter(Integer value) {
			this.stockout_filter = value;
			return this;
		}
		public Builder visible_filter(Integer value) {
			this.visible_filter = value;
			return this;
		}
		public Builder discount_filter(Integer value) {
			this.discount_filter = value;
			return this;
		}
		public Builder category_filter(List<Integer> value) {
			// checkForNulls rejects a list containing null elements before it is stored.
			this.category_filter = checkForNulls(value);
			return this;
		}
		@Override
		public Condition build() {
			return new Condition(this);
		}
	}
}
