/*
 * Immutable Wire message pairing an optional int32 id with one nested SearchCondition message. The
 * Builder's public fields feed build(), which runs the private constructor, then the public one,
 * then setBuilder. equals and the cached hashCode combine both fields.
 */
package com.dalveren.protocol.search.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ConditionList extends Message {

	public static final Integer DEFAULT_ID = 0;

	public static final long serialVersionUID = 0L;
	@ProtoField(tag = 1, type = Datatype.INT32)
	public final Integer id;
	@ProtoField(tag = 2)
	public final SearchCondition condition;



	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof ConditionList)) {
			return false;
		}
		ConditionList o = (ConditionList)obj;
		// The nested condition is compared through SearchCondition's own equals.
		return equals(id, o.id)
				&& equals(condition, o.condition);
	}

	@Override
	public int hashCode() {
		int result = hashCode;
		// Example: id 5 with a null condition hashes to 5*37+0=185, and that value is cached
		// because it is not 0.
		if (result == 0) {
			result = id != null ? id.hashCode() : 0;
			result = result * 37 + (condition != null ? condition.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	public ConditionList(Integer id, SearchCondition condition) {
		this.id = id;
		this.condition = condition;
	}

	private ConditionList(Builder builder) {
		this(builder.id, builder.condition);
		setBuilder(builder);
	}

	public static final class Builder extends Message.Builder<ConditionList> {

		public Integer id;
		public SearchCondition condition;

		public Builder() {
		}

		public Builder(ConditionList message) {
			super(message);
			if (message == null) {
				return;
			}
			this.id = message.id;
			// The same SearchCondition reference is assigned here, so the builder and the message
			// point at one object.
			this.condition = message.condition;
		}

		public Builder id(Integer value) {
			this.id = value;
			return this;
		}
		public Builder condition(SearchCondition value) {
			this.condition = value;
			return this;
		}
		@Override
		public ConditionList build() {
			return new ConditionList(this);
		}
	}
}
